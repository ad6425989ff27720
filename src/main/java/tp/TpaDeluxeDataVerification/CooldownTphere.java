/*
 * Runs a once-per-second countdown after a tpahere request is accepted, then teleports player2 to
 * player1. On each tick it either finishes the teleport or shows the countdown. To show it, it
 * picks chat, title and action bar output from TeleportMessagesTpahere, advances the rotating
 * message indexes and hands them to EventsTpahere with the seconds left. The countdown stops early
 * if player2 moves while Config.PlayerMove is false, or if player1 goes offline. Every stop clears
 * the shared movetphere list and the tpahere entry for the pair, and an enabled teleport sound
 * plays to player2 on each tick, including the last.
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
import tp.TpaDeluxeEvents.EventsTpahere;

public class CooldownTphere {
	public TpaDeluxe tpadeluxe;
	/**
	 * Id of the repeating task; the task cancels itself through it.
	 */
	int taskID;
	Player player1;
	Player player2;
	/**
	 * Seconds left; lowered once per run that shows a countdown, and the run that finds it at 0
	 * teleports.
	 */
	int segundos;
	/**
	 * Positions in the title, subtitle and action bar lists passed to EventsTpahere; each wraps
	 * back to 0 after the last entry.
	 */
	int titleIndex = 0;
	int subtitleIndex = 0;
	int actionbarIndex = 0;
	/**
	 * Shared by the 1.8 action bar warning and the sound error report so each is logged only while
	 * it is 0; reset whenever the countdown stops.
	 */
	int errorCount = 0;

	public CooldownTphere(TpaDeluxe tpadeluxe, Player player1, Player player2, int segundos) {
		this.tpadeluxe = tpadeluxe;
		this.player1 = player1;
		this.player2 = player2;
		this.segundos = segundos;
	}

	public void execution() {

		FileConfiguration messages = this.tpadeluxe.getMessages();
		FileConfiguration config = this.tpadeluxe.getConfig();
		//Position of the player when the request was accepted: each countdown keeps its own
		List<Double> start = new ArrayList<Double>(TpaDeluxe.movetphere);

		BukkitScheduler sh = Bukkit.getServer().getScheduler();
		// Delay 0 and period 20 ticks: the first run comes right away, later ones a second apart
		// at 20 ticks per second. With segundos 3, runs show 3, 2 and 1, and the fourth run
		// teleports.
		this.taskID = sh.scheduleSyncRepeatingTask(this.tpadeluxe, new Runnable() {
			public void run() {
				String moveplayer = messages.getString("Messages.TpaMove");
				String prefix = messages.getString("Messages.Prefix");

				// Cancelling only stops later runs, so the offline check and sound below still run
				// on this final tick.
				if (segundos == 0) {
					Bukkit.getScheduler().cancelTask(taskID);
					// player2 goes to where player1 stands now, not where player1 was at
					// acceptance.
					player2.teleport(player1.getLocation());
					TpaDeluxe.movetphere.clear();
					TpaDeluxe.tpahere.remove(player2, player1);
					errorCount = 0;
				} else {
					List<String> Title = messages.getStringList("Titles.Tpahere.Title");
					List<String> SubTitle = messages.getStringList("Titles.Tpahere.SubTitle");
					List<String> actionbar = messages.getStringList("ActionBar.Tpahere");
					String option = config.getString("Config.TeleportMessagesTpahere");

					Boolean Chat = false;
					Boolean Titles = false;
					Boolean ActionBar = false;

					// With PlayerMove false, any change in player2's X, Y or Z since acceptance,
					// compared exactly, ends the countdown without teleporting.
					if (config.getString("Config.PlayerMove").equals("false")) {
						Location p2 = player2.getLocation();
						if (start.get(0) == p2.getX() &&
								start.get(1) == p2.getY() &&
								start.get(2) == p2.getZ()) {

							// Each output turns on when the setting contains its own tag or [All];
							// the combined forms already contain the single tag.
							if (option.contains("[Chat]") || option.contains("[Chat] + [Title]")
									|| option.contains("[Chat] + [ActionBar]") || option.contains("[All]"))
								Chat = true;
							if (option.contains("[Title]") || option.contains("[Title] + [Chat]")
									|| option.contains("[Title] + [ActionBar]") || option.contains("[All]")) {
								Titles = true;

								// Wraps to 0 when the entry at the current index is the same
								// string object as the last entry, otherwise advances; with three
								// distinct titles the index runs 1, 2, 0, 1.
								if (Title.get(Title.size() - 1) == Title.get(titleIndex)) {
									titleIndex = 0;
								} else {
									titleIndex++;
								}

								if (SubTitle.get(SubTitle.size() - 1) == SubTitle.get(subtitleIndex)) {
									subtitleIndex = 0;
								} else {
									subtitleIndex++;
								}
							}
							// On servers whose version text contains 1.8 the action bar stays off
							// and the warning is logged once while errorCount is 0.
							if (Bukkit.getVersion().contains("1.8")) {
								if (errorCount == 0) {
									tpadeluxe.getLogger().info(ChatColor.RED + "ActionBar does not work in 1.8.X");
									tpadeluxe.getLogger().info(ChatColor.RED
											+ "If you want to use this function, use a version higher than 1.9.4");
									errorCount++;
								}
							} else {
								if (option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]")
										|| option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) {
									ActionBar = true;
									if (actionbar.get(actionbar.size() - 1) == actionbar.get(actionbarIndex)) {
										actionbarIndex = 0;
									} else {
										actionbarIndex++;
									}
								}
							}

							EventsTpahere tpahere = new EventsTpahere(tpadeluxe);
							tpahere.runEvents(player1, player2, segundos, titleIndex, subtitleIndex, actionbarIndex, Chat,
									Titles, ActionBar);
							segundos--;
						} else {
							// player2 moved, so the countdown stops without teleporting and
							// player2 is told why.
							Bukkit.getScheduler().cancelTask(taskID);
							player2.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + moveplayer,  player1, player2, 2));
							TpaDeluxe.movetphere.clear();
							TpaDeluxe.tpahere.remove(player2, player1);
							errorCount = 0;
						}
					} else {
						// Movement allowed: same output selection and index rotation as above,
						// without the position check.
						if (option.contains("[Chat]") || option.contains("[Chat] + [Title]")
								|| option.contains("[Chat] + [ActionBar]") || option.contains("[All]"))
							Chat = true;
						if (option.contains("[Title]") || option.contains("[Title] + [Chat]")
								|| option.contains("[Title] + [ActionBar]") || option.contains("[All]")) {
							Titles = true;

							if (Title.get(Title.size() - 1) == Title.get(titleIndex)) {
								titleIndex = 0;
							} else {
								titleIndex++;
							}

							if (SubTitle.get(SubTitle.size() - 1) == SubTitle.get(subtitleIndex)) {
								subtitleIndex = 0;
							} else {
								subtitleIndex++;
							}
						}
						if (Bukkit.getVersion().contains("1.8")) {
							if (errorCount == 0) {
								tpadeluxe.getLogger().info(ChatColor.RED + "ActionBar does not work in 1.8.X");
								tpadeluxe.getLogger().info(ChatColor.RED
										+ "If you want to use this function, use a version higher than 1.9.4");
								errorCount++;
							}
						} else {
							if (option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]")
									|| option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) {
								ActionBar = true;
								if (actionbar.get(actionbar.size() - 1) == actionbar.get(actionbarIndex)) {
									actionbarIndex = 0;
								} else {
									actionbarIndex++;
								}
							}
						}
						EventsTpahere tpahere = new EventsTpahere(tpadeluxe);
						tpahere.runEvents(player1, player2, segundos, titleIndex, subtitleIndex, actionbarIndex, Chat,
								Titles, ActionBar);
						segundos--;
					}
				}
				// Checked after the countdown step, so this run may already have shown a message
				// or teleported; the notice passes no player1.
				if (!player1.isOnline()) {
					Bukkit.getScheduler().cancelTask(taskID);
					TpaDeluxe.movetphere.clear();
					TpaDeluxe.tpahere.remove(player2, player1);
					errorCount = 0;
					player2.sendMessage(MessagesRGB.getMessages(tpadeluxe, messages.getString("Messages.Teleporting-NotOnline"), null, player2, 2));
				}

				// IllegalArgumentException covers an unknown Sound name and, through
				// NumberFormatException, a non-numeric Volume or Pitch.
				try {
					FileConfiguration ConfigSounds = tpadeluxe.getSounds();
					Boolean verifyVolume = false;
					Boolean verifyPitch = false;

					if (ConfigSounds.getString("Sounds.SoundTeleportation.Enable").equalsIgnoreCase("true")) {
						Sound sounds = Sound.valueOf(ConfigSounds.getString("Sounds.SoundTeleportation.Sound"));

						float Volume = Float.parseFloat(ConfigSounds.getString("Sounds.SoundTeleportation.Volume"));
						// A volume or pitch of exactly 0 is logged and suppresses the sound; both
						// must be non-zero to play.
						if (Volume == 0) {
							tpadeluxe.getLogger().info("The volume [" + Volume + "] is not valid.");
						} else {
							verifyVolume = true;
						}

						float Pitch = Float.parseFloat(ConfigSounds.getString("Sounds.SoundTeleportation.Pitch"));
						if (Pitch == 0) {
							tpadeluxe.getLogger().info("The Pitch [" + Pitch + "] is not valid.");
						} else {
							verifyPitch = true;
						}

						if (verifyVolume && verifyPitch) {
							player2.playSound(player2.getLocation(), sounds, Volume, Pitch);
						}
					}
				} catch (IllegalArgumentException e) {
					// Reported only while errorCount is 0, so a bad sound entry doesn't log every
					// second.
					if (errorCount == 0) {
						tpadeluxe.getLogger().info(ChatColor.RED + "==========================================");
						tpadeluxe.getLogger().info(ChatColor.RED + "There was an error in the sound file.");
						tpadeluxe.getLogger().info(ChatColor.RED + "Please check if I have entered an invalid sound.");
						tpadeluxe.getLogger().info(ChatColor.RED + "Fault location >> SoundTeleportation");
						tpadeluxe.getLogger().info(ChatColor.RED + "==========================================");
						errorCount++;
					}
					if (errorCount > 10) {
						errorCount = 0;
					}
				}
			}
		}, 0L, 20L);
	}
}
