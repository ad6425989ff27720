/*
 * Counts down one pending teleport request between two players and ends it for one of four
 * reasons. execution() starts a synchronous repeating task that reads the static collections on
 * TpaDeluxe (tpa, movetp, ExpireTime, players). The request ends when the time runs out, when
 * ExpireTime holds either player, when either player's UUID is in players, or when either player
 * goes offline. Each of these endings cancels the task by its stored ID.
 */
package tp.TpaDeluxeDataVerification;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class WaitingTimeTpa {
	public TpaDeluxe tpadeluxe;
	/**
	 * Starts at the constructor value and goes up by one on each run that does not expire; the
	 * request expires on the run where it equals seconds.
	 */
	int elapsed;
	int taskID1;
	int taskID2;
	Player p1;
	Player p2;
	long seconds;
	/**
	 * Set when either player's UUID string is found in TpaDeluxe.players; it is never cleared, but
	 * the task is cancelled in the same run that sets it.
	 */
	boolean playerListed;
	
	public WaitingTimeTpa(TpaDeluxe tpadeluxe, int elapsed, Player p1, Player p2, long seconds){
		this.tpadeluxe = tpadeluxe;
		this.elapsed = elapsed;
		this.p1 = p1;
		this.p2 = p2;
		this.seconds = seconds;
	}
	
	public void execution(){
		BukkitScheduler time =  Bukkit.getServer().getScheduler();
		// Delay 0 and period 20 ticks, so the first check is immediate and later ones come about a
		// second apart. With elapsed 0 and seconds 3, the runs at ticks 0, 20 and 40 raise elapsed
		// to 3, and the run at tick 60 expires the request.
		taskID1 = time.scheduleSyncRepeatingTask(this.tpadeluxe, new Runnable(){
			@Override
			public void run() {
				FileConfiguration message = tpadeluxe.getMessages();
				String prefix = message.getString("Messages.Prefix");
				if(elapsed == seconds){
					// The ID saved from scheduleSyncRepeatingTask lets the task stop itself;
					// without the cancel, elapsed would stay equal to seconds and the expiry
					// messages would repeat on every run.
					Bukkit.getScheduler().cancelTask(taskID1);
					TpaDeluxe.tpa.remove(p2, p1);
					if(TpaDeluxe.movetp.size() > 1)
						TpaDeluxe.movetp.clear();
					if(p1.isOnline())
						p1.sendMessage(
								MessagesRGB.getMessages(
										tpadeluxe, 
										prefix + message.getString("Messages.Expire-reciver"),
										p1,
										p2,
										1
										)
								);
					if(p2.isOnline())
						 p2.sendMessage(
						 		MessagesRGB.getMessages(
						 				tpadeluxe, 
						 				prefix + message.getString("Messages.Expire-send"), 
						 				p1, 
						 				p2, 
						 				2
						 				)
						 		);
					
					Sounds sound1 = new Sounds(tpadeluxe, p1, p2, "SoundExpire");
					sound1.RunSound();
					 
				}else{
					elapsed++;
					// An ExpireTime entry for either player stops the countdown without messages.
					// Only one entry is removed (p1's if both exist), and tpa is left as it is.
					if(TpaDeluxe.ExpireTime.containsKey(p1) || TpaDeluxe.ExpireTime.containsKey(p2)){
						Bukkit.getScheduler().cancelTask(taskID1);
						TpaDeluxe.ExpireTime.remove(TpaDeluxe.ExpireTime.containsKey(p1) ? p1 : p2);
					}else{
						for(String value : TpaDeluxe.players){
							if(value.equalsIgnoreCase(String.valueOf(p1.getUniqueId())))
								playerListed = true;
							
							if(value.equalsIgnoreCase(String.valueOf(p2.getUniqueId())))
								playerListed = true;
						}
						
						if(playerListed){
							Bukkit.getScheduler().cancelTask(taskID1);
							p1.sendMessage(
									MessagesRGB.getMessages(
											tpadeluxe, 
											prefix + message.getString("Messages.ExpireSend-ToggleDisable"), 
											p1, 
											p2, 
											1
											)
									);
							p2.sendMessage(
									MessagesRGB.getMessages(
											tpadeluxe, 
											prefix + message.getString("Messages.ToggleDisable"), 
											p1, 
											p2, 
											2
											)
									);
							
							TpaDeluxe.tpa.remove(p2, p1);
							if(TpaDeluxe.movetp.size() > 1)
								TpaDeluxe.movetp.clear();
						}else{
							// With both players online there is nothing to do this run; otherwise
							// the request is dropped, and only the players still online are told.
							if ( p1.isOnline() == true && p2.isOnline() == true){
							}else{
								Bukkit.getScheduler().cancelTask(taskID1);
								TpaDeluxe.tpa.remove(p2, p1);
								if(TpaDeluxe.movetp.size() > 1)
									TpaDeluxe.movetp.clear();
								if(p1.isOnline())
									 p1.sendMessage(
											 MessagesRGB.getMessages(
													 tpadeluxe, 
													 prefix + message.getString("Messages.ExpireSend-NotOnline"),
													 p1, 
													 p2, 
													 1
													 )
											 );

									
								
								if(p2.isOnline())
									 p2.sendMessage(
											 MessagesRGB.getMessages(
													 tpadeluxe, 
													 prefix + message.getString("Messages.ExpireReciver-NotOnline"), 
													 p1, 
													 p2,
													 2
													 )
											 );

									
								Sounds sound1 = new Sounds(tpadeluxe, p1, p2, "SoundExpire");
								sound1.RunSound();
							}
						}
					}
				}
			}
		}, 0L, 20L);
	}
}
