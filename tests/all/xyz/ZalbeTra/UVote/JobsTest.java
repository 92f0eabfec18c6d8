/*
 * Plays each vote type end to end through ServerRun: players join with permission nodes ("*"
 * grants all), chat commands, console ticks and a worlds listing, then the printed console text is
 * searched. Without autoCount the threshold shows as 2, so two voters, mostly Alice and Bob with
 * "*", settle a vote while Carl or Dan is the target. Ban and unban targets first quit and join
 * again, since StandInPlayer counts as having played before only from the second join on. Timed
 * cases move the clock with tick lines counted in server ticks.
 */
package xyz.ZalbeTra.UVote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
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
        // The config.yml written on enable must load to the same map as the one in the built
        // classes, so every default is present.
        assertEquals(ServerRun.yaml(Path.of("target/classes/config.yml")), ServerRun.yaml(run.config()));
        String out = run.type("join Alice", "chat Alice /vote list");
        // Eight vote types in this order; /votes shows one count line for each.
        assertTrue(out.contains("[Alice] Available votes: kick,ban,unban,timeDay,timeNight,weatherSun,weatherStorm,mute"), out);
    }

    @Test
    void muteSilencesTheNamedPlayerForMuteTime() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice *", "join Bob *", "join Carl");
        // Two votes reach the threshold of 2, and the broadcast that the mute vote started appears
        // in the same output.
        String votes = run.type("chat Alice /vote mute Carl", "chat Bob /vote mute Carl");
        assertTrue(votes.contains("[all] A vote to mute Carl has started"), votes);
        // The mute lasts 1200 ticks, which matches muteTime 60 at 20 ticks a second: 1199 ticks
        // in, Carl is still refused and his chat is dropped, while Bob's passes.
        String chat = run.type("chat Carl hello", "chat Bob hi", "tick 1199", "chat Carl still");
        assertTrue(chat.contains("[Carl] [Vote] You are muted."), chat);
        assertFalse(chat.contains("<Carl>"), chat);
        assertTrue(chat.contains("[all] <Bob> hi"), chat);
        // The 1200th tick lifts the mute, and Carl's chat is broadcast again.
        chat = run.type("tick 1", "chat Carl back");
        assertTrue(chat.contains("[all] <Carl> back"), chat);
    }

    @Test
    void kickTellsEachVoterTheCountAndKicksAtTheThreshold() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice *", "join Bob *", "join Carl");
        // The first vote broadcasts the command to join it and stays at 1/2 without kicking.
        String first = run.type("chat Alice /vote kick Carl");
        assertTrue(first.contains("[all] A vote to kick Carl has started: /vote kick Carl"), first);
        assertTrue(first.contains("[Alice] [Vote] Votes: 1/2"), first);
        assertFalse(first.contains("kicked"), first);
        // Bob uses the /uvote alias; his vote reaches 2/2, and kickPlayer prints the plug-in's
        // kick message.
        String second = run.type("chat Bob /uvote kick Carl");
        assertTrue(second.contains("[Bob] [Vote] Votes: 2/2"), second);
        assertTrue(second.contains("Carl was kicked: [Vote] You were kicked by a vote."), second);
    }

    @Test
    void anOpenVoteCountsOnlyTheVotesAgainstItsOwnTarget() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Carl and Dan each quit and rejoin so both count as having played before, which the ban
        // vote checks.
        run.type("join Alice *", "join Bob *", "join Carl", "quit Carl", "join Carl", "join Dan", "quit Dan", "join Dan");
        // Only one kick and one ban vote may be open: Bob's kick of Dan and ban of Carl are each
        // refused once with a message naming the open vote, and are not counted, so nobody is
        // kicked.
        String out = run.type("chat Alice /vote kick Carl", "chat Bob /vote kick Dan", "chat Alice /vote ban Dan",
                "chat Bob /vote ban Carl");
        assertEquals(1, ServerRun.count(out, "[Bob] [Vote] A vote to kick Carl has started: /vote kick Carl"), out);
        assertEquals(1, ServerRun.count(out, "[Bob] [Vote] A vote to ban Dan has started: /vote ban Dan"), out);
        assertFalse(out.contains("was kicked"), out);
        // Bob's votes for the open targets bring each to 2/2; the ban also kicks, with the ban
        // message.
        out = run.type("chat Bob /vote kick Carl", "chat Bob /vote ban Dan");
        assertTrue(out.contains("Carl was kicked: [Vote] You were kicked by a vote."), out);
        assertTrue(out.contains("Dan was kicked: [Vote] You were banned by a vote."), out);
    }

    @Test
    void unbanLetsTheBannedPlayerJoinAgain() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice *", "join Bob *", "join Carl", "quit Carl", "join Carl",
                "chat Alice /vote ban Carl", "chat Bob /vote ban Carl");
        // While Carl is banned, his join is refused.
        assertTrue(run.type("join Carl").contains("Carl could not join"));
        // Two unban votes lift the ban, so the same join now succeeds.
        String out = run.type("chat Alice /vote unban Carl", "chat Bob /vote unban Carl", "join Carl");
        assertTrue(out.contains("[all] A vote to unban Carl has started"), out);
        assertTrue(out.contains("Carl joined the game"), out);
    }

    @Test
    void dayAndNightVotesSetTheTimeOfEveryWorld() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Alice and Bob get only the two time nodes, so these votes need no "*".
        run.type("join Alice uvote.timeday uvote.timenight", "join Bob uvote.timeday uvote.timenight");
        // Night sets each world's time to 13000, as the worlds listing prints.
        String night = run.type("chat Alice /vote timeNight", "chat Bob /vote timeNight", "worlds");
        assertTrue(night.contains("[all] [Vote] The vote passed: it is night."), night);
        assertTrue(night.contains("world: time 13000,"), night);
        // Day sets it back to 0.
        String day = run.type("chat Alice /vote timeDay", "chat Bob /vote timeDay", "worlds");
        assertTrue(day.contains("[all] [Vote] The vote passed: it is day."), day);
        assertTrue(day.contains("world: time 0,"), day);
    }

    @Test
    void banNeedsATargetWhoHasPlayedBeforeAndKeepsHimOut() throws Exception {
        ServerRun run = new ServerRun(folder);
        run.type("join Alice *", "join Bob *", "join Carl");
        // Carl has joined once and is online, so hasPlayedBefore gives 1 > 1, false; the ban vote
        // is refused without a broadcast and /votes still shows 0/2.
        String out = run.type("chat Alice /vote ban Carl", "chat Alice /votes");
        assertFalse(out.contains("A vote to ban"), out);
        assertTrue(out.contains("[Alice] VotesBan: 0/2"), out);
        // After quit and join Carl has two joins, so the vote opens and passes, he is kicked with
        // the ban message, and his next join fails.
        out = run.type("quit Carl", "join Carl", "chat Alice /vote ban Carl", "chat Bob /vote ban Carl", "join Carl");
        assertTrue(out.contains("[all] A vote to ban Carl has started: /vote ban Carl"), out);
        assertTrue(out.contains("Carl was kicked: [Vote] You were banned by a vote."), out);
        assertTrue(out.contains("Carl could not join"), out);
    }

    @Test
    void saveReloadsTheConfigFromDiskAndSavesIt() throws Exception {
        ServerRun run = new ServerRun(folder);
        // muteTime is changed on disk after loading; if save wrote the loaded values without
        // reloading first, 60 would come back instead of 30.
        Files.writeString(run.config(), Files.readString(run.config()).replace("muteTime: 60", "muteTime: 30"));
        String out = run.type("join Alice *", "chat Alice /vote save");
        assertTrue(out.contains("[Alice] The config was reloaded and saved."), out);
        assertTrue(out.contains("[Alice] Now you can /reload"), out);
        // The file still holds 30, so the reload came before the save.
        assertEquals(30, ServerRun.yaml(run.config()).get("muteTime"));
    }

    @Test
    void sunAndStormVotesSetTheWeatherOfEveryWorld() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Same shape as the day and night case, with the two weather nodes.
        run.type("join Alice uvote.weathersun uvote.weatherstorm", "join Bob uvote.weathersun uvote.weatherstorm");
        String storm = run.type("chat Alice /vote weatherStorm", "chat Bob /vote weatherStorm", "worlds");
        assertTrue(storm.contains("[all] [Vote] The vote passed: a storm comes."), storm);
        // The storm vote must show storm true in the worlds listing, the sun vote storm false.
        assertTrue(storm.contains("storm true"), storm);
        String sun = run.type("chat Alice /vote weatherSun", "chat Bob /vote weatherSun", "worlds");
        assertTrue(sun.contains("[all] [Vote] The vote passed: the sun shines."), sun);
        assertTrue(sun.contains("storm false"), sun);
    }

    @Test
    void votesShowsEachCountAgainstTheThreshold() throws Exception {
        ServerRun run = new ServerRun(folder);
        // With only Alice and Carl online and no autoCount, every type still shows 2 as its
        // threshold; only the kick has a vote.
        String out = run.type("join Alice *", "join Carl", "chat Alice /vote kick Carl", "chat Alice /votes");
        for (String line : new String[] {"VotesKick: 1/2", "VotesBan: 0/2", "VotesUnban: 0/2", "VotesTimeDay: 0/2",
                "VotesTimeNight: 0/2", "VotesWeatherSun: 0/2", "VotesWeatherStorm: 0/2", "VotesMute: 0/2"}) {
            assertTrue(out.contains("[Alice] " + line), out);
        }
    }

    @Test
    void anOpenVoteEndsAfterItsEndTimeAndItsVotersMayVoteAgain() throws Exception {
        ServerRun run = new ServerRun(folder);
        // The vote is cast 60 ticks in, so its end falls at tick 12060 of the run; an end timed
        // from enable at tick 12000 would show within the next 11999 ticks.
        run.type("join Alice *", "join Carl", "tick 60", "chat Alice /vote kick Carl");
        assertFalse(run.type("tick 11999").contains("has ended"));
        // Once ended, the count is back to 0/2 and Alice's new vote counts as 1/2 instead of being
        // refused as a repeat.
        String out = run.type("tick 1", "chat Alice /votes", "chat Alice /vote kick Carl");
        assertTrue(out.contains("[all] The vote to kick has ended."), out);
        assertTrue(out.contains("[Alice] VotesKick: 0/2"), out);
        assertTrue(out.contains("[Alice] [Vote] Votes: 1/2"), out);
    }

    @Test
    void theOpenVotesAreRecalledEverySchedulerTime() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Two votes, kick and day, are opened 60 ticks in.
        run.type("join Alice *", "join Carl", "tick 60", "chat Alice /vote kick Carl", "chat Alice /vote timeDay");
        // Nothing is recalled through tick 6059 of the run, so a reminder at tick 6000 from enable
        // would fail; the first comes at tick 6060.
        assertFalse(run.type("tick 5999").contains("is open"));
        String out = run.type("tick 1");
        // Each open vote is recalled once, the kick pointing to /votes and the day vote to its own
        // command.
        assertTrue(out.contains("[all] A vote to kick is open: see /votes"), out);
        assertTrue(out.contains("[all] A vote for day is open: /vote timeDay"), out);
        assertEquals(2, ServerRun.count(out, "is open"), out);
    }

    @Test
    void disableSavesTheConfig() throws Exception {
        ServerRun run = new ServerRun(folder);
        // With config.yml deleted, stopping the server must write a file equal to the built
        // defaults.
        Files.delete(run.config());
        run.server.stop();
        assertEquals(ServerRun.yaml(Path.of("target/classes/config.yml")), ServerRun.yaml(run.config()));
    }

    @Test
    void refusesPlayersWithoutPermissionAndSecondVotes() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Carl rejoins to count as having played before; Dan joins with no permission nodes.
        run.type("join Alice *", "join Carl", "quit Carl", "join Carl", "join Dan");
        // Each of Dan's eleven commands, mute without a target, save and /votes among them, is
        // refused before its arguments are checked, so nothing is broadcast.
        String out = run.type("chat Dan /vote kick Carl", "chat Dan /vote ban Carl", "chat Dan /vote unban Carl",
                "chat Dan /vote mute Carl", "chat Dan /vote mute", "chat Dan /vote timeDay", "chat Dan /vote timeNight",
                "chat Dan /vote weatherSun", "chat Dan /vote weatherStorm", "chat Dan /vote save", "chat Dan /votes");
        assertEquals(11, ServerRun.count(out, "[Dan] [Vote] You may not do that."), out);
        assertEquals(0, ServerRun.count(out, "[all]"), out);
        // Console lines run the commands as the console, which gets a players-only message, not an
        // exception.
        out = run.type("console votes", "console vote kick Carl");
        assertEquals(2, ServerRun.count(out, "[console] [Vote] Only players can use this command."), out);
        assertFalse(out.contains("Exception"), out);
        for (String vote : new String[] {"kick Carl", "ban Carl", "unban Carl", "mute Carl", "timeDay", "timeNight", "weatherSun", "weatherStorm"}) {
            // Alice votes each type twice: the first counts 1/2 and the second is refused, so one
            // voter adds one vote.
            out = run.type("chat Alice /vote " + vote, "chat Alice /vote " + vote);
            assertEquals(1, ServerRun.count(out, "[Alice] [Vote] Votes: 1/2"), out);
            assertEquals(1, ServerRun.count(out, "[Alice] [Vote] You have voted already."), out);
        }
    }

    @Test
    void aNameWithNoPlayerOnlineIsOffline() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Nobody never joined, so kick, ban and mute each report offline, nothing is broadcast,
        // and no mute vote is counted.
        String out = run.type("join Alice *", "chat Alice /vote kick Nobody", "chat Alice /vote ban Nobody",
                "chat Alice /vote mute Nobody", "chat Alice /votes");
        assertEquals(3, ServerRun.count(out, "[Alice] [Vote] That player is offline."), out);
        assertFalse(out.contains("[all]"), out);
        assertTrue(out.contains("[Alice] VotesMute: 0/2"), out);
    }

    @Test
    void showsTheUsageWhereTheTargetIsMissing() throws Exception {
        ServerRun run = new ServerRun(folder);
        // Each type that takes a target prints its usage when the target is missing.
        String out = run.type("join Alice *", "chat Alice /vote kick", "chat Alice /vote ban", "chat Alice /vote unban",
                "chat Alice /vote mute");
        assertTrue(out.contains("[Alice] Usage: /(u)vote kick <player>"), out);
        assertTrue(out.contains("[Alice] Usage: /(u)vote ban <player>"), out);
        assertTrue(out.contains("[Alice] Usage: /(u)vote unban <player>"), out);
        // The mute usage differs in case from the others, and the match is exact.
        assertTrue(out.contains("[Alice] USAGE: /(u)vote mute <Player>"), out);
    }
}
