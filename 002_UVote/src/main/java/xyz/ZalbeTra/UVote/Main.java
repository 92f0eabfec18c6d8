/*
 * Runs player votes on a Bukkit server to kick, ban, unban or mute a named player, to set every
 * world to day or night, and to clear or start storms. Each vote type keeps a counter and a map of
 * who has voted. onCommand adds a voter, announces the vote that opens a round, and once the count
 * reaches atLeastVotes carries out the action and empties both. When enabled, autoCount recomputes
 * that threshold from the online players at the start of every command. Tasks started in onEnable
 * broadcast reminders for open rounds and zero unfinished counts on a fixed period, while the chat
 * listener drops messages from players in the mute list until a delayed task takes them out.
 */
package xyz.ZalbeTra.UVote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin and its own event listener; onEnable registers it for chat events.
 */
public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Number of players who have voted in the current round of each type. Zero means no round is
	 * open, and the reset tasks, the reminder task and the different-target checks in onCommand
	 * all test for that.
	 */
	public int VotesKick = 0;
	public int VotesBan = 0;
	public int VotestimeDay = 0;
	public int VotesunBan = 0;
	public int VotestimeNight = 0;
	public int VotesWsun = 0;
	public int VotesWstorm = 0;
	public int VotesMute = 0;
	public boolean VotesFirst = true;
	/** The player named by the open kick, ban, unban or mute vote; a vote may name no other. */
	public String kickTarget;
	public String banTarget;
	public String unBanTarget;
	public String muteTarget;
	/**
	 * Players now muted. onPlayerChat reads it on the asynchronous chat thread while commands and
	 * the unmute task change it on the main thread; CopyOnWriteArrayList lets those reads go ahead
	 * without locking.
	 */
	CopyOnWriteArrayList<Player> mute = new CopyOnWriteArrayList<>();
	
	/**
	 * Seconds a vote-mute lasts; onCommand multiplies it by 20 to get the delay in ticks.
	 */
	public int muteTime = getConfig().getInt("muteTime");
	/**
	 * Message texts are read from the config once, when the plugin object is built, with every &
	 * turned into the § colour code. Only currVotes and currVotesBan are read again later, at the
	 * start of each command.
	 */
	public String prefixVote = getConfig().getString("prefixVote").replaceAll("&", "§");
	public String prefixError = getConfig().getString("prefixError").replaceAll("&", "§");
	public String prefixCurrVotes = getConfig().getString("prefixCurrVotes").replaceAll("&", "§");
	/**
	 * Progress template sent to each voter. onCommand rebuilds it on every call, putting the
	 * threshold into -atLeastVotes- and the current count into -Votes-.
	 */
	public String currVotes = getConfig().getString("currVotes").replaceAll("&", "§");
	public String currVotesBan = getConfig().getString("currVotesBan").replaceAll("&", "§");
	public String votedOff = getConfig().getString("votedOff").replaceAll("&", "§");
	public String banned = getConfig().getString("banned").replaceAll("&", "§");
	public String alreadyVoted = getConfig().getString("alreadyVoted").replaceAll("&", "§");
	public String playerOff = getConfig().getString("playerOff").replaceAll("&", "§");
	public String playerHPlayedBef = getConfig().getString("playerHPlayedBef").replaceAll("&", "§");
	public String noPermission = getConfig().getString("noPermission").replaceAll("&", "§");
	public String voteDay = getConfig().getString("voteDay").replaceAll("&", "§");
	public String voteNight = getConfig().getString("voteNight").replaceAll("&", "§");
	public String muted = getConfig().getString("muted").replaceAll("&", "§");
	public String voteWeatherSun = getConfig().getString("voteWeatherSun").replaceAll("&", "§");
	public String voteWeatherStorm = getConfig().getString("voteWeatherStorm").replaceAll("&", "§");
	public String reloadPlugin = getConfig().getString("reloadPlugin").replaceAll("&", "§");
	public String BOLD = ""+ChatColor.BOLD;
	/**
	 * Broadcast when the first vote of a round is cast. In the kick, ban, unban and mute texts
	 * -player- becomes the target's name, and the same text is sent as the error when someone
	 * names a different target during an open round.
	 */
	public String voteKick = getConfig().getString("sTvoteKick").replaceAll("&", "§");
	public String voteBan = getConfig().getString("sTvoteBan").replaceAll("&", "§");
	public String votetimeDay = getConfig().getString("sTvotetimeDay").replaceAll("&", "§");
	public String voteunBan = getConfig().getString("sTvoteunBan").replaceAll("&", "§");
	public String votetimeNight = getConfig().getString("sTvotetimeNight").replaceAll("&", "§");
	public String voteWstorm = getConfig().getString("sTvoteWstorm").replaceAll("&", "§");
	public String voteWsun = getConfig().getString("sTvoteWsun").replaceAll("&", "§");
	public String voteMute = getConfig().getString("sTvoteMute").replaceAll("&", "§");
	public boolean sTvoteKick = false;
	public boolean sTvoteBan = false;
	public boolean sTvotetimeDay = false;
	public boolean sTvoteunBan = false;
	public boolean sTvotetimeNight = false;
	public boolean sTvoteWstorm = false;
	public boolean sTvoteWsun = false;
	public boolean sTvoteMute = false;
	
	/**
	 * Reminders that the repeating task in onEnable broadcasts for each vote type whose counter is
	 * not zero.
	 */
	public String KickSchedulerMSG = getConfig().getString("KickSchedulerMSG").replaceAll("&", "§");
	public String BanSchedulerMSG = getConfig().getString("BanSchedulerMSG").replaceAll("&", "§");
	public String timeDaySchedulerMSG = getConfig().getString("timeDaySchedulerMSG").replaceAll("&", "§");
	public String unBanSchedulerMSG = getConfig().getString("unBanSchedulerMSG").replaceAll("&", "§");
	public String timeNightSchedulerMSG = getConfig().getString("timeNightSchedulerMSG").replaceAll("&", "§");
	public String WstormSchedulerMSG = getConfig().getString("WstormSchedulerMSG").replaceAll("&", "§");
	public String WsunSchedulerMSG = getConfig().getString("WsunSchedulerMSG").replaceAll("&", "§");
	public String MuteSchedulerMSG = getConfig().getString("MuteSchedulerMSG").replaceAll("&", "§");
	/**
	 * Minutes between reminders. onEnable converts it with *20*60, so 2 gives a period of 2400
	 * ticks.
	 */
	public int SchedulerMSGTime = getConfig().getInt("SchedulerTime");
	
	public boolean VOTEKICK = false;
	public boolean VOTEBAN = false;
	public boolean VOTEUNBAN = false;
	public boolean VOTETIMEDAY = false;
	public boolean VOTETIMENIGHT = false;
	public boolean VOTEWSUN = false;
	public boolean VOTEWSTORM = false;
	public boolean VOTEMUTE = false;
	
	/**
	 * Voters of the current round for each type. Only the keys matter, since every value put is
	 * null. A present key means that player has already voted, and the map is emptied whenever the
	 * action runs or the round is reset.
	 */
	public final HashMap<Player, ArrayList<Block>> votesKick = new HashMap<Player, ArrayList<Block>>();
	public final HashMap<Player, ArrayList<Block>> votesBan = new HashMap<Player, ArrayList<Block>>();
	public final HashMap<Player, ArrayList<Block>> votestimeDay = new HashMap<Player, ArrayList<Block>>();
	public final HashMap<Player, ArrayList<Block>> votesunBan = new HashMap<Player, ArrayList<Block>>();
	public final HashMap<Player, ArrayList<Block>> votestimeNight = new HashMap<Player, ArrayList<Block>>();
	public final HashMap<Player, ArrayList<Block>> votesWsun = new HashMap<Player, ArrayList<Block>>();
	public final HashMap<Player, ArrayList<Block>> votesWstorm = new HashMap<Player, ArrayList<Block>>();
	public final HashMap<Player, ArrayList<Block>> votesMute = new HashMap<Player, ArrayList<Block>>();
	
	
	/**
	 * Minutes in the period of each type's reset task in StartTimerToEnd.
	 */
	public int KickEndTime = getConfig().getInt("VoteEnds.KickEndTime");
	public int BanEndTime = getConfig().getInt("VoteEnds.BanEndTime");
	public int timeDayEndTime = getConfig().getInt("VoteEnds.timeDayEndTime");
	public int unBanEndTime = getConfig().getInt("VoteEnds.unBanEndTime");
	public int timeNightEndTime = getConfig().getInt("VoteEnds.timeNightEndTime");
	public int WstormEndTime = getConfig().getInt("VoteEnds.WstormEndTime");
	public int WsunEndTime = getConfig().getInt("VoteEnds.WsunEndTime");
	public int MuteEndTime = getConfig().getInt("VoteEnds.MuteEndTime");
	
	/**
	 * Broadcast when a reset task zeroes an unfinished round.
	 */
	public String KickEndMsg = getConfig().getString("VoteEndsMessages.KickEndMsg").replaceAll("&", "§");
	public String BanEndMsg = getConfig().getString("VoteEndsMessages.BanEndMsg").replaceAll("&", "§");
	public String timeDayEndMsg = getConfig().getString("VoteEndsMessages.timeDayEndMsg").replaceAll("&", "§");
	public String unBanEndMsg = getConfig().getString("VoteEndsMessages.unBanEndMsg").replaceAll("&", "§");
	public String timeNightEndMsg = getConfig().getString("VoteEndsMessages.timeNightEndMsg").replaceAll("&", "§");
	public String WstormEndMsg = getConfig().getString("VoteEndsMessages.WstormEndMsg").replaceAll("&", "§");
	public String WsunEndMsg = getConfig().getString("VoteEndsMessages.WsunEndMsg").replaceAll("&", "§");
	public String MuteEndMsg = getConfig().getString("VoteEndsMessages.MuteEndMsg").replaceAll("&", "§");
	
	// Periodically resets an unfinished vote of the given type and clears its voters
	public void StartTimerToEnd(String FelulDeVot){
		// Each matching name schedules one repeating task, and a name matching none of the eight
		// schedules nothing. The tasks run on a fixed period counted from plugin start, not from
		// when a round opens. A round can therefore be cleared at any point between just after its
		// first vote and one full period later.
		if (FelulDeVot.equals("Kick")){
			// The first run comes after 60 ticks, then one every KickEndTime minutes, so 10
			// minutes gives 10*20*60 = 12000 ticks. A run does nothing while the count is 0.
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotesKick != 0){
						VotesKick=0;
						Bukkit.broadcastMessage(KickEndMsg);
						// Dropping the key of every online and offline player empties the voter
						// map, so those players can vote again in the next round.
						for (Player allp : getServer().getOnlinePlayers()){
							votesKick.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votesKick.remove(offp);
						}
					}
				}
			}, 60L, KickEndTime*20*60);
		}if (FelulDeVot.equals("Ban")){
			// This block and the five after it follow the Kick pattern, each with its own counter,
			// voter map, period and end message.
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotesBan != 0){
						VotesBan = 0;
						Bukkit.broadcastMessage(BanEndMsg);
						for (Player allp : getServer().getOnlinePlayers()){
							votesBan.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votesBan.remove(offp);
						}
					}
				}
			}, 60L, BanEndTime*20*60);
		}if (FelulDeVot.equals("timeDay")){
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotestimeDay != 0){
						VotestimeDay = 0;
						Bukkit.broadcastMessage(timeDayEndMsg);
						for (Player allp : getServer().getOnlinePlayers()){
							votestimeDay.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votestimeDay.remove(offp);
						}
					}
				}
			}, 60L, timeDayEndTime*20*60);
		}if (FelulDeVot.equals("unBan")){
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotesunBan != 0){
						VotesunBan = 0;
						Bukkit.broadcastMessage(unBanEndMsg);
						for (Player allp : getServer().getOnlinePlayers()){
							votesunBan.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votesunBan.remove(offp);
						}
					}
				}
			}, 60L, unBanEndTime*20*60);
		}if (FelulDeVot.equals("timeNight")){
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotestimeNight != 0){
						VotestimeNight = 0;
						Bukkit.broadcastMessage(timeNightEndMsg);
						for (Player allp : getServer().getOnlinePlayers()){
							votestimeNight.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votestimeNight.remove(offp);
						}
					}
				}
			}, 60L, timeNightEndTime*20*60);
		}if (FelulDeVot.equals("Wstorm")){
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotesWstorm != 0){
						VotesWstorm = 0;
						Bukkit.broadcastMessage(WstormEndMsg);
						for (Player allp : getServer().getOnlinePlayers()){
							votesWstorm.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votesWstorm.remove(offp);
						}
					}
				}
			}, 60L, WstormEndTime*20*60);
		}if (FelulDeVot.equals("Wsun")){
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotesWsun != 0){
						VotesWsun = 0;
						Bukkit.broadcastMessage(WsunEndMsg);
						for (Player allp : getServer().getOnlinePlayers()){
							votesWsun.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votesWsun.remove(offp);
						}
					}
				}
			}, 60L, WsunEndTime*20*60);
		}if (FelulDeVot.equals("Mute")){
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					if (VotesMute != 0){
						VotesMute = 0;
						Bukkit.broadcastMessage(MuteEndMsg);
						for (Player allp : getServer().getOnlinePlayers()){
							votesMute.remove(allp);
						}
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							votesMute.remove(offp);
						}
					}
				}
			}, 60L, MuteEndTime*20*60);
		}
	}
	/**
	 * Registering this object as a listener is what lets onPlayerChat receive chat events.
	 */
	public void onEnable(){Bukkit.getServer().getPluginManager().registerEvents(this, this);
     // copyDefaults followed by saveConfig writes any default keys missing from config.yml into
     // the file.
     getConfig().options().copyDefaults(true);
     saveConfig();
     // If Metrics throws IOException, the exception is swallowed and enabling goes on with the
     // reset and reminder tasks.
     try {
          Metrics metrics = new Metrics(this);
          metrics.start();
     } catch (IOException e) {
     }
     // Starts one reset task per vote type. The order of these calls does not matter because each
     // task has its own counter and map.
     this.StartTimerToEnd("Kick");
     this.StartTimerToEnd("Ban");
     this.StartTimerToEnd("Mute");
     this.StartTimerToEnd("timeDay");
     this.StartTimerToEnd("timeNight");
     this.StartTimerToEnd("Wstorm");
     this.StartTimerToEnd("unBan");
     this.StartTimerToEnd("Wsun");
     // Reminder task: after 60 ticks and then every SchedulerMSGTime minutes, it broadcasts the
     // reminder for each type with an open round, so several may go out in a single run.
     Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        public void run() {
        	if (VotesBan != 0){
    			Bukkit.broadcastMessage(BanSchedulerMSG);
    		}
    		if (VotesKick != 0){
    			Bukkit.broadcastMessage(KickSchedulerMSG);
    		}
    		if (VotesMute != 0){
    			Bukkit.broadcastMessage(MuteSchedulerMSG);
    		}
    		if (VotestimeDay != 0){
    			Bukkit.broadcastMessage(timeDaySchedulerMSG);
    		} 
    		if (VotestimeNight != 0){
    			Bukkit.broadcastMessage(timeNightSchedulerMSG);
    		}
    		if (VotesWstorm != 0){
    			Bukkit.broadcastMessage(WstormSchedulerMSG);
    		}
    		if (VotesunBan != 0){
    			Bukkit.broadcastMessage(unBanSchedulerMSG);
    		}
    		if (VotesWsun != 0){
    			Bukkit.broadcastMessage(WsunSchedulerMSG);
    		}
        }
    }, 60L, SchedulerMSGTime*20*60);
}
	
	 /**
	  * Writes the in-memory config back to config.yml on shutdown.
	  */
	 public void onDisable(){       this.saveConfig();
	 }
		
		public void set(String option, Object value) {
			
		}
	
		/**
		 * Runs for each chat message. A sender in the mute list has the message cancelled and gets
		 * the muted notice instead, and all other players are left alone.
		 */
		@EventHandler
		public void onPlayerChat(AsyncPlayerChatEvent event){
			Player p = event.getPlayer();
			if (mute.contains(p)){
				event.setCancelled(true); 
				p.sendMessage(prefixError+muted);
			}
			
		}
	    /**
	     * Config switch. When true, autoCount replaces atLeastVotes at the start of every command.
	     */
	    public boolean autoCount = getConfig().getBoolean("autoCount");
	   	/**
	   	 * Number of voters needed to carry out an action. It stays at the config value unless
	   	 * autoCount is on.
	   	 */
	   	public int atLeastVotes = getConfig().getInt("atLeastVotes");
	    /**
	     * Counts from -1 and adds one for each online player holding bukkit.command.help, so four
	     * such players give a threshold of 3. If none holds it the result is -1, and any single
	     * vote meets it. A player without the permission lowers the count by one only when
	     * reported as not online.
	     */
	    public void autoCount(){
			if (autoCount){
				atLeastVotes = -1;
				for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()){
			    	if (onlinePlayer.hasPermission("bukkit.command.help")){
			    		atLeastVotes++;
			    	}else if (!onlinePlayer.isOnline()){
			    		atLeastVotes--;
			    	}
			    }
			}
		}
	    /**
	     * Only players may vote; the console and command blocks are refused. label is the alias
	     * used, so /vote and /uvote share the handler below.
	     */
	    public boolean onCommand(CommandSender sender, Command command, final String label, String[] args){
	        // autoCount runs first, so the vote messages and every vote below use the threshold for the
	        // players online now. currVotes and currVotesBan are filled afresh from their config keys.
	        autoCount();
	        // For example, with a threshold of 3 the template "-Votes-/-atLeastVotes-" becomes
	        // "-Votes-/3" here, and the vote branch that runs later fills in -Votes-.
	        currVotes = getConfig().getString("currVotes").replaceAll("&", "§").replace("-atLeastVotes-", String.valueOf(atLeastVotes));
	        currVotesBan = getConfig().getString("currVotesBan").replaceAll("&", "§").replace("-atLeastVotes-", String.valueOf(atLeastVotes));
	        if (!(sender instanceof Player)){
	        	sender.sendMessage(prefixError+"Only players can use this command.");
	        	return true;
	        }
	        final Player p = (Player) sender;
	        // The vote and uvote aliases share all the subcommands below. Each section is its own
	        // if-block that checks args for itself, so only the section whose first argument
	        // matches does anything.
	        if (label.equalsIgnoreCase("vote") || label.equalsIgnoreCase("uvote")) {
	        	if (args.length == 0) {
	        		p.sendMessage(ChatColor.AQUA + BOLD + "Usage: /(u)vote {type} {option}");
	        		p.sendMessage(ChatColor.GRAY + "Usage: /(u)vote list");
	        		p.sendMessage(ChatColor.YELLOW + "Usage: /votes");
	        	}
	        	if (args.length == 1) {
	        		if (args[0].equalsIgnoreCase("list")) {
	        			p.sendMessage(ChatColor.YELLOW + "Available votes: kick,ban,unban,timeDay,timeNight,weatherSun,weatherStorm,mute");
	        			p.sendMessage(ChatColor.GRAY
	        					+ "If you have any suggestion go to Bukkit/Spigot page and write your suggestion!");
	        		}
	        	}
	        	// One argument "kick" shows the kick usage, and two arguments run the kick vote.
	        	if (args.length == 1){
	               if (args[0].equalsIgnoreCase("kick")){
	        	        p.sendMessage(ChatColor.AQUA + BOLD + "Usage: /(u)vote kick <player>");
	               }
	            }else if (args.length == 2) {
	                if (args[0].equalsIgnoreCase("kick")){
	                	// getPlayerExact finds only an online player with exactly that name, so
	                	// null means nobody by that name is on.
	                	Player target = getServer().getPlayerExact(args[1]);
	                	if (p.hasPermission("uvote.kick")){
	                	  if (target == null){
	                	   	p.sendMessage(prefixError+playerOff);
	                	  }else if (target.isOnline()){
	                	   	// While a round is open for someone else, the voter is told the
	                	   	// current target and no second round starts. Naming the same target,
	                	   	// in any letter case, joins the open round.
	                	   	if (VotesKick != 0 && !target.getName().equalsIgnoreCase(kickTarget)){
	                	   		p.sendMessage(prefixError+voteKick.replaceAll("-player-", kickTarget));
	                	   	}else if (!votesKick.containsKey(p)){
	                	   		kickTarget = target.getName();
	    		               	VotesKick++;
	    						votesKick.put(p, null);
	    						// Only the vote that opens the round is broadcast; later votes
	    						// just send the progress to the voter.
	    						if (VotesKick == 1){
	    							Bukkit.broadcastMessage(voteKick.replaceAll("-player-", target.getName()));
	    						}
	    						  currVotes = currVotes.replace("-Votes-", String.valueOf(VotesKick));
	    						  p.sendMessage(prefixCurrVotes+currVotes);
	    						  // Threshold reached: carry out the action, then zero the counter
	    						  // and clear voters so a new round can start. The count may pass
	    						  // atLeastVotes when autoCount lowers it as players leave.
	    						  if (VotesKick >= atLeastVotes){ 
	    						   	   // The target is checked again before kicking. If it has
	    						   	   // gone, the voter is told, and the round is still reset
	    						   	   // below.
	    						   	   if (target.isOnline()){	   	                 				  
	    						           target.kickPlayer(prefixVote+votedOff);
	    						     }else{
	    							    p.sendMessage(prefixError+playerOff);
	    						     }
	    						   VotesKick=0;
	    						   for (Player allp : getServer().getOnlinePlayers()){
	    							   votesKick.remove(allp);
	    							   }
	    							for (OfflinePlayer offp : getServer().getOfflinePlayers()){
	    								 votesKick.remove(offp);
	    								}
	    							}
	    						}else if(VotesKick >= atLeastVotes){
	    						   if(votesKick.containsKey(p)){
		    			           if (target.isOnline()){ 
		                			   target.kickPlayer(prefixVote+votedOff);
		    			           }else{
	                					p.sendMessage(prefixError+playerOff);
	                                    }
	                				   VotesKick=0;
	                				   for (Player allp : getServer().getOnlinePlayers()){
                      				    	votesKick.remove(allp);
	    							   }
	    							for (OfflinePlayer offp : getServer().getOfflinePlayers()){
	    								 votesKick.remove(offp);
	    								}
	                              }
    						   }else{
    						       // Remaining case: the player has voted and the threshold is not
    						       // met, so they are told they already voted.
    						       if(votesKick.containsKey(p)){
                					p.sendMessage(prefixError+alreadyVoted);
    						      }
    						   }
	                	 }
               }else if(!p.hasPermission("uvote.kick")){
	               p.sendMessage(prefixError+noPermission);
               }
            }
            }
	         // One argument "ban" shows the ban usage, and two arguments run the ban vote.
	         if (args.length == 1){
                if (args[0].equalsIgnoreCase("ban")){
     	            p.sendMessage(ChatColor.AQUA + BOLD + "Usage: /(u)vote ban <player>");
       }
     }else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("ban")){
            	// Uses the same online lookup as kick, so a ban vote needs the target to be on the
            	// server.
            	Player target = getServer().getPlayerExact(args[1]);
            	// Fills the target's name into the ban template.
            	if (target != null){
            		currVotesBan = currVotesBan.replace("-player-", target.getName());
            	}
         	   if(p.hasPermission("uvote.ban")){
         		   if (target == null){
         			   p.sendMessage(prefixError+playerOff);
         		   }else if (target.hasPlayedBefore()){
                   	   	if (VotesBan != 0 && !target.getName().equalsIgnoreCase(banTarget)){
                   	   		p.sendMessage(prefixError+voteBan.replaceAll("-player-", banTarget));
                   	   	}else if (!votesBan.containsKey(p)){
                   		 banTarget = target.getName();
                   		 VotesBan++;
        			     votesBan.put(p, null);
        			     if (VotesBan == 1){
        				 Bukkit.broadcastMessage(voteBan.replaceAll("-player-", target.getName()));
        			     }
        			  	 // Both templates get the ban count, but the progress text sent to the
        			  	 // voter is currVotes.
        			  	 currVotes = currVotes.replace("-Votes-", String.valueOf(VotesBan));
        			 	 currVotesBan = currVotesBan.replace("-VotesBan-", String.valueOf(VotesBan));
        				 p.sendMessage(prefixCurrVotes+currVotes);
        				 // At the threshold an online target is marked banned and then kicked with
        				 // the banned message. Either way the counter and voter map are reset.
        				 if (VotesBan >= atLeastVotes){ 
        					 if (target.isOnline()){	 
                  	            target.setBanned(true);
      					        target.kickPlayer(prefixVote+banned);
      					        VotesFirst = true;
      					     }else{
      						    p.sendMessage(prefixError+playerOff);
      					     }
      						 VotesBan=0;
      					  for (Player allp : getServer().getOnlinePlayers()){
								   votesBan.remove(allp);
								   }
								for (OfflinePlayer offp : getServer().getOfflinePlayers()){
									 votesBan.remove(offp);
									}
                   			}
            			 }else if(VotesBan >= atLeastVotes){ 
                            if (votesBan.containsKey(p)){
                            	if (target.isOnline()){
                            		
      					            target.setBanned(true);
      					            target.kickPlayer(prefixVote+banned);
      					            VotesFirst = true; 
      					        }else{
      					         	p.sendMessage(prefixError+playerOff);
      				        	 }
      				        	 VotesBan=0;
      				          for (Player allp : getServer().getOnlinePlayers()){
								  votesBan.remove(allp);
							  }
	    							for (OfflinePlayer offp : getServer().getOfflinePlayers()){
	    								 votesBan.remove(offp);
	    								}
      				         }
      					 }else{
                           if(votesBan.containsKey(p)){
                         	   p.sendMessage(prefixError+alreadyVoted);
                           }
                    	 }
      				}
   		    }else if(!p.hasPermission("uvote.ban")){
	               p.sendMessage(prefixError+noPermission);
               }
			 }
	         }
	         if (args.length == 1){
	                if (args[0].equalsIgnoreCase("unban")){
	     	            p.sendMessage(ChatColor.AQUA + BOLD + "Usage: /(u)vote unban <player>");
	       }
	     }else if (args.length == 2) {
	            if (args[0].equalsIgnoreCase("unban")){
	            	// Looked up as an offline player by name, so the target need not be online.
	            	// hasPlayedBefore then filters out names that never joined.
	            	OfflinePlayer target = getServer().getOfflinePlayer(args[1]);
	         	   if(p.hasPermission("uvote.unban")){
	         		   if (target == null){
	         			   p.sendMessage(prefixError+playerOff);
	         		   }else if (target.hasPlayedBefore()){
	         		   if (VotesunBan != 0 && !target.getName().equalsIgnoreCase(unBanTarget)){
	         			   p.sendMessage(prefixError+voteunBan.replaceAll("-player-", unBanTarget));
	         		   }else if (!votesunBan.containsKey(p)){
	        			     unBanTarget = target.getName();
	        			     VotesunBan++;
	        			     votesunBan.put(p, null);
	        			     if (VotesunBan == 1){
	        			     Bukkit.broadcastMessage(voteunBan.replaceAll("-player-", target.getName()));
	        			     }
	        			     currVotes = currVotes.replace("-Votes-", String.valueOf(VotesunBan));
	        				 p.sendMessage(prefixCurrVotes+currVotes);
	        			     // At the threshold the ban flag is cleared. hasPlayedBefore is
	        			     // checked again, and if it fails the voter gets playerHPlayedBef. The
	        			     // round resets in both cases.
	        			     if (VotesunBan >= atLeastVotes){ 
	        					 if (target.hasPlayedBefore()){ 
	        					 	 target.setBanned(false);
	      						 }else{
	      							p.sendMessage(prefixError+playerHPlayedBef);
	      						 }
	      						VotesunBan=0;
	      					  for (Player allp : getServer().getOnlinePlayers()){
									   votesunBan.remove(allp);
									   }
									for (OfflinePlayer offp : getServer().getOfflinePlayers()){
										 votesunBan.remove(offp);
										}
	                   			}
	            		 }else if(VotesunBan >= atLeastVotes){ 
	            			 if (votesunBan.containsKey(p)){
	                            	if (target.hasPlayedBefore()){
	      					            target.setBanned(false); 
	      					        }else{
	      					         	p.sendMessage(prefixError+playerHPlayedBef);
	      								}
	      				        	 VotesunBan=0;
	      				          for (Player allp : getServer().getOnlinePlayers()){
									  votesunBan.remove(allp);
								  }
		    							for (OfflinePlayer offp : getServer().getOfflinePlayers()){
		    								 votesunBan.remove(offp);
		    								}
	      				          }
	      					 }else{
	      						 if(votesunBan.containsKey(p)){
		                         	   p.sendMessage(prefixError+alreadyVoted);
		                           }
	      					 }
	      					}
	         		   }else if(!p.hasPermission("uvote.unban")){
	           		     p.sendMessage(prefixError+noPermission);
	                   }
				 }
		         }
	     // Reloads config.yml from disk and writes it back. Fields filled when the plugin object
	     // was built keep their old values, which is why the reply tells the player to /reload.
	     if(args.length == 1 && args[0].equalsIgnoreCase("save")) {
	    	if(p.hasPermission("uvote.save")){
    	    reloadConfig();
    		saveConfig();
    		p.sendMessage(reloadPlugin);
    		p.sendMessage(ChatColor.RED+"Now you can "+ChatColor.GREEN+"/reload");
    		
    		
        }else if(!p.hasPermission("uvote.save")){
    		p.sendMessage(prefixError+noPermission);
    	}
      }
	     // Takes no target, so there is no different-target check; every voter in a round backs
	     // the same outcome.
	     if(args.length == 1 && args[0].equalsIgnoreCase("timeDay")){
	    	 if(p.hasPermission("uvote.timeday")){
	    	 if (!votestimeDay.containsKey(p)){
            	 VotestimeDay++;
	    		 votestimeDay.put(p, null);
	    		 if (VotestimeDay == 1){
	    			 Bukkit.broadcastMessage(votetimeDay);
	    		 }
            	 // replaceAll here and replace in the kick branch give the same result, because
            	 // -Votes- contains no regex metacharacters.
            	 currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotestimeDay));
            	 p.sendMessage(prefixCurrVotes+currVotes);
            	 if (VotestimeDay >= atLeastVotes){
            		 // Sets every loaded world to tick 0, then resets the round before
            		 // broadcasting the result.
            		 for (World world : Bukkit.getServer().getWorlds()){
	    				 	world.setTime(0L);
	    					}
            		     VotestimeDay = 0;
            		     for (Player allp : getServer().getOnlinePlayers()){
							   votestimeDay.remove(allp);
							   }
							for (OfflinePlayer offp : getServer().getOfflinePlayers()){
								 votestimeDay.remove(offp);
								}
					     Bukkit.broadcastMessage(prefixVote+voteDay);
            	 }
	         }else if(VotestimeDay >= atLeastVotes){
	        	 if (votestimeDay.containsKey(p)){
	        	    for (World world : Bukkit.getServer().getWorlds()){
        				world.setTime(0L);
        			}
        	        VotestimeDay = 0;
        	        for (Player allp : getServer().getOnlinePlayers()){
						   votestimeDay.remove(allp);
						   }
						for (OfflinePlayer offp : getServer().getOfflinePlayers()){
							 votestimeDay.remove(offp);
							}
        			 Bukkit.broadcastMessage(prefixVote+voteDay);
	        	 }
	         }else{
	        	 if(votestimeDay.containsKey(p)){
	        		 p.sendMessage(prefixError+alreadyVoted);
	        	 }
			}
	         
    }else if(!p.hasPermission("uvote.timeday")){
  		 p.sendMessage(prefixError+noPermission);
     }
	     }
	     // Same flow as timeDay, except that every world is set to tick 13000.
	     if(args.length == 1 && args[0].equalsIgnoreCase("timeNight")){
		    	 if(p.hasPermission("uvote.timenight")){
		    	 if (!votestimeNight.containsKey(p)){
	            	 VotestimeNight++;
	            	 votestimeNight.put(p, null);
		    		 if (VotestimeNight == 1){
		    			 Bukkit.broadcastMessage(votetimeNight);
		    		 }
	            	 currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotestimeNight));
	            	 p.sendMessage(prefixCurrVotes+currVotes);
	            	 if (VotestimeNight >= atLeastVotes){
	            		 for (World world : Bukkit.getServer().getWorlds()){
		    				world.setTime(13000L);
		    			}
	            		VotestimeNight = 0;	
	            		for (Player allp : getServer().getOnlinePlayers()){
							   votestimeNight.remove(allp);
							   }
							for (OfflinePlayer offp : getServer().getOfflinePlayers()){
								 votestimeNight.remove(offp);
								}
	        			 Bukkit.broadcastMessage(prefixVote+voteNight);
	            	 }
		         }else if(VotestimeNight >= atLeastVotes){
		        	 if (votestimeNight.containsKey(p)){
		        	    for (World world : Bukkit.getServer().getWorlds()){
	        				world.setTime(13000L);
	        			}
	        	        VotestimeNight = 0;
	        	        for (Player allp : getServer().getOnlinePlayers()){
							   votestimeNight.remove(allp);
							   }
							for (OfflinePlayer offp : getServer().getOfflinePlayers()){
								 votestimeNight.remove(offp);
								}
	        			 Bukkit.broadcastMessage(prefixVote+voteNight);
		        	 }
		         }else{
		        	 if(votestimeNight.containsKey(p)){
		        		 p.sendMessage(prefixError+alreadyVoted);
		        	 }
	              }
		    } else if(!p.hasPermission("uvote.timenight")){
		      p.sendMessage(prefixError+noPermission);
		    }
		     }
	     // Same flow as timeDay, with setStorm(false) applied to every world.
	     if(args.length == 1 && args[0].equalsIgnoreCase("weatherSun")){
    	   if(p.hasPermission("uvote.weathersun")){
    	   if (!votesWsun.containsKey(p)){
        	VotesWsun++;
        	votesWsun.put(p, null);
        	if (VotesWsun == 1){
        	 Bukkit.broadcastMessage(voteWsun);
        	}
        	currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotesWsun));
        	p.sendMessage(prefixCurrVotes+currVotes);
        	if (VotesWsun >= atLeastVotes){
        	  for (World world : Bukkit.getServer().getWorlds()){
	    		world.setStorm(false);
	    	  } 
        	  VotesWsun = 0;
        	  for (Player allp : getServer().getOnlinePlayers()){
				   votesWsun.remove(allp);
				   }
					for (OfflinePlayer offp : getServer().getOfflinePlayers()){
						 votesWsun.remove(offp);
						}
        	  Bukkit.broadcastMessage(prefixVote+voteWeatherSun);
        	}
         }else if(VotesWsun >= atLeastVotes){
     	    if (votesWsun.containsKey(p)){
     		  for (World world : Bukkit.getServer().getWorlds()){
 	    	   world.setStorm(false);
 	    	   } 
     		  VotesWsun = 0;
     		  for (Player allp : getServer().getOnlinePlayers()){
				   votesWsun.remove(allp);
				   }
					for (OfflinePlayer offp : getServer().getOfflinePlayers()){
						 votesWsun.remove(offp);
						}
     		  Bukkit.broadcastMessage(prefixVote+voteWeatherSun);
     	    }
      }else{
     	 if(votesWsun.containsKey(p)){
     	  p.sendMessage(prefixError+alreadyVoted);
     	 }
    	}
      }else if(!p.hasPermission("uvote.weathersun")){
	     p.sendMessage(prefixError+noPermission);
         }
       }
       // Same flow as weatherSun, with setStorm(true) applied to every world.
       if(args.length == 1 && args[0].equalsIgnoreCase("weatherStorm")){
      	   if(p.hasPermission("uvote.weatherstorm")){
      	   if (!votesWstorm.containsKey(p)){
          	VotesWstorm++;
          	votesWstorm.put(p, null);
          	if (VotesWstorm == 1){
          	 Bukkit.broadcastMessage(voteWstorm);
          	}
          	currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotesWstorm));
          	p.sendMessage(prefixCurrVotes+currVotes);
          	if (VotesWstorm >= atLeastVotes){
          	  for (World world : Bukkit.getServer().getWorlds()){
  	    	   world.setStorm(true);
  	    	  } 
          	VotesWstorm = 0;
          	for (Player allp : getServer().getOnlinePlayers()){
				   votesWstorm.remove(allp);
				   }
					for (OfflinePlayer offp : getServer().getOfflinePlayers()){
						 votesWstorm.remove(offp);
						}
          	Bukkit.broadcastMessage(prefixVote+voteWeatherStorm);
          	}
           }else if(VotesWstorm >= atLeastVotes){
       	      if (votesWstorm.containsKey(p)){
       		    for (World world : Bukkit.getServer().getWorlds()){
   	    	     world.setStorm(true);
   	    	    } 
       		    VotesWstorm = 0;
       		    for (Player allp : getServer().getOnlinePlayers()){
				   votesWstorm.remove(allp);
				   }
					for (OfflinePlayer offp : getServer().getOfflinePlayers()){
						 votesWstorm.remove(offp);
						}
       		    Bukkit.broadcastMessage(prefixVote+voteWeatherStorm);
       	      }
        }else{
       	   if(votesWstorm.containsKey(p)){
       	    p.sendMessage(prefixError+alreadyVoted);
       	   }
            }
        }else if(!p.hasPermission("uvote.weatherstorm")){
		   	p.sendMessage(prefixError+noPermission);
        }
        }
         // With one argument, only players holding uvote.mute see the usage; others get the
         // no-permission message.
         if(args.length == 1 && args[0].equalsIgnoreCase("mute")){
          if(p.hasPermission("uvote.mute")){
        	p.sendMessage(ChatColor.RED+"USAGE: /(u)vote mute <Player>");
         }else{
     	    p.sendMessage(prefixError+noPermission);
         }
         }if(args.length == 2 && args[0].equalsIgnoreCase("mute")){
          Player target = getServer().getPlayerExact(args[1]);
          if(p.hasPermission("uvote.mute")){
       	  if (target == null){
       	   p.sendMessage(prefixError+playerOff);
       	  }else if (VotesMute != 0 && !target.getName().equalsIgnoreCase(muteTarget)){
       	   p.sendMessage(prefixError+voteMute.replaceAll("-player-", muteTarget));
       	  }else if (!votesMute.containsKey(p)){
       	   muteTarget = target.getName();
       	   VotesMute++;
       	   votesMute.put(p, null);
       	   if (VotesMute == 1){
       	    Bukkit.broadcastMessage(voteMute.replaceAll("-player-", target.getName()));
       	   }
       	   currVotes = currVotes.replaceAll("-Votes-", String.valueOf(VotesMute));
       	   p.sendMessage(prefixCurrVotes+currVotes);
       	   if (VotesMute >= atLeastVotes){
       		 // The mute takes effect through the list that onPlayerChat checks.
       		 mute.add(target);
       		// The mute is lifted after muteTime seconds, that is muteTime * 20 ticks, so 60 gives
       		// 1200 ticks.
       		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					
					@Override
					public void run() {
						// remove takes out one matching entry, so a player added twice stays muted
						// until the second delayed task has run as well.
						mute.remove(target);
						} }, muteTime*20);
       		 // The voter round resets at once, while the mute itself lasts until the delayed task
       		 // runs.
       		 VotesMute = 0;
       		 for (Player allp : getServer().getOnlinePlayers()){
				   votesMute.remove(allp);
				   }
					for (OfflinePlayer offp : getServer().getOfflinePlayers()){
						 votesMute.remove(offp);
						}
       	    }
         }else if(VotesMute >= atLeastVotes){
        	 if (votesMute.containsKey(p)){
       		 mute.add(target);
       		 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					
					@Override
					public void run() {
						mute.remove(target);
						} }, muteTime*20);
       		 VotesMute = 0;
       		 for (Player allp : getServer().getOnlinePlayers()){
				   votesMute.remove(allp);
				   }
					for (OfflinePlayer offp : getServer().getOfflinePlayers()){
						 votesMute.remove(offp);
						}
        	 }
         }else{
        	 if (votesMute.containsKey(p)){
        	   p.sendMessage(prefixError+alreadyVoted);
        	 }
         }
        }else if(!p.hasPermission("uvote.mute")){
		    p.sendMessage(prefixError+noPermission);
	    }
       }
    }
	        // Lists each counter against the current threshold, for example "VotesKick: 2/3". The
	        // threshold shown is the one autoCount computed at the start of this command.
	        if (label.equalsIgnoreCase("votes")) {
	           if (p.hasPermission("uvote.showvotes")){
	        	   String voteskick = ""+ChatColor.AQUA+BOLD+"VotesKick: ";
					String votesban = ""+ChatColor.AQUA+BOLD+"VotesBan: ";
					String votesunban = ""+ChatColor.AQUA+BOLD+"VotesUnban: ";
					String votestday = ""+ChatColor.AQUA+BOLD+"VotesTimeDay: ";
					String votestnight = ""+ChatColor.AQUA+BOLD+"VotesTimeNight: ";
					String votesweathersun = ""+ChatColor.AQUA+BOLD+"VotesWeatherSun: ";
					String votesweatherstorm = ""+ChatColor.AQUA+BOLD+"VotesWeatherStorm: ";
					String votesmute = ""+ChatColor.AQUA+BOLD+"VotesMute: ";
					p.sendMessage(voteskick+ChatColor.GRAY+VotesKick+"/"+atLeastVotes);
					p.sendMessage(votesban+ChatColor.GRAY+VotesBan+"/"+atLeastVotes);
					p.sendMessage(votesunban+ChatColor.GRAY+VotesunBan+"/"+atLeastVotes);
					p.sendMessage(votestday+ChatColor.GRAY+VotestimeDay+"/"+atLeastVotes);
					p.sendMessage(votestnight+ChatColor.GRAY+VotestimeNight+"/"+atLeastVotes);
					p.sendMessage(votesweathersun+ChatColor.GRAY+VotesWsun+"/"+atLeastVotes);
					p.sendMessage(votesweatherstorm+ChatColor.GRAY+VotesWstorm+"/"+atLeastVotes);
					p.sendMessage(votesmute+ChatColor.GRAY+VotesMute+"/"+atLeastVotes);
	           }else if(!p.hasPermission("uvote.showvotes")){
	        	   p.sendMessage(prefixError+noPermission);
	           }
	        }
		// Every command is handled here, so Bukkit sends no usage text after it.
		return true;
  }
}
