/*
 * Runs a countdown that ticks once a second, then teleports player1 to player2's current location.
 * execution() copies the shared TpaDeluxe.movetp list as the start position and schedules a
 * repeating main-thread task. Each run either teleports when segundos is 0, or shows the chat,
 * title and action bar output chosen in config through EventsTpa, counts down and plays a sound.
 * The task cancels itself and clears movetp and the tpa entry when it teleports, when player1
 * moves (only if PlayerMove is "false") or when player2 goes offline.
 */
package tp.TpaDeluxeDataVerification;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeEvents.EventsTpa;

public class CooldownTp {
//================ Variables ============================================== 
	public TpaDeluxe tpadeluxe;

	/**
	 * Holds the id returned by the scheduler. The task reads it to cancel itself.
	 */
	int taskID;
	Player player1;
	Player player2;
	/**
	 * Seconds left. With 3, the runs show 3, 2 and 1, and the fourth run, about three seconds in,
	 * teleports.
	 */
	int segundos;
	/**
	 * One counter shared by the 1.8 action bar warning and the sound error. Whichever fires first
	 * sets it to 1, which silences both until a cancel path resets it to 0.
	 */
	int logCount = 0;
	
	/**
	 * Positions in the title, subtitle and action bar lists that are handed to EventsTpa. They
	 * advance before use and wrap to 0.
	 */
	int titleIndex = 0;
	int subTitleIndex = 0;
	int actionBarIndex = 0;
	

	
//================ Principal ================================================== 
/* 
 * This is where the cooldown will be triggered
*/
	public CooldownTp(TpaDeluxe tpadeluxe, Player player1, Player player2, int segundos){		
		this.tpadeluxe = tpadeluxe;
		this.player1 = player1;
		this.player2 = player2;
		this.segundos = segundos;	
	}
	
