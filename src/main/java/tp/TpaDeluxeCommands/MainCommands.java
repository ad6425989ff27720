/*
 * Handles the plugin's admin command. From the console only "reload" works; it reloads the config,
 * messages and sounds files. For a player, reload and help need the wildcard permission or op, and
 * the narrower tpadeluxe.help permission allows help alone. Player replies get the configured
 * prefix, are formatted through MessagesRGB.getMessages, and failures play a configured sound
 * through Sounds.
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
import tp.TpaDeluxeDataVerification.Sounds;

public class MainCommands implements CommandExecutor {
	public TpaDeluxe tpadeluxe;
	
	public MainCommands(TpaDeluxe tpadeluxe) {	
		this.tpadeluxe=tpadeluxe;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		FileConfiguration messages = tpadeluxe.getMessages();
		String prefix = messages.getString("Messages.Prefix");
		
		// Every console path except "reload" reaches return false at 42, which Bukkit takes as a
		// usage failure and answers with the command's usage text.
		if(!(sender instanceof Player)) {//Verificar si es consola
			if(args.length > 0) {//Verificar si se puso algun argumento
				if(args[0].equalsIgnoreCase("reload")) {
					// Config, messages and sounds are reloaded in that order before the
					// confirmation is sent.
					tpadeluxe.reloadConfig();
					tpadeluxe.reloadMessages();
					tpadeluxe.reloadSounds();
					Bukkit.getConsoleSender().sendMessage("[TpaDeluxe] The files are successfully reloaded.");
					return true;
				}else {
					Bukkit.getConsoleSender().sendMessage("[TpaDeluxe] The command you executed does not exist");			
				}
			}else {
				Bukkit.getConsoleSender().sendMessage("[TpaDeluxe] Use TpaDeluxe reload to reload the plugin files.");
			}
			return false;
		}else {
			
			Player player = (Player) sender;
			if(args.length > 0) {//Verificar si se puso algun argumento
				
				// Wildcard or op is checked first, so admins never fall into the help-only branch
				// below.
				if(player.hasPermission("tpadeluxe.*")||player.isOp()) {
					
					  if(args[0].equalsIgnoreCase("reload")) {
						  	tpadeluxe.reloadConfig();
						  	tpadeluxe.reloadMessages();
						  	tpadeluxe.reloadSounds();
						  	// The reload branch has no return of its own and ends at the final
						  	// return true.
						  	player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+messages.getString("Messages.CommandReload"), player, null, 1));
						  	
					  }else if(args[0].equalsIgnoreCase("help")) {
						  	//Mostrar menu de ayuda
						  	List<String> lang_help = messages.getStringList("Messages.Help-message");
							// Each line of Help-message is formatted and sent on its own, so an
							// empty list sends nothing.
							for(String text : lang_help) {
								text = MessagesRGB.getMessages(tpadeluxe,text,player,null,1);
								player.sendMessage(text);
							}
							return true;
							
					  }else {
						  player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+messages.getString("Messages.CommandNoExist"), player, null, 1));
						  Sounds sound1 = new Sounds(tpadeluxe,player,null,"SoundCommandError");
						  sound1.RunSound();
					  }
				  
				}else if(player.hasPermission("tpadeluxe.help")) {
					// With only tpadeluxe.help, "reload" gets CommandNoExist rather than
					// NoPermissions.
					if(args[0].equalsIgnoreCase("help")) {
						//Mostrar menu de ayuda
						List<String> lang_help = messages.getStringList("Messages.Help-message");
						for(String text : lang_help) {
							text = MessagesRGB.getMessages(tpadeluxe,text,player,null,1);
							player.sendMessage(text);
						}
						return true;
					}else {
						player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.CommandNoExist"), player, null, 1));
						Sounds sound1 = new Sounds(tpadeluxe,player,null,"SoundCommandError");
						sound1.RunSound();
					}
					
				}else {
					// NoPermissions is reached only when an argument was given; a bare command
					// gets CommandBasic at 92 whatever the permissions.
					player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.NoPermissions"), player, null, 1));
					Sounds sound1 = new Sounds(tpadeluxe,player,null,"SoundNoPermissions");
					sound1.RunSound();
				}
			}else {
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.CommandBasic"), player, null, 1));
				Sounds sound1 = new Sounds(tpadeluxe,player,null,"SoundCommandError");
				sound1.RunSound();
			}
		}
		return true;
	}

}
