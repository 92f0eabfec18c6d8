/*
 * Runs a new ServerRun for each test in its own temporary folder, feeds it console-style lines
 * (join with permissions, chat, quit) and checks the printed output for vote-kick counts and help
 * text. The autoCount tests pass "autoCount: true" to the run. Setup lines are typed first, and
 * only the output of the lines typed after them is asserted on.
 */
package xyz.ZalbeTra.UVote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Where 002 differs from 001 and 003. */
class JobsOf002Test {
    /**
     * JUnit gives each test a new empty folder, so no run sees another's files.
     */
    @TempDir
    Path folder;

    @Test
    void autoCountNeedsThePlayersWhoMayUseHelpLessOne() throws Exception {
        ServerRun run = new ServerRun(folder, "autoCount: true");
        // Alice, Carl and Dan get *, Bob gets the help permission by name and Eve gets none, so
        // four may use help and the expected threshold is 4 − 1 = 3.
        run.type("join Alice *", "join Bob bukkit.command.help uvote.kick", "join Carl *", "join Dan *", "join Eve");
        String out = run.type("chat Alice /vote kick Eve", "chat Alice /votes");
        assertTrue(out.contains("[Alice] [Vote] Votes: 1/3"), out);
        assertTrue(out.contains("[Alice] VotesKick: 1/3"), out);
        out = run.type("chat Bob /vote kick Eve");
        assertFalse(out.contains("Eve was kicked"), out);
        out = run.type("chat Carl /vote kick Eve");
        assertTrue(out.contains("Eve was kicked: [Vote] You were kicked by a vote."), out);
    }

    @Test
    void helpShowsTheUsageLines() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice");
        String out = run.type("chat Alice /vote");
        assertTrue(out.contains("[Alice] Usage: /(u)vote {type} {option}"), out);
        assertTrue(out.contains("[Alice] Usage: /(u)vote list"), out);
        assertTrue(out.contains("[Alice] Usage: /votes"), out);
        assertEquals(out, run.type("chat Alice /uvote"));
    }

    @Test
    void aVoterKicksAtHisNextVoteOnceTheThresholdFallsToTheCount() throws Exception {
        ServerRun run = new ServerRun(folder, "autoCount: true");
        run.type("join Alice *", "join Bob *", "join Carl *", "join Dan *", "join Eve",
                "chat Alice /vote kick Eve", "chat Bob /vote kick Eve", "quit Dan");
        // Dan's quit leaves three such players, a threshold of 3 − 1 = 2, which the two earlier
        // votes already meet; only the output of Alice's next vote is checked.
        String out = run.type("chat Alice /vote kick Eve");
        assertTrue(out.contains("Eve was kicked: [Vote] You were kicked by a vote."), out);
    }

    @Test
    void aVotePassesOnceTheThresholdFallsBelowItsCount() throws Exception {
        ServerRun run = new ServerRun(folder, "autoCount: true");
        run.type("join Alice *", "join Bob *", "join Carl *", "join Dan *", "join Eve",
                "chat Alice /vote kick Eve", "chat Bob /vote kick Eve", "quit Carl", "quit Dan");
        // With Carl and Dan gone the threshold is 2 − 1 = 1, below the two votes cast.
        String out = run.type("chat Alice /vote kick Eve");
        assertTrue(out.contains("Eve was kicked: [Vote] You were kicked by a vote."), out);
    }
}
