package xyz.ZalbeTra.UVote;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, and their rules, that 001 and 003 offer alike and 002 does not or otherwise. */
class JobsOf001And003Test {
    @TempDir
    Path folder;

    @Test
    void autoCountNeedsPercentageOffOfThePlayersOnline() throws Exception {
        ServerRun run = new ServerRun(folder, "autoCount: true");
        String out = run.type("join Alice *", "join Bob *", "join Carl *", "join Dan", "join Eve", "chat Alice /votes");
        assertTrue(out.contains("[Alice] VotesKick: 0/3"), out);
        out = run.type("chat Alice /vote kick Eve", "chat Bob /vote kick Eve");
        assertFalse(out.contains("Eve was kicked"), out);
        out = run.type("chat Carl /vote kick Eve");
        assertTrue(out.contains("Eve was kicked: [Vote] You were kicked by a vote."), out);
    }
}
