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

    @Test
    void kickTellsEachVoterTheCountAndKicksAtTheThreshold() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice *", "join Bob *", "join Carl");
        String first = run.type("chat Alice /vote kick Carl");
        assertTrue(first.contains("[all] A vote to kick Carl has started: /vote kick Carl"), first);
        assertTrue(first.contains("[Alice] [Vote] Votes: 1/2"), first);
        assertFalse(first.contains("kicked"), first);
        String second = run.type("chat Bob /uvote kick Carl");
        assertTrue(second.contains("[Bob] [Vote] Votes: 2/2"), second);
        assertTrue(second.contains("Carl was kicked: [Vote] You were kicked by a vote."), second);
    }

    @Test
    void unbanLetsTheBannedPlayerJoinAgain() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice *", "join Bob *", "join Carl", "quit Carl", "join Carl",
                "chat Alice /vote ban Carl", "chat Bob /vote ban Carl");
        assertTrue(run.type("join Carl").contains("Carl could not join"));
        String out = run.type("chat Alice /vote unban Carl", "chat Bob /vote unban Carl", "join Carl");
        assertTrue(out.contains("[all] A vote to unban Carl has started"), out);
        assertTrue(out.contains("Carl joined the game"), out);
    }

    @Test
    void dayAndNightVotesSetTheTimeOfEveryWorld() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice uvote.timeday uvote.timenight", "join Bob uvote.timeday uvote.timenight");
        String night = run.type("chat Alice /vote timeNight", "chat Bob /vote timeNight", "worlds");
        assertTrue(night.contains("[all] [Vote] The vote passed: it is night."), night);
        assertTrue(night.contains("world: time 13000,"), night);
        String day = run.type("chat Alice /vote timeDay", "chat Bob /vote timeDay", "worlds");
        assertTrue(day.contains("[all] [Vote] The vote passed: it is day."), day);
        assertTrue(day.contains("world: time 0,"), day);
    }
}