	public void execution() {
		FileConfiguration messages = tpadeluxe.getMessages();
		FileConfiguration config = tpadeluxe.getConfig();
		//Position of the player when the request was accepted: each countdown keeps its own
		List<Double> start = new ArrayList<Double>(TpaDeluxe.movetp);
		
		BukkitScheduler sh = Bukkit.getServer().getScheduler();
		
		// A delay of 0 and a period of 20 ticks means one run per second, starting on the next
		// tick. Because it is a sync task, player and world calls happen on the server thread.
		taskID = sh.scheduleSyncRepeatingTask(tpadeluxe, new Runnable() { 
			public void run() {
				
				String moveplayer = messages.getString("Messages.TpaMove");
				String prefix = messages.getString("Messages.Prefix");
				
				// The task is cancelled before teleporting so that no later run fires. The target
				// location is read at this moment, not when the request was accepted.
				if (segundos == 0) {
					Bukkit.getScheduler().cancelTask(taskID);
					player1.teleport(player2.getLocation());
					
					// Clears the shared position list and the request entry for this pair. Another
					// request's recorded position would be cleared as well.
					TpaDeluxe.movetp.clear();
					TpaDeluxe.tpa.remove(player2, player1);
					logCount = 0;

				} else {
					
					List <String> Title = messages.getStringList("Titles.Tpa.Title");
					List <String> SubTitle = messages.getStringList("Titles.Tpa.SubTitle");
					List <String> actionbar = messages.getStringList("ActionBar.Tpa");
					// Tags are matched as substrings, so "[All]" turns on all three outputs. A
					// plain "[Chat]" check already covers the combined forms.
					String option = config.getString("Config.TeleportMessagesTpa");
					EventsTpa event = new EventsTpa(tpadeluxe);
					
					//Activating Events.
					Boolean Chat = false;
					Boolean Titles = false;
					Boolean ActionBar = false;

					//Command player move.
					if (config.getString("Config.PlayerMove").equals("false")) {
						// Player1 must stay exactly on the copied start X, Y and Z. Turning the
						// head changes none of these, so it does not cancel, but any shift in
						// position does.
						Location p1 = player1.getLocation();
	
						if (start.get(0) == p1.getX() && start.get(1) == p1.getY() && start.get(2) == p1.getZ()) {
							//Options
							if (option.contains("[Chat]") || option.contains("[Chat] + [Title]") || option.contains("[Chat] + [ActionBar]") || option.contains("[All]")) {
								Chat = true;
							}
							
							if (option.contains("[Title]") || option.contains("[Title] + [Chat]") || option.contains("[Title] + [ActionBar]") || option.contains("[All]")) {
								Titles = true;
								
								// The list needs at least one entry. With three lines the runs
								// pass 1, 2, 0, 1 and so on, and a single line always stays at 0.
								if (Title.get(Title.size()-1) == Title.get(titleIndex)) {
								  titleIndex = 0;
								} else {
								  titleIndex++;
								}
								
								if (SubTitle.get(SubTitle.size()-1) == SubTitle.get(subTitleIndex)) {
								  subTitleIndex = 0;
								 } else {
								  subTitleIndex++;
								 }
							}
							
							// 1.8.X does not have ActionBar function...
							if (Bukkit.getVersion().contains("1.8")) {
								if (logCount == 0) {
									tpadeluxe.getLogger().info(ChatColor.RED + "ActionBar does not work in 1.8.X");
									tpadeluxe.getLogger().info(ChatColor.RED + "If you want to use this function, use a version higher than 1.9.4");
									logCount++;
								}								
							} 
							else {							
								if (option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]") || option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) {
									ActionBar = true;
									
									if (actionbar.get(actionbar.size()-1) == actionbar.get(actionBarIndex)) {
										actionBarIndex = 0;
									} else {
										actionBarIndex++;
									}
								}
								
							} 
	
							//Running the events if the "Player move" command is set to false.
							event.runEvents(player1, player2, segundos, titleIndex, subTitleIndex, actionBarIndex, Chat, Titles, ActionBar);
							// The count drops only after this second has been shown.
							segundos--;
							
						} else {
							//Cancel task
							Bukkit.getScheduler().cancelTask(taskID);

							TpaDeluxe.movetp.clear();
							TpaDeluxe.tpa.remove(player2, player1);
							logCount = 0;

							// Mode 2 with both players fills the movement-cancel message.
							player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+moveplayer, player1, player2, 2));
						}
						
					} else {
						//Options
						if (option.contains("[Chat]") || option.contains("[Chat] + [Title]") || option.contains("[Chat] + [ActionBar]") || option.contains("[All]")) {
							Chat = true;
						}
						
						if (option.contains("[Title]") || option.contains("[Title] + [Chat]") || option.contains("[Title] + [ActionBar]") || option.contains("[All]")) {
							Titles = true;
							
							if (Title.get(Title.size()-1) == Title.get(titleIndex)) {
							  titleIndex = 0;
							} else {
							  titleIndex++;
							}
							
							if (SubTitle.get(SubTitle.size()-1) == SubTitle.get(subTitleIndex)) {
							  subTitleIndex = 0;
							 } else {
							  subTitleIndex++;
							 }
						}
						
						// This branch runs when PlayerMove is not "false", so there is no position
						// check. There is also no 1.8 guard, so the action bar can be enabled on
						// any version here.
						if (option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]") || option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) {
							ActionBar = true;
							
							if (actionbar.get(actionbar.size()-1) == actionbar.get(actionBarIndex)) {
								actionBarIndex = 0;
							} else {
								actionBarIndex++;
							}
						}
						
						//Running the events if the "Player move" command is set to true.
						event.runEvents(player1, player2, segundos, titleIndex, subTitleIndex, actionBarIndex, Chat, Titles, ActionBar);
						segundos--;
						
					}
					
					// Only reached on countdown runs, and only after this run's output. Player1
					// gets the not-online message through mode 1.
					if (player2.isOnline() == false) {
						Bukkit.getScheduler().cancelTask(taskID);
						TpaDeluxe.movetp.clear();
						TpaDeluxe.tpa.remove(player2, player1);
						logCount = 0;

						player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, messages.getString("Messages.Teleporting-NotOnline"), player1, null, 1));					
					}
					
					//Sounds
					try {
					// The sound plays on every countdown run, including a run that was just
					// cancelled for movement, because cancelTask does not end the run in progress.
					FileConfiguration ConfigSounds = tpadeluxe.getSounds();
					Boolean verifyVolume = false;
					Boolean verifyPitch = false;
					
					if (ConfigSounds.getString("Sounds.SoundTeleportation.Enable").equalsIgnoreCase("true")) {
						
						// An unknown sound name makes Sound.valueOf throw
						// IllegalArgumentException. A malformed volume or pitch makes parseFloat
						// throw NumberFormatException, which is a subclass of
						// IllegalArgumentException, so the catch below handles both.
						Sound sounds = Sound.valueOf(ConfigSounds.getString("Sounds.SoundTeleportation.Sound"));
						float Volume = Float.parseFloat(ConfigSounds.getString("Sounds.SoundTeleportation.Volume"));
						// A volume or pitch of 0 is logged on every run and the sound is skipped.
						if (Volume == 0) {
							tpadeluxe.getLogger().info("The volume ["+Volume+"] is not valid.");
							
						} else { 
							verifyVolume = true;
						}
						
						float Pitch = Float.parseFloat(ConfigSounds.getString("Sounds.SoundTeleportation.Pitch"));
						if (Pitch == 0) {
							tpadeluxe.getLogger().info("The Pitch ["+Pitch+"] is not valid.");
						} else {
							verifyPitch = true;
						}
						
						if (verifyVolume && verifyPitch) {
							player1.playSound(player1.getLocation(), sounds, Volume, Pitch);
						}
					}
					
					} catch (IllegalArgumentException e) {
						//If the sound is not valid, it will give this error.
						if (logCount == 0) {
							tpadeluxe.getLogger().info(ChatColor.RED + "================================================");
				            tpadeluxe.getLogger().info(ChatColor.RED + "There was an error in the sound file.");
				            tpadeluxe.getLogger().info(ChatColor.RED + "Please check if I have entered an invalid sound.");
				            tpadeluxe.getLogger().info(ChatColor.RED + "Fault location >> SoundTeleportation");
				            tpadeluxe.getLogger().info(ChatColor.RED + "================================================");
				            logCount++;
						}
						
						if (logCount > 10) {
							logCount = 0;
						}
					}
				}	
			}},0L,20L);		
	}
}
