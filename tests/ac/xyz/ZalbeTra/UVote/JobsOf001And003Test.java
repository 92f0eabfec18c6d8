/*
 * Drives the plug-in through ServerRun's console lines, each test in a fresh folder, and searches
 * the console text those lines print. Players' own lines show as "[name] ..." and broadcasts as
 * "[all] ...". The cases cover the threshold that autoCount takes from the players online, the
 * enable greeting and bStats file, the help text and its /uvote alias, the required command that
 * sets and saves the threshold, and the bypass permissions that shield a target.
 */
package xyz.ZalbeTra.UVote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, and their rules, that 001 and 003 offer alike and 002 does not or otherwise. */
class JobsOf001And003Test {
    /**
     * JUnit gives each test a new empty folder, so each ServerRun starts with no config.yml unless
     * settings are passed.
     */
    @TempDir
    Path folder;

    @Test
    void autoCountNeedsPercentageOffOfThePlayersOnline() throws Exception {
        // autoCount: true is written to config.yml before loading; with five online /votes reports
        // a threshold of 3, so the kick of Eve waits for the third voter, Carl, who holds "*" like
        // Alice and Bob.
        ServerRun run = new ServerRun(folder, "autoCount: true");
        String out = run.type("join Alice *", "join Bob *", "join Carl *", "join Dan", "join Eve", "chat Alice /votes");
        assertTrue(out.contains("[Alice] VotesKick: 0/3"), out);
        out = run.type("chat Alice /vote kick Eve", "chat Bob /vote kick Eve");
        assertFalse(out.contains("Eve was kicked"), out);
        out = run.type("chat Carl /vote kick Eve");
        assertTrue(out.contains("Eve was kicked: [Vote] You were kicked by a vote."), out);
    }

    @Test
    void enableGreetsTheConsoleAndStartsBStatsSwitchedOff() throws Exception {
        ServerRun run = new ServerRun(folder);
        // The greeting must name the version in the built plugin.yml, so it is read from there
        // rather than written into the test.
        String version = ServerRun.yaml(Path.of("target/classes/plugin.yml")).get("version").toString();
        assertTrue(run.printed().contains("[console] [Ultimate_Vote] Plugin developed by"), run.printed());
        assertTrue(run.printed().contains("You're using v" + version + "!"), run.printed());
        // Enabling writes bStats' own config with enabled set to false and a serverUuid key.
        Map<String, Object> bStats = ServerRun.yaml(folder.resolve("plugins/bStats/config.yml"));
        assertEquals(false, bStats.get("enabled"));
        assertTrue(bStats.containsKey("serverUuid"), bStats.toString());
    }

    @Test
    void helpShowsHowToVote() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice");
        String out = run.type("chat Alice /vote");
        assertTrue(out.contains("[Alice] Help: To see available votes: /vote list"), out);
        assertTrue(out.contains("[Alice] Usage: /vote {type} {option}"), out);
        // /uvote with no arguments must print exactly the same lines as /vote.
        assertEquals(out, run.type("chat Alice /uvote"));
    }

    @Test
    void requiredSetsTheVotesThatLaterVotesNeed() throws Exception {
        ServerRun run = new ServerRun(folder);
        String out = run.type("join Alice *", "join Bob *", "join Carl", "join Dan", "chat Alice /vote required",
                "chat Alice /vote required abc", "chat Dan /vote required 1");
        // A missing number and a non-number each print the usage; Dan has no permission nodes and
        // is refused.
        assertEquals(2, ServerRun.count(out, "[Alice] Usage: /vote required {players}"), out);
        assertTrue(out.contains("[Dan] [Vote] You may not do that."), out);
        out = run.type("chat Alice /vote required 3", "chat Alice /vote kick Carl");
        assertTrue(out.contains("[Alice] The minimum votes to end are: 3"), out);
        assertTrue(out.contains("[Alice] [Vote] Votes: 1/3"), out);
        // The new threshold is written to config.yml at once as atLeastVotes.
        assertEquals(3, ServerRun.yaml(run.config()).get("atLeastVotes"));
        // Carl holds two votes when the threshold drops to 1; Eve, joining with "*", casts a
        // third, and the kick must appear in this output.
        out = run.type("chat Bob /vote kick Carl", "chat Alice /vote required 1", "join Eve *", "chat Eve /vote kick Carl");
        assertTrue(out.contains("Carl was kicked: [Vote] You were kicked by a vote."), out);
    }

    @Test
    void noKickOrBanVoteAgainstAPlayerWithABypassPermission() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Dan quits and joins again so he counts as having played before, which a ban vote needs;
        // StandInPlayer grants a node only by exact name or bare "*", so uvote.bypass.* reaches
        // the plug-in as that literal node.
        run.type("join Alice *", "join Carl uvote.bypass.kick", "join Dan", "quit Dan", "join Dan uvote.bypass.*");
        String out = run.type("chat Alice /vote kick Carl", "chat Alice /vote kick Dan", "chat Alice /vote ban Dan");
        assertEquals(3, ServerRun.count(out, "[Alice] [Vote] No vote can be held against that player."), out);
        assertFalse(out.contains("[all]"), out);
    }

    @Test
    void aVoterKicksAtHisNextVoteOnceTheThresholdFallsToTheCount() throws Exception {
        // Alice and Bob cast two kick votes while five are online; after Carl and Dan quit and
        // only Carl returns, four are online.
        ServerRun run = new ServerRun(folder, "autoCount: true");
        run.type("join Alice *", "join Bob *", "join Carl", "join Dan", "join Eve",
                "chat Alice /vote kick Eve", "chat Bob /vote kick Eve", "quit Carl", "quit Dan", "join Carl");
        // Alice's repeated vote, with no new voter, is where the kick is expected.
        String out = run.type("chat Alice /vote kick Eve");
        assertTrue(out.contains("Eve was kicked: [Vote] You were kicked by a vote."), out);
    }
}
