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
import tp.TpaDeluxeDataVerification.ClickChatTpa;
import tp.TpaDeluxeDataVerification.DataCheckerTp;
import tp.TpaDeluxeDataVerification.Sounds;
import tp.TpaDeluxeDataVerification.WaitingTimeTpa;

/**
 * Sends a teleport request from the sender (p1) to a named player (p2), who must then accept it.
 */
public class Tpa implements CommandExecutor {

	public TpaDeluxe tpadeluxe;
	
	public Tpa(TpaDeluxe tpadeluxe) {
		this.tpadeluxe=tpadeluxe;
	}
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		FileConfiguration message = tpadeluxe.getMessages();
		FileConfiguration config = tpadeluxe.getConfig();
		String prefix = message.getString("Messages.Prefix");
		// This is read on every call, before the console check. Long.valueOf throws if the setting
		// is missing or not a whole number.
		long Waiting = Long.valueOf(config.getString("Config.ExpirationTime-Tpa"));//Obtiene el tiempo de espera desde el config
		
		if(!(sender instanceof Player)) {//Si se ejecuta el comando por consola
			Bukkit.getConsoleSender().sendMessage(prefix+message.getString("Messages.Console-error"));//mensaje de error
			return false;
		}
		
		Player p1 = (Player) sender;//Player 1
		
		if (p1.hasPermission("tpadeluxe.tpa")||p1.isOp()||p1.hasPermission("tpadeluxe.*")) {//Permission o permiso
			
			if(args.length==1) {
				
				// Exact name match, so a partial name finds no player here.
				Player p2 = Bukkit.getPlayerExact(args[0]);//Player 2
				DataCheckerTp checker = new DataCheckerTp(tpadeluxe);
				
				if(checker.Checker(p1,p2)) {
					
					//Comprobar si el jugador tiene toggle
					if(config.getString("Config.Toggle").equals("true")) {
						// TpaDeluxe.players holds the UUID strings of players who turned teleports
						// off. The first matching entry decides the outcome. If the sender is
						// listed, it gets the self message; if the receiver is listed, the sender
						// gets the receiver message. In both cases no request is stored.
						for(String p : TpaDeluxe.players) {
							if(p.equals(String.valueOf(p1.getUniqueId()))) {//Si el jugador esta en la lista
								List<String> tpatoggleself = message.getStringList("Messages.Teleport-self-disable");//Obtiene el mensaje
								for(String text1 : tpatoggleself) {
									text1=MessagesRGB.getMessages(tpadeluxe,text1,p1,null,1);
									p1.sendMessage(text1);
								}	
								return false;
							}
							if(p.equals(String.valueOf(p2.getUniqueId()))) {//Si el jugador esta en la lista
								List<String> tpatogglereceiver = message.getStringList("Messages.Teleport-receive-disable");//Obtiene el mensaje
								for(String text2 : tpatogglereceiver) {
									text2=MessagesRGB.getMessages(tpadeluxe,text2,null,p2,2);
									p1.sendMessage(text2);
								}
								return false;
							}
						}
					}
					
					// The tpa map is keyed by receiver, with the sender as value. If p2 is already
					// the sender of a pending request, this one is refused.
					if(TpaDeluxe.tpa.containsValue(p2)) {//Si un jugador ya envio una solicitud a otro
						//Mensaje esperar a otra solicitud
						p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TeleportResend-tpa"), p1,p2,1));
						Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundCommandError");//Error sound
						sound1.RunSound();	
						return false;
						
					}else {
						
						// Only one pending request per receiver is allowed. If p2 already has one,
						// the sender gets only the resend message and the map stays unchanged.
						if(TpaDeluxe.tpa.containsKey(p2)){//Se obtiene un mensaje de que podria re enviar la solicitud
							
							List<String> Tparesendrequest = message.getStringList("Messages.Tpa-resend-request");//Obtiene el mensaje
							for(String text : Tparesendrequest) {
								text = MessagesRGB.getMessages(tpadeluxe, text, p1, p2, 1);
								p1.sendMessage(text);
							}	
							
						}else {
							// The request is stored first, then the expiry timer for
							// Config.ExpirationTime-Tpa is started.
							TpaDeluxe.tpa.put(p2, p1);//Envia la solicitud
							WaitingTimeTpa time = new WaitingTimeTpa(tpadeluxe,1,p1,p2,Waiting);
							time.execution();
							List<String> tpasendmessage = message.getStringList("Messages.Tpa-send");//Obtiene el mensaje desde el archivo lang
							for(String text : tpasendmessage) {
								text = MessagesRGB.getMessages(tpadeluxe, text, p1, p2, 1);
								p1.sendMessage(text);
							}
							Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundSend");
							sound1.RunSound();
							List<String> tpamessage=message.getStringList("Messages.Tpa-receive");//Obtiene el mensaje desde el archivo lang
							
							for(String text : tpamessage) {
								text=MessagesRGB.getMessages(tpadeluxe, text, p1, p2, 2);
								
								// A line holding both placeholders is not sent as text. The
								// clickable message from ClickChatTpa is sent in its place.
								if(text.contains("%AcceptTpa%") && text.contains("%DenyTpa%")) { //Si tiene la variable para usar el click en el chat
									ClickChatTpa clic = new ClickChatTpa(tpadeluxe);
									p2.spigot().sendMessage(clic.ClickMessage());//click en el chat
									text = "";
									
								}else {
									
									p2.sendMessage(text);//Send message to the receiver
								}
							}
							Sounds sound2 = new Sounds(tpadeluxe,null,p2,"SoundReceive");
							sound2.RunSound();
						}
					}
				}else {
					Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundCommandError");//Error sound
					sound1.RunSound();	
				}
			}else {
				
				//Mensaje de ayuda 
				p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.TpaError"), p1, null, 1));
				Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundCommandError");
				sound1.RunSound();	
			}
			
		}else {
			//No tienes permisos
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.NoPermissions"), p1, null, 1));
			Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundNoPermissions");//Sound
			sound1.RunSound();
			
		}
		return true;
	}
}
