package xyz.ZalbeTra.UVote;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
}
