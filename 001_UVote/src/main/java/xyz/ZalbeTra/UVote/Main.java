/*
 * Runs chat-command votes on a Bukkit server: players vote to kick, ban, unban or mute a named
 * player, or to set every world to day, night, clear weather or storm. Each vote type keeps a
 * counter, a map of who has voted and a threshold. onCommand adds a voter, broadcasts when the
 * first vote arrives, and once the counter reaches the threshold it carries out the action, zeroes
 * the counter and clears the voters. Repeating tasks started in onEnable clear open votes after a
 * set number of minutes and remind everyone of votes still open. When autoCount is on, the
 * threshold becomes a percentage of online players, recalculated on enable and on each join.
 */
package xyz.ZalbeTra.UVote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bstats.bukkit.Metrics;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
    
    //Declaring votes per each vote type
    public int VotesKick = 0;
    /**
     * Each counter equals the number of voters added to the matching votes map since the last
     * reset, and zero means no vote of that type is open; the end timers, the reminder task and
     * the "different target" checks in onCommand all test for zero.
     */
    public int VotesBan = 0;
    public int VotestimeDay = 0;
    public int VotesunBan = 0;
    public int VotestimeNight = 0;
    public int VotesWsun = 0;
    public int VotesWstorm = 0;
    public int VotesMute = 0;
    
    //Set back to true after a ban vote succeeds
    public boolean VotesFirst = true;
    
    //Target of the open vote per vote type
    public String kickTarget;
    /**
     * A target is only compared against while its counter is non-zero; after a vote ends it keeps
     * the old name until the next voter overwrites it.
     */
    public String banTarget;
    public String unBanTarget;
    public String muteTarget;
    
    //Defining required votes and variables for Mute option
    public int required_votes = getConfig().getInt("atLeastVotes");
    /**
     * Muted players stay in this list until a delayed task removes them. The list is read by the
     * chat event, which can run off the main thread, while the main thread adds and removes;
     * CopyOnWriteArrayList allows that without extra locking.
     */
    CopyOnWriteArrayList<Player> mute = new CopyOnWriteArrayList<>();
    /**
     * Mute length in seconds: the unmute task waits 20*muteTime ticks, so 60 gives 1200 ticks.
     */
    public int muteTime = getConfig().getInt("muteTime");
    
    //Declaring prefixes
    public String prefixVote = getConfig().getString("prefixVote").replaceAll("&", "§");
    /**
     * Each configured text has every & turned into §, the character Minecraft chat uses for colour
     * and format codes, so config files can use & instead.
     */
    public String prefixError = getConfig().getString("prefixError").replaceAll("&", "§");
    public String prefixCurrVotes = getConfig().getString("prefixCurrVotes").replaceAll("&", "§");
    
    //Declaring vote messages
    public String currVotes = getConfig().getString("currVotes").replaceAll("&", "§");
    public String currVotesBan = getConfig().getString("currVotesBan").replaceAll("&", "§");
    public String votedOff = getConfig().getString("votedOff").replaceAll("&", "§");
    public String banned = getConfig().getString("banned").replaceAll("&", "§");
    public String alreadyVoted = getConfig().getString("alreadyVoted").replaceAll("&", "§");
    public String playerOff = getConfig().getString("playerOff").replaceAll("&", "§");
    public String playerHPlayedBef = getConfig().getString("playerHPlayedBef").replaceAll("&", "§");
    public String noPermission = getConfig().getString("noPermission").replaceAll("&", "§");
    public String playerBypassed = getConfig().getString("playerBypassed").replaceAll("&", "§");
    public String voteDay = getConfig().getString("voteDay").replaceAll("&", "§");
    public String voteNight = getConfig().getString("voteNight").replaceAll("&", "§");
    public String muted = getConfig().getString("muted").replaceAll("&", "§");
    public String voteWeatherSun = getConfig().getString("voteWeatherSun").replaceAll("&", "§");
    public String voteWeatherStorm = getConfig().getString("voteWeatherStorm").replaceAll("&", "§");
    public String reloadPlugin = getConfig().getString("reloadPlugin").replaceAll("&", "§");
    /**
     * Holds the bold code as a String so it can be concatenated between ChatColor values in help
     * and tally lines.
     */
    public String BOLD = "" + ChatColor.BOLD;
    
    //Declaring messages broadcast when a vote starts
    public String voteKick = getConfig().getString("sTvoteKick").replaceAll("&", "§");
    /**
     * In the kick, ban, unban and mute texts, -player- is replaced by the target's name, both when
     * the vote opens and in the error shown when a vote for someone else is already running.
     */
    public String voteBan = getConfig().getString("sTvoteBan").replaceAll("&", "§");
    public String votetimeDay = getConfig().getString("sTvotetimeDay").replaceAll("&", "§");
    public String voteunBan = getConfig().getString("sTvoteunBan").replaceAll("&", "§");
    public String votetimeNight = getConfig().getString("sTvotetimeNight").replaceAll("&", "§");
    public String voteWstorm = getConfig().getString("sTvoteWstorm").replaceAll("&", "§");
    public String voteWsun = getConfig().getString("sTvoteWsun").replaceAll("&", "§");
    public String voteMute = getConfig().getString("sTvoteMute").replaceAll("&", "§");
    
    //Unused vote start flags
    public boolean sTvoteKick = false;
    public boolean sTvoteBan = false;
    public boolean sTvotetimeDay = false;
    public boolean sTvoteunBan = false;
    public boolean sTvotetimeNight = false;
    public boolean sTvoteWstorm = false;
    public boolean sTvoteWsun = false;
    public boolean sTvoteMute = false;
    
    
    //declaring  variebles with message but for Scheduler
    public String KickSchedulerMSG = getConfig().getString("KickSchedulerMSG").replaceAll("&", "§");
    
    /**
     * Reminder texts, broadcast by the repeating task in onEnable for every type whose counter is
     * non-zero.
     */
    public String BanSchedulerMSG = getConfig().getString("BanSchedulerMSG").replaceAll("&", "§");
    
    public String timeDaySchedulerMSG = getConfig().getString("timeDaySchedulerMSG").replaceAll("&", "§");
    
    public String unBanSchedulerMSG = getConfig().getString("unBanSchedulerMSG").replaceAll("&", "§");
    
    public String timeNightSchedulerMSG = getConfig().getString("timeNightSchedulerMSG").replaceAll("&", "§");
    
    public String WstormSchedulerMSG = getConfig().getString("WstormSchedulerMSG").replaceAll("&", "§");
    
    public String WsunSchedulerMSG = getConfig().getString("WsunSchedulerMSG").replaceAll("&", "§");
    
    public String MuteSchedulerMSG = getConfig().getString("MuteSchedulerMSG").replaceAll("&", "§");
    
    /**
     * Reminder interval in minutes; onEnable multiplies it by 20*60, so 2 becomes 2400 ticks.
     */
    public int SchedulerMSGTime = getConfig().getInt("SchedulerTime");
    
    
    //Unused vote flags
    public boolean VOTEKICK = false;
    public boolean VOTEBAN = false;
    public boolean VOTEUNBAN = false;
    public boolean VOTETIMEDAY = false;
    public boolean VOTETIMENIGHT = false;
    public boolean VOTEWSUN = false;
    public boolean VOTEWSTORM = false;
    public boolean VOTEMUTE = false;

    //Starts a repeating timer that ends the given vote type and clears its votes
    public void StartTimerToEnd (String FelulDeVot){
    
    // Schedules the repeating task that ends open votes of one type, chosen by the given string; a
    // string matching none of the eight branches schedules nothing. Each task fires every EndTime
    // minutes on a fixed cycle, not counted from the first vote, so a vote opened shortly before a
    // cycle fires is cleared after only a short time. Calling this twice for one type schedules
    // two tasks.
    if(FelulDeVot.equals("Kick")){
    // Arguments are in ticks, with 20 ticks a second: the first run comes after 60 ticks (3
    // seconds), then every KickEndTime*20*60 ticks, so 5 minutes is 6000 ticks.
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       // An idle vote is left alone, so the end message is broadcast only when there was something
       // to cancel.
       if(VotesKick != 0){
       VotesKick = 0;
       Bukkit.broadcastMessage(KickEndMsg);
      // Voter entries are removed by trying every online player and then every OfflinePlayer the
      // server knows, the same clearing pattern used whenever a vote completes in onCommand.
      for(Player allp : Bukkit.getOnlinePlayers()){
          votesKick.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesKick.remove(offp);
      }
            
       }
        }
    }, 60, (KickEndTime*20*60));
    } 
    
    
    
    // Same cycle for ban votes; the ban target is not touched here, only the count and the voters.
    if(FelulDeVot.equals("Ban")){
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotesBan != 0){
       VotesBan = 0;
       Bukkit.broadcastMessage(BanEndMsg);
      for(Player allp : Bukkit.getOnlinePlayers()){
          votesBan.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesBan.remove(offp);
      }
            
       }
        }
    }, 60, (BanEndTime*20*60));
    } 
    
    
    
    if(FelulDeVot.equals("timeDay")){
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotestimeDay != 0){
       VotestimeDay = 0;
       Bukkit.broadcastMessage(timeDayEndMsg);
      for(Player allp : Bukkit.getOnlinePlayers()){
          votestimeDay.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votestimeDay.remove(offp);
      }
            
       }
        }
    }, 60, (timeDayEndTime*20*60));
    } 
    
    
    
    if(FelulDeVot.equals("unBan")){
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotesunBan != 0){
       VotesunBan = 0;
       Bukkit.broadcastMessage(unBanEndMsg);
      for(Player allp : Bukkit.getOnlinePlayers()){
          votesunBan.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesunBan.remove(offp);
      }
            
       }
        }
    }, 60, (unBanEndTime*20*60));
    } 
    
    
    
    if(FelulDeVot.equals("timeNight")){
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotestimeNight != 0){
       VotestimeNight = 0;
       Bukkit.broadcastMessage(timeNightEndMsg);
      for(Player allp : Bukkit.getOnlinePlayers()){
          votestimeNight.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votestimeNight.remove(offp);
      }
            
       }
        }
    }, 60, (timeNightEndTime*20*60));
    } 
    
    
    
    if(FelulDeVot.equals("Wstorm")){
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotesWstorm != 0){
       VotesWstorm = 0;
       Bukkit.broadcastMessage(WstormEndMsg);
      for(Player allp : Bukkit.getOnlinePlayers()){
          votesWstorm.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesWstorm.remove(offp);
      }
            
       }
        }
    }, 60, (WstormEndTime*20*60));
    } 
    
    
    
    if(FelulDeVot.equals("Wsun")){
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotesWsun != 0){
       VotesWsun = 0;
       Bukkit.broadcastMessage(WsunEndMsg);
      for(Player allp : Bukkit.getOnlinePlayers()){
          votesWsun.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesWsun.remove(offp);
      }
            
       }
        }
    }, 60, (WsunEndTime*20*60));
    } 
    
    
    
    // Ending a mute vote this way only drops the pending votes; a player already in the mute list
    // stays muted until the delayed unmute task runs.
    if(FelulDeVot.equals("Mute")){
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotesMute != 0){
       VotesMute = 0;
       Bukkit.broadcastMessage(MuteEndMsg);
      for(Player allp : Bukkit.getOnlinePlayers()){
          votesMute.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesMute.remove(offp);
      }
            
       }
        }
    }, 60, (MuteEndTime*20*60));
    } 
    }
    
    
    
    //Defining voter maps
    
    public final HashMap<Player, ArrayList<Block>> votesKick = new HashMap<>();
    /**
     * These maps act as sets of voters: every vote puts the voter with a null value and only
     * containsKey and remove are used, so each player counts once per open vote.
     */
    public final HashMap<Player, ArrayList<Block>> votesBan = new HashMap<>();
    public final HashMap<Player, ArrayList<Block>> votestimeDay = new HashMap<>();
    public final HashMap<Player, ArrayList<Block>> votesunBan = new HashMap<>();
    public final HashMap<Player, ArrayList<Block>> votestimeNight = new HashMap<>();
    public final HashMap<Player, ArrayList<Block>> votesWsun = new HashMap<>();
    public final HashMap<Player, ArrayList<Block>> votesWstorm = new HashMap<>();
    public final HashMap<Player, ArrayList<Block>> votesMute = new HashMap<>();
    
    //Vote's endTime
    public int KickEndTime = getConfig().getInt("VoteEnds.KickEndTime");
    /**
     * Read in minutes; StartTimerToEnd multiplies by 20*60, so 10 becomes 12000 ticks.
     */
    public int BanEndTime = getConfig().getInt("VoteEnds.BanEndTime");
    public int timeDayEndTime = getConfig().getInt("VoteEnds.timeDayEndTime");
    public int unBanEndTime = getConfig().getInt("VoteEnds.unBanEndTime");
    public int timeNightEndTime = getConfig().getInt("VoteEnds.timeNightEndTime");
    public int WstormEndTime = getConfig().getInt("VoteEnds.WstormEndTime");
    public int WsunEndTime = getConfig().getInt("VoteEnds.WsunEndTime");
    public int MuteEndTime = getConfig().getInt("VoteEnds.MuteEndTime");
            
    //Vote's EndMsg
    public String KickEndMsg = getConfig().getString("VoteEndsMessages.KickEndMsg").replaceAll("&", "§");
    /**
     * Broadcast by the end timers when they clear a vote that still had votes.
     */
    public String BanEndMsg = getConfig().getString("VoteEndsMessages.BanEndMsg").replaceAll("&", "§");
    public String timeDayEndMsg = getConfig().getString("VoteEndsMessages.timeDayEndMsg").replaceAll("&", "§");
    public String unBanEndMsg = getConfig().getString("VoteEndsMessages.unBanEndMsg").replaceAll("&", "§");
    public String timeNightEndMsg = getConfig().getString("VoteEndsMessages.timeNightEndMsg").replaceAll("&", "§");
    public String WstormEndMsg = getConfig().getString("VoteEndsMessages.WstormEndMsg").replaceAll("&", "§");
    public String WsunEndMsg = getConfig().getString("VoteEndsMessages.WsunEndMsg").replaceAll("&", "§");
    public String MuteEndMsg = getConfig().getString("VoteEndsMessages.MuteEndMsg").replaceAll("&", "§");
    //PercentageOff
    public int percentageOff = getConfig().getInt("percentageOff");
    
    //Votes needed to end each vote type
    public int votesKickd = required_votes;
    /**
     * Start at the configured minimum. Each new voter copies atLeastVotes into its type's value,
     * so a change from autoCount or /vote required reaches an open vote with its next voter, and
     * /votes shows the value set by that type's last voter.
     */
    public int votesBand = required_votes;
    public int votesTimeDayd = required_votes;
    public int votesTimeNightd = required_votes;
    public int votesUnBand = required_votes;
    public int votesWStormd = required_votes;
    public int votesWSund = required_votes;
    public int votesMuted = required_votes;
 
    /**
     * Fields above were read from the config when the plugin object was built. onEnable registers
     * the chat and join handlers, writes default config keys to disk, starts the eight end timers
     * and the reminder task, then sizes the thresholds from players already online.
     */
    @Override
    public void onEnable(){
    
        // Without this registration neither onPlayerChat nor onPlayerJoin is called, so mutes
        // would not block chat and joins would not recount.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // copyDefaults plus saveConfig write any missing default keys to the file on disk; values
        // already stored in fields are not re-read by these calls.
        getConfig().options().copyDefaults(true);
        saveConfig();
        
        int pluginId = 1170;
        // Starts bStats metrics reporting with the id held just above.
        new Metrics(this, pluginId);
        
        ConsoleCommandSender console = getServer().getConsoleSender();
        console.sendMessage(ChatColor.GREEN+"[Ultimate_Vote] Plugin developed by ExampleDev (Discord: ExampleDev0000). You're using v2.9!");
        
        // One end timer per vote type, eight in all; each is scheduled once here and runs for as
        // long as the plugin is enabled.
        StartTimerToEnd("Kick");
        StartTimerToEnd("Ban");
        StartTimerToEnd("Mute");
        StartTimerToEnd("timeDay");
        StartTimerToEnd("timeNight");
        StartTimerToEnd("Wstorm");
        StartTimerToEnd("unBan");
        StartTimerToEnd("Wsun");

          // Reminder task: every SchedulerMSGTime minutes, after a first run at 60 ticks, it
          // broadcasts the reminder of each type whose counter is non-zero, so several lines can
          // go out on one run.
          Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        @Override
        public void run() {
       if(VotesBan != 0){
       Bukkit.broadcastMessage(BanSchedulerMSG);
       }
         if(VotesKick != 0){
       Bukkit.broadcastMessage(KickSchedulerMSG);
       }
       if(VotesMute != 0){
       Bukkit.broadcastMessage(MuteSchedulerMSG);
       }
       if(VotestimeDay != 0){
       Bukkit.broadcastMessage(timeDaySchedulerMSG);
       }
       if(VotestimeNight != 0){
       Bukkit.broadcastMessage(timeNightSchedulerMSG);
       }
       if(VotesWstorm != 0){
       Bukkit.broadcastMessage(WstormSchedulerMSG);
       }
       if(VotesunBan != 0){
       Bukkit.broadcastMessage(unBanSchedulerMSG);
       }
       if(VotesWsun != 0){
       Bukkit.broadcastMessage(WsunSchedulerMSG);
       }
        }
    }, 60, (SchedulerMSGTime*20*60));
          // Covers players who are already online when the plugin is enabled, since no join event
          // fires for them.
          autoCount();
    } 
    
    /**
     * Writes the in-memory config back to disk, which includes any atLeastVotes value set by /vote
     * required.
     */
    @Override
    public void onDisable(){
    saveConfig();
    } 
    
        public void set(String option, Object value) {
    }
        
    /**
     * Blocks chat from anyone in the mute list and tells them why; everyone else's messages pass
     * untouched.
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event){
        Player p = event.getPlayer();
        // contains uses the Player object added when the mute vote passed, and the list is safe to
        // read here while the main thread changes it.
        if (mute.contains(p)){
            event.setCancelled(true);
            p.sendMessage(prefixError + muted);
        }
    }
    
    /**
     * Joins are the only event in this class that triggers a recount, so the threshold grows as
     * players arrive but does not shrink when they leave until the next join.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        autoCount();
    }
    
    /**
     * A field and a method can share the name autoCount in Java; this flag decides whether the
     * method changes anything at all.
     */
    public boolean autoCount = getConfig().getBoolean("autoCount");
    /**
     * The live threshold that each new voter copies into its type. It starts as the configured
     * minimum and is then set by autoCount or by /vote required.
     */
    public int atLeastVotes = required_votes;
        
    /**
     * When autoCount is on, the threshold becomes percentageOff percent of online players, rounded
     * to the nearest whole number and never below 1, and all eight per-type thresholds take that
     * value. When it is off, nothing changes here.
     */
    public void autoCount(){
        
         if(autoCount){
         atLeastVotes = 0;
        
        // Counts online players by iteration; the loop variable is only used to step through the
        // collection.
        for(Player p : getServer().getOnlinePlayers()){
            ++atLeastVotes;
        }
        // Example: 7 online players at 50 percent gives 3.5, which Math.round makes 4; with 1
        // player at 30 percent, 0.3 rounds to 0 and is raised to 1, so a vote can always complete.
        double calc = percentageOff/100.0;
        int players = (int) Math.round(atLeastVotes*calc);
        if(players == 0){
        players = 1;
        } atLeastVotes = players;
        
        //Making the minimum votes to end
          
          votesBand = atLeastVotes;
          // Every type gets the same value, so votes already open are measured against the new
          // number at once.
          votesKickd = atLeastVotes;
          votesUnBand = atLeastVotes;
          votesMuted = atLeastVotes;
          votesWStormd = atLeastVotes;
          votesWSund = atLeastVotes;
          votesTimeDayd = atLeastVotes;
          votesTimeNightd = atLeastVotes;
         } 
        
        }
        
    /**
     * Handles /vote and /uvote with their subcommands, and /votes for the tally. It always returns
     * true, so Bukkit never prints the command's usage text. The subcommand blocks are separate if
     * chains keyed on args[0], so only the one whose keyword matches does anything.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The tally texts are re-read from the config on each command, so -atLeastVotes- and later
        // -Votes- are filled in fresh instead of keeping numbers from an earlier call.
        currVotes = getConfig().getString("currVotes").replaceAll("&", "§").replace("-atLeastVotes-", String.valueOf(atLeastVotes));
        currVotesBan = getConfig().getString("currVotesBan").replaceAll("&", "§").replace("-atLeastVotes-", String.valueOf(atLeastVotes));
        // Every vote is tied to a Player key, so the console and command blocks are turned away
        // here.
        if (!(sender instanceof Player)){
            sender.sendMessage(prefixError+"Only players can use this command.");
            return true;
        }
        Player p = (Player) sender;
        // Labels are compared case-insensitively; any other label skips straight to the /votes
        // check below.
        if(label.equalsIgnoreCase("vote") || (label.equalsIgnoreCase("uvote"))){
            if (args.length == 0){
                p.sendMessage(ChatColor.AQUA+""+BOLD+"Help: To see available votes: "+ChatColor.GREEN+""+BOLD+"/vote list");
                p.sendMessage(ChatColor.AQUA+""+BOLD+"Usage: /vote {type} {option}");
            } else if (args.length == 1 && args[0].equalsIgnoreCase("list")){
                p.sendMessage(ChatColor.YELLOW+"Available votes: kick,ban,unban,timeDay,timeNight,weatherSun,weatherStorm,mute");
                p.sendMessage(ChatColor.GRAY+"If you have any suggestion go to Bukkit/Spigot page and write your suggestion!");
            } else if (args.length == 1 && args[0].equalsIgnoreCase("required")){
                p.sendMessage(ChatColor.AQUA+""+BOLD+"Usage: /vote required {players}");
            } else if (args.length == 2 && args[0].equalsIgnoreCase("required") && !p.hasPermission("uvote.required")){
                p.sendMessage(prefixError+noPermission);
            } else if (args.length == 2 && args[0].equalsIgnoreCase("required")){
                try {
                    // Any integer is accepted: with 0 or a negative value, the first voter of a
                    // new vote already meets the threshold and the action runs at once.
                    required_votes = Integer.parseInt(args[1]);
                } catch (NumberFormatException e){
                    p.sendMessage(ChatColor.AQUA+""+BOLD+"Usage: /vote required {players}");
                    return true;
                }
                    // The new minimum is stored under atLeastVotes, saved and reloaded so it
                    // survives a restart; with autoCount on, the next join recalculates and
                    // replaces it.
                    getConfig().set("atLeastVotes",required_votes);
                
                saveConfig();
                reloadConfig();
                 // Only the shared threshold changes here; per-type thresholds pick it up when
                 // their next voter arrives.
                 atLeastVotes = required_votes;
                p.sendMessage(ChatColor.AQUA+""+BOLD+"The minimum votes to end are: "+ChatColor.RED+""+required_votes);
            } 
            
            
            
            // Kick: with one argument it only shows usage; with two, the name must match an online
            // player, who is kicked once enough players agree.
            if(args.length == 1){
                if (args[0].equalsIgnoreCase("kick")){
                p.sendMessage(ChatColor.AQUA+""+BOLD+"Usage: /(u)vote kick <player>");
                }
                }
            else if(args.length == 2){
                if(args[0].equalsIgnoreCase("kick")){
                  // getPlayerExact matches an online player by full name, case-insensitively, not
                  // by prefix, so a partial name gives null and the playerOff message.
                  Player target = getServer().getPlayerExact(args[1]);
                    if(p.hasPermission("uvote.kick")){
                        if(target == null){
                            p.sendMessage(prefixError+playerOff);
                        } else if(target.isOnline()){
                            // A target holding the kick bypass or the wildcard bypass permission
                            // cannot be voted on; the command ends here so no vote is recorded.
                            if (target.hasPermission("uvote.bypass.kick") || (target.hasPermission("uvote.bypass.*"))){
                                p.sendMessage(prefixError+playerBypassed);
                                
                                return true;
                            }
                            // Only one kick vote runs at a time: while the counter is non-zero, a
                            // vote naming a different player is refused and the message names the
                            // current target.
                            if(VotesKick != 0 && !target.getName().equalsIgnoreCase(kickTarget)){
                                p.sendMessage(prefixError+voteKick.replaceAll("-player-", kickTarget));
                            } else if(!votesKick.containsKey(p)){
                                kickTarget = target.getName();
                                votesKickd = atLeastVotes;
                            VotesKick++;
                            votesKick.put(p, null);
                            // Only the first voter triggers the public "vote started" broadcast;
                            // later voters only see their tally.
                            if (VotesKick == 1){
                                 Bukkit.broadcastMessage(voteKick.replaceAll("-player-", target.getName()));
                            } currVotes = currVotes.replace("-Votes-", String.valueOf(VotesKick));
                            p.sendMessage(prefixCurrVotes+currVotes);
                            // Reaching the threshold kicks the target, then zeroes the counter and
                            // clears the voters so the next kick vote starts fresh.
                            if(VotesKick >= votesKickd){
                                if(target.isOnline()){
                                target.kickPlayer(prefixVote+votedOff);
                                } else {
                                    p.sendMessage(prefixError+playerOff);
                                }
                                VotesKick = 0;
                                
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votesKick.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesKick.remove(offp);
      }
                                
                                
                                
                            }
                        } else if(VotesKick >= votesKickd){
                                // Reached when this player has already voted and the counter
                                // already meets the threshold; the kick is carried out and the
                                // vote reset, instead of sending the already-voted message.
                                if(votesKick.containsKey(p)){
                                    if(target.isOnline()){
                                target.kickPlayer(prefixVote+votedOff);
                                } else {
                                    p.sendMessage(prefixError+playerOff);
                                }
                                VotesKick = 0;
                                
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votesKick.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesKick.remove(offp);
      }
                                }
                            } else if(votesKick.containsKey(p)){
                                // A repeat vote from the same player below the threshold only gets
                                // a reply and does not change the count.
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                        } 
                    } else if(!p.hasPermission("uvote.kick")){
                        p.sendMessage(prefixError+noPermission);
                   }
                }
            }
            //Ban System
            if(args.length == 1){
                // Ban follows the same steps as kick, but the target must be online and have
                // played before, and success adds a ban entry before kicking.
                if (args[0].equalsIgnoreCase("ban")){
                p.sendMessage(ChatColor.AQUA+""+BOLD+"Usage: /(u)vote ban <player>");
                }
                } 
            else if(args.length == 2){
                if(args[0].equalsIgnoreCase("ban")){
                // Ban targets are looked up among online players, so an offline player cannot be
                // voted out this way.
                Player target = getServer().getPlayerExact(args[1]);
                if(target != null) currVotesBan = currVotesBan.replace("-player-", target.getName());
                    if(p.hasPermission("uvote.ban")){
                        if(target == null){
                            p.sendMessage(prefixError+playerOff);
                        } else if(target.hasPlayedBefore()){
                            if (target.hasPermission("uvote.bypass.ban") || (target.hasPermission("uvote.bypass.*"))){
                                p.sendMessage(prefixError+playerBypassed);
                                
                                return true;
                            }
                            // As with kick, only one ban vote can run; a vote for a different name
                            // is refused while the counter is non-zero.
                            if(VotesBan != 0 && !target.getName().equalsIgnoreCase(banTarget)){
                                p.sendMessage(prefixError+voteBan.replaceAll("-player-", banTarget));
                            } else if(!votesBan.containsKey(p)){
                                banTarget = target.getName();
                                votesBand = atLeastVotes;
                            VotesBan++;
                            votesBan.put(p, null);
                            if (VotesBan == 1){
                                    Bukkit.broadcastMessage(voteBan.replaceAll("-player-", target.getName()));
                            } currVotes = currVotes.replace("-Votes-", String.valueOf(VotesBan));
                            currVotesBan = currVotesBan.replace("-VotesBan-", String.valueOf(VotesBan));
                            p.sendMessage(prefixCurrVotes+currVotes); 
                            // Reaching the threshold with the target online bans and kicks them;
                            // otherwise the voter is told the player is offline. Either way the
                            // counter and voters are cleared.
                            if(VotesBan >= votesBand){
                                if(target.isOnline()){
                                // The ban is added by name with the ban message as reason; a null
                                // expiry makes it permanent and the source is left null.
                                getServer().getBanList(BanList.Type.PROFILE).addBan(target.getName(), prefixVote+banned, null, null);
                                target.kickPlayer(prefixVote+banned);
                                VotesFirst = true;
                                } else {
                                    p.sendMessage(prefixError+playerOff);
                                }
                                VotesBan = 0;
                                
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votesBan.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesBan.remove(offp);
      }
                            }
                        } else if(VotesBan >= votesBand){
                                // Handles a voter already recorded while the counter meets the
                                // threshold: the ban is carried out and the vote reset, as on the
                                // first path.
                                if(votesBan.containsKey(p)){
                                    if(target.isOnline()){
                                        getServer().getBanList(BanList.Type.PROFILE).addBan(target.getName(), prefixVote+banned, null, null);
                                    target.kickPlayer(prefixVote+banned);
                                VotesFirst = true;
                                } else {
                                    p.sendMessage(prefixError+playerOff);
                                }
                                VotesBan = 0;
                                
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votesBan.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesBan.remove(offp);
      }
                                }
                            } else if(votesBan.containsKey(p)){
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                         }
                    } else if(!p.hasPermission("uvote.ban")){
                        p.sendMessage(prefixError+noPermission);
                   }
                }
            }
            if(args.length == 1){
                if (args[0].equalsIgnoreCase("unban")){
                p.sendMessage(ChatColor.AQUA+""+BOLD+"Usage: /(u)vote unban <player>");
                }
                } 
            else if(args.length == 2){
                if(args[0].equalsIgnoreCase("unban")){
                // Unban looks the name up among offline players, so banned players who cannot join
                // can be targeted; there is no bypass check for this type.
                OfflinePlayer target = getServer().getOfflinePlayer(args[1]);
                    if(p.hasPermission("uvote.unban")){
                        // hasPlayedBefore is the only check on the name; a name with no history on
                        // this server gets no reply.
                        if(target.hasPlayedBefore()){
                            // Only one unban vote runs at a time; a different name is refused
                            // while the counter is non-zero, naming the current target.
                            if(VotesunBan != 0 && !target.getName().equalsIgnoreCase(unBanTarget)){
                                p.sendMessage(prefixError+voteunBan.replaceAll("-player-", unBanTarget));
                            } else if(!votesunBan.containsKey(p)){
                                unBanTarget = target.getName();
                                votesUnBand = atLeastVotes;
                            VotesunBan++;
                            votesunBan.put(p, null);
                            if (VotesunBan == 1){
                                Bukkit.broadcastMessage(voteunBan.replaceAll("-player-", target.getName())); 
                            } currVotes = currVotes.replace("-Votes-", String.valueOf(VotesunBan));
                            p.sendMessage(prefixCurrVotes+currVotes); 
                            // Reaching the threshold removes the target's ban entry by name, then
                            // zeroes the counter and clears the voters.
                            if(VotesunBan >= votesUnBand){
                                if(target.hasPlayedBefore()){
                                getServer().getBanList(BanList.Type.PROFILE).pardon(target.getName());
                                } else {
                                    p.sendMessage(prefixError+playerHPlayedBef);
                                }
                                VotesunBan = 0;
                                
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votesunBan.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesunBan.remove(offp);
      }
                            }
                        } else if(VotesunBan >= votesUnBand){
                                // Same pardon and reset when this voter is already recorded and
                                // the threshold is met.
                                if(votesunBan.containsKey(p)){
                                    if(target.hasPlayedBefore()){
                                        getServer().getBanList(BanList.Type.PROFILE).pardon(target.getName());
                                } else {
                                    p.sendMessage(prefixError+playerHPlayedBef);
                                }
                                VotesunBan = 0;
                                
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votesunBan.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votesunBan.remove(offp);
      }
                                }
                            } else if(votesunBan.containsKey(p)){
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                         }
                    } else if(!p.hasPermission("uvote.unban")){
                        p.sendMessage(prefixError+noPermission);
                   }
                }
            }
            // reloadConfig reads the file from disk and saveConfig writes it back. Messages and
            // settings kept in fields were read when the plugin object was built, so edits only
            // take effect after a server reload, as the reply says.
            if(args.length == 1 && args[0].equalsIgnoreCase("save")){
                    
                
                    if(p.hasPermission("uvote.save")){
                    reloadConfig();
                saveConfig();
                p.sendMessage(reloadPlugin);
                p.sendMessage(ChatColor.RED+"Now you can "+ChatColor.GREEN+"/reload");
                    }else if(!p.hasPermission("uvote.save")){
                    p.sendMessage(prefixError+noPermission);
                }
                
            }
            // Day vote has no target: voters just accumulate until the threshold is met.
            if(args.length == 1 && args[0].equalsIgnoreCase("timeDay")){
                    
                if(p.hasPermission("uvote.timeday")){
                    // A new voter refreshes the threshold, counts once and is recorded; the first
                    // one triggers the public broadcast.
                    if(!votestimeDay.containsKey(p)){
                        votesTimeDayd = atLeastVotes;
                        VotestimeDay++;
                        votestimeDay.put(p, null);
                        if (VotestimeDay == 1){
                            Bukkit.broadcastMessage(votetimeDay); 
                        } currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotestimeDay)); 
                        p.sendMessage(prefixCurrVotes+currVotes); 
                        // On success every loaded world's time is set to 0, then the counter and
                        // voters are cleared before the result is broadcast.
                        if(VotestimeDay >= votesTimeDayd){
                            for (World world : Bukkit.getServer().getWorlds()) {
                            world.setTime(0);
                            } 
                            VotestimeDay = 0;
                            for(Player allp : Bukkit.getOnlinePlayers()){
          votestimeDay.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votestimeDay.remove(offp);
      }
                            Bukkit.broadcastMessage(prefixVote+voteDay);
                    } 
                        }else if(VotestimeDay >= votesTimeDayd){
                                // Runs when this voter is already recorded and the count already
                                // meets the threshold: the same time change, reset and broadcast
                                // are carried out.
                                if(votestimeDay.containsKey(p)){
                                    for (World world : Bukkit.getServer().getWorlds()) {
                            world.setTime(0);
                            }
                                VotestimeDay = 0;
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votestimeDay.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votestimeDay.remove(offp);
      }
                                Bukkit.broadcastMessage(prefixVote+voteDay);
                                }
                            } else if(votestimeDay.containsKey(p)){
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                        } else if(!p.hasPermission("uvote.timeday")){
                p.sendMessage(prefixError+noPermission);
            }
            }
            // Night vote mirrors the day vote, differing only in the time value it sets.
            if(args.length == 1 && args[0].equalsIgnoreCase("timeNight")){
                    
                if(p.hasPermission("uvote.timenight")){
                    if(!votestimeNight.containsKey(p)){
                        votesTimeNightd = atLeastVotes;
                        VotestimeNight++;
                        votestimeNight.put(p, null);
                        if (VotestimeNight == 1){
                            Bukkit.broadcastMessage(votetimeNight); 
                        } currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotestimeNight)); 
                        p.sendMessage(prefixCurrVotes+currVotes);  
                        if(VotestimeNight >= votesTimeNightd){
                            for (World world : Bukkit.getServer().getWorlds()) {
                            // Sets every loaded world's time to 13000.
                            world.setTime(13000);
                            } 
                            VotestimeNight = 0;
                            for(Player allp : Bukkit.getOnlinePlayers()){
          votestimeNight.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votestimeNight.remove(offp);
      }
                            Bukkit.broadcastMessage(prefixVote+voteNight);
                    }
                        }else if(VotestimeNight >= votesTimeNightd){
                                // Same night change, reset and broadcast for a voter already
                                // recorded once the threshold is met.
                                if(votestimeNight.containsKey(p)){
                                    for (World world : Bukkit.getServer().getWorlds()) {
                            world.setTime(13000);
                            }
                               VotestimeNight = 0;
                                for(Player allp : Bukkit.getOnlinePlayers()){
          votestimeNight.remove(allp);
      } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
          votestimeNight.remove(offp);
      }
                                Bukkit.broadcastMessage(prefixVote+voteNight);
                                }
                            } else if(votestimeNight.containsKey(p)){
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                        } else if(!p.hasPermission("uvote.timenight")){
                p.sendMessage(prefixError+noPermission);
            }
            }
            // Clear-weather vote: the same steps as day and night, but on success it ends storms
            // in every world.
            if(args.length == 1 && args[0].equalsIgnoreCase("weatherSun")){
                    
                if(p.hasPermission("uvote.weathersun")){
                    if(!votesWsun.containsKey(p)){
                        votesWSund = atLeastVotes;
                        VotesWsun++;
                        votesWsun.put(p, null);
                        if (VotesWsun == 1){
                            Bukkit.broadcastMessage(voteWsun); 
                        } 
                        currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotesWsun)); 
                        p.sendMessage(prefixCurrVotes+currVotes); 
                        if(VotesWsun >= votesWSund){
                            for (World world : Bukkit.getServer().getWorlds()) {
                            // setStorm(false) is applied to each loaded world, not only the
                            // voter's world.
                            world.setStorm(false);
                            } 
                            VotesWsun = 0;
                            for(Player allp : Bukkit.getOnlinePlayers()){
                            votesWsun.remove(allp);
                            } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
                            votesWsun.remove(offp);
                        }
                            Bukkit.broadcastMessage(prefixVote+voteWeatherSun);
                    } 
                        }else if(VotesWsun >= votesWSund){
                                // Same weather change, reset and broadcast when this voter is
                                // already recorded and the threshold is met.
                                if(votesWsun.containsKey(p)){
                                    for (World world : Bukkit.getServer().getWorlds()) {
                            world.setStorm(false);
                            }
                                VotesWsun = 0;
                                for(Player allp : Bukkit.getOnlinePlayers()){
                            votesWsun.remove(allp);
                            } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
                            votesWsun.remove(offp);
                        }
                                Bukkit.broadcastMessage(prefixVote+voteWeatherSun);
                                }
                            } else if(votesWsun.containsKey(p)){
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                        } else if(!p.hasPermission("uvote.weathersun")){
                p.sendMessage(prefixError+noPermission);
            }
            }
            // Storm vote: the same steps, turning storms on in every loaded world on success.
            if(args.length == 1 && args[0].equalsIgnoreCase("weatherStorm")){
                    
                if(p.hasPermission("uvote.weatherstorm")){
                    if(!votesWstorm.containsKey(p)){
                        votesWStormd = atLeastVotes;
                        VotesWstorm++;
                        votesWstorm.put(p, null);
                        if (VotesWstorm == 1){
                            Bukkit.broadcastMessage(voteWstorm); 
                        } currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotesWstorm));
                        p.sendMessage(prefixCurrVotes+currVotes);
                        if(VotesWstorm >= votesWStormd){
                            for (World world : Bukkit.getServer().getWorlds()) {
                            // setStorm(true) in every world; the world's own weather cycle decides
                            // what happens afterwards.
                            world.setStorm(true);
                            } 
                            VotesWstorm = 0;
                            for(Player allp : Bukkit.getOnlinePlayers()){
                            votesWstorm.remove(allp);
                            } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
                            votesWstorm.remove(offp);
                        }
                            Bukkit.broadcastMessage(prefixVote+voteWeatherStorm);
                    } 
                        }else if(VotesWstorm >= votesWStormd){
                                if(votesWstorm.containsKey(p)){
                                    for (World world : Bukkit.getServer().getWorlds()) {
                            world.setStorm(true);
                            }
                                VotesWstorm = 0;
                                for(Player allp : Bukkit.getOnlinePlayers()){
                            votesWstorm.remove(allp);
                            } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
                            votesWstorm.remove(offp);
                        }
                                Bukkit.broadcastMessage(prefixVote+voteWeatherStorm);
                                }
                            } else if(votesWstorm.containsKey(p)){
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                        } else if(!p.hasPermission("uvote.weatherstorm")){
                p.sendMessage(prefixError+noPermission);
            }
            }
            // With no name, players holding the mute permission get usage and others get the
            // no-permission message.
            if(args.length == 1 && args[0].equalsIgnoreCase("mute")){
                if(p.hasPermission("uvote.mute")){
                    p.sendMessage(ChatColor.RED+"USAGE: /(u)vote mute <Player>");
                } else {
                    p.sendMessage(prefixError+noPermission);
                }
            }
            // Mute vote: target must be online, has no bypass check, and only one mute vote runs
            // at a time.
            if(args.length == 2 && args[0].equalsIgnoreCase("mute")){
                Player target = getServer().getPlayerExact(args[1]);
                if(p.hasPermission("uvote.mute")){
                    if(target == null){
                        p.sendMessage(prefixError+playerOff);
                    } else if(VotesMute != 0 && !target.getName().equalsIgnoreCase(muteTarget)){
                        // While a mute vote is open for someone else, this vote is refused and the
                        // message names the current target.
                        p.sendMessage(prefixError+voteMute.replaceAll("-player-", muteTarget));
                    } else if(!votesMute.containsKey(p)){
                        // A new voter sets the target, refreshes the threshold, counts once and is
                        // recorded; the first voter triggers the broadcast.
                        muteTarget = target.getName();
                        votesMuted = atLeastVotes;
                        VotesMute++;
                        votesMute.put(p, null);
                        if (VotesMute == 1){
                            Bukkit.broadcastMessage(voteMute.replaceAll("-player-", target.getName())); 
                        } currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotesMute));
                        p.sendMessage(prefixCurrVotes+currVotes);
                        // On success the target is added to the mute list and a delayed task
                        // removes them after muteTime seconds; the counter and voters are then
                        // cleared.
                        if(VotesMute >= votesMuted){
                            mute.add(target);
                            // The delay is 20*muteTime ticks; the Runnable keeps the Player
                            // object, so it removes the same entry that was added.
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
  @Override
  public void run() {
    // remove drops one occurrence; if the player was muted twice, there are two entries and two
    // timers, and chat is blocked until the last one expires.
    mute.remove(target);
  }
             }, 20*muteTime);
                            VotesMute = 0;
                            for(Player allp : Bukkit.getOnlinePlayers()){
                            votesMute.remove(allp);
                            } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
                            votesMute.remove(offp);
                        }
                            
                    } 
                        }else if(VotesMute >= votesMuted){
                                // Handles a voter already recorded while the count meets the
                                // threshold: the target is muted with its own unmute timer and the
                                // vote is reset.
                                if(votesMute.containsKey(p)){
                                    mute.add(target);
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
  @Override
  public void run() {
    mute.remove(target);
  }
             }, 20*muteTime);
                            VotesMute = 0;
                                for(Player allp : Bukkit.getOnlinePlayers()){
                            votesMute.remove(allp);
                            } for (OfflinePlayer offp : Bukkit.getOfflinePlayers()){
                            votesMute.remove(offp);
                        }
                                }
                            } else if(votesMute.containsKey(p)){
                                p.sendMessage(prefixError+alreadyVoted);
                            }
                        } else if(!p.hasPermission("uvote.mute")){
                p.sendMessage(prefixError+noPermission);
            }
            }
        }
        // /votes shows, for each of the eight types, the current count against its threshold, to
        // players with uvote.showvotes.
        if (label.equalsIgnoreCase("votes")){
            if (p.hasPermission("uvote.showvotes")){
            String voteskick = ChatColor.AQUA+""+BOLD+"VotesKick: ";
            String votesban = ChatColor.AQUA+""+BOLD+"VotesBan: ";  
            String votesunban = ChatColor.AQUA+""+BOLD+"VotesUnban: ";  
            String votestday = ChatColor.AQUA+""+BOLD+"VotesTimeDay: ";  
            String votestnight = ChatColor.AQUA+""+BOLD+"VotesTimeNight: ";  
            String votesweathersun = ChatColor.AQUA+""+BOLD+"VotesWeatherSun: ";  
            String votesweatherstorm = ChatColor.AQUA+""+BOLD+"VotesWeatherStorm: ";  
            String votesmute = ChatColor.AQUA+""+BOLD+"VotesMute: ";
            // The number after the slash is the per-type threshold last copied from atLeastVotes,
            // which can differ from the live value until that type gets its next voter.
            p.sendMessage(voteskick+ChatColor.GRAY+VotesKick+"/"+votesKickd);
            p.sendMessage(votesban+ChatColor.GRAY+VotesBan+"/"+votesBand);
            p.sendMessage(votesunban+ChatColor.GRAY+VotesunBan+"/"+votesUnBand);
            p.sendMessage(votestday+ChatColor.GRAY+VotestimeDay+"/"+votesTimeDayd);
            p.sendMessage(votestnight+ChatColor.GRAY+VotestimeNight+"/"+votesTimeNightd);
            p.sendMessage(votesweathersun+ChatColor.GRAY+VotesWsun+"/"+votesWSund);
            p.sendMessage(votesweatherstorm+ChatColor.GRAY+VotesWstorm+"/"+votesWStormd);
            p.sendMessage(votesmute+ChatColor.GRAY+VotesMute+"/"+votesMuted);
            
            } else if(!p.hasPermission("uvote.showvotes")){
            p.sendMessage(prefixError+noPermission);
            }
            
        }
        // Returning true for every path keeps Bukkit from adding its usage message after the
        // replies above.
        return true;
    }
}
