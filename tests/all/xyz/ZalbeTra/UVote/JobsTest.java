package xyz.ZalbeTra.UVote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs that every version offers alike (shared/JOBS.md), each typed as players type them. */
class JobsTest {
    @TempDir
    Path folder;

    @Test
    void enableWritesEveryDefaultAndListAnswers() throws Exception {
        ServerRun run = new ServerRun(folder);
        assertEquals(ServerRun.yaml(Path.of("target/classes/config.yml")), ServerRun.yaml(run.config()));
        String out = run.type("join Alice", "chat Alice /vote list");
        assertTrue(out.contains("[Alice] Available votes: kick,ban,unban,timeDay,timeNight,weatherSun,weatherStorm,mute"), out);
    }

    @Test
    void muteSilencesTheNamedPlayerForMuteTime() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice *", "join Bob *", "join Carl");
        String votes = run.type("chat Alice /vote mute Carl", "chat Bob /vote mute Carl");
        assertTrue(votes.contains("[all] A vote to mute Carl has started"), votes);
        String chat = run.type("chat Carl hello", "chat Bob hi", "tick 1199", "chat Carl still");
        assertTrue(chat.contains("[Carl] [Vote] You are muted."), chat);
        assertFalse(chat.contains("<Carl>"), chat);
        assertTrue(chat.contains("[all] <Bob> hi"), chat);
        chat = run.type("tick 1", "chat Carl back");
        assertTrue(chat.contains("[all] <Carl> back"), chat);
    }
}
