/*
 * Teleports the sending player straight to another player, with no request or delay. The console
 * is refused, and the sender needs tpadeluxe.tp, op or the wildcard, plus exactly one argument.
 * The target comes from Bukkit.getPlayer, and DataCheckerTp.Checker decides whether the pair is
 * valid. On success the Messages.Tp lines, formatted with both players, go to the sender and
 * SoundSend plays; otherwise an error sound plays.
 */
package tp.TpaDeluxeCommands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.DataCheckerTp;
import tp.TpaDeluxeDataVerification.Sounds;

public class Tp implements CommandExecutor {

	public TpaDeluxe tpadeluxe;
	
	public Tp(TpaDeluxe tpadeluxe) {	
		this.tpadeluxe=tpadeluxe;
	}
	public boolean onCommand(CommandSender sender, Command comando, String label,String[] args) {
		FileConfiguration message = tpadeluxe.getMessages();
		String prefix = message.getString("Messages.Prefix");
		
		if(!(sender instanceof Player)) {//Verificar si es consola
			// The console message skips MessagesRGB, so prefix and text are sent unformatted.
			Bukkit.getConsoleSender().sendMessage(prefix+message.getString("Messages.Console-error"));	
			return false;
		}
		Player player = (Player) sender;
		if (player.hasPermission("tpadeluxe.tp")||player.isOp()||player.hasPermission("tpadeluxe.*")) {
			
			if(args.length==1) {
				
				// Bukkit.getPlayer also matches a partial name, so "Ste" can resolve to a player
				// whose name starts with it; the result may be null and goes to Checker before any
				// use.
				Player playertp = Bukkit.getPlayer(args[0]);//target player
				DataCheckerTp checker = new DataCheckerTp(tpadeluxe);
				
				// On false only the error sound is played here.
				if(checker.Checker(player,playertp)) {
					
					// The sender lands at the target's position at the moment the command runs.
					player.teleport(playertp.getLocation());//teleport player
					List<String> tpmessage = message.getStringList("Messages.Tp");//teleport message
					
					for(String text : tpmessage) {
						text = MessagesRGB.getMessages(tpadeluxe, text, player,playertp, 1);
						player.sendMessage(text);
					}
					Sounds sound = new Sounds(tpadeluxe,player,null,"SoundSend");
					sound.RunSound();
					
				}else {
					Sounds sound1 = new Sounds(tpadeluxe,player,null,"SoundCommandError");
					sound1.RunSound();
				}
				
			}else {
				// Any argument count other than one gets TpError.
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.TpError"), player,null, 1));
				Sounds sound1 = new Sounds(tpadeluxe,player,null,"SoundCommandError");
				sound1.RunSound();
			}
			
		}else {
			player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.NoPermissions"), player, null, 1));
			Sounds sound1 = new Sounds(tpadeluxe,player,null,"SoundNoPermissions");//Sound
			sound1.RunSound();
		}		
		return true;
	}

}
