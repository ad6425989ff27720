/*
 * Accepts a pending request for the sending player p1. Two shared maps are keyed by the receiver:
 * TpaDeluxe.tpa gives the requester who will come to p1, and tpahere gives the player who asked p1
 * to come. The tpa map is checked first, so when both hold p1 only the tpa request is handled. On
 * acceptance, if Config.PlayerMove is "false" the moving player's coordinates are stored in movetp
 * or movetphere. The pair is put in ExpireTime, and CooldownTp or CooldownTphere is started with
 * the configured delay.
 */
package tp.TpaDeluxeCommands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.CooldownTp;
import tp.TpaDeluxeDataVerification.CooldownTphere;
import tp.TpaDeluxeDataVerification.Sounds;

public class Tpaccept implements CommandExecutor {

	public TpaDeluxe tpadeluxe;
	
	public Tpaccept(TpaDeluxe tpadeluxe) {	
		this.tpadeluxe=tpadeluxe;
	}
	public boolean onCommand(CommandSender sender, Command comando, String label,String[] args) {
		FileConfiguration messages = tpadeluxe.getMessages();
		FileConfiguration config = tpadeluxe.getConfig();
		String prefix = messages.getString("Messages.Prefix");
		
		if(!(sender instanceof Player)) {//Verificar si es consola
			Bukkit.getConsoleSender().sendMessage(prefix+messages.getString("Messages.Console-error"));//message
			return false;
		}
		Player p1 = (Player) sender;//Player 1
		
		if (!p1.hasPermission("tpadeluxe.tpaccept")&&!p1.isOp()&&!p1.hasPermission("tpadeluxe.*")) {//Permission or Permiso
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+messages.getString("Messages.NoPermissions"), p1,null,1));
			Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundNoPermissions");//Sound
			sound1.RunSound();
			return true;//No permissions
		}
		// Both lookups happen before branching; either is null when p1 has no request of that
		// kind.
		Player p2 = TpaDeluxe.tpa.get(p1);//Tpa
		Player p3 = TpaDeluxe.tpahere.get(p1);//Tpahere
		
		if(args.length==0) {
			if(TpaDeluxe.tpa.containsKey(p1)) {//Si el player esta en la lista de tpa
				if(p2.isOnline()&&p2!=null) {//p2 Online?
					List<String> TeleportationAccept = messages.getStringList("Messages.Tpa-Teleportation-Accept");//get message
					for(String text : TeleportationAccept){
						// The requester p2 is passed as the first player and p1 as the second, and
						// the accept message goes to the requester.
						text=MessagesRGB.getMessages(tpadeluxe, text, p2,p1,1);
						p2.sendMessage(text);
					}
					//Comprobar si se puede mover
					if(config.getString("Config.PlayerMove").equals("false")) {
						Location l1 = p2.getLocation();
						
						// movetp holds one X, Y, Z triple of the requester's position. Clearing
						// before adding keeps it at three entries, so after two accepts it has 3
						// values, not 6. It is a single shared list, so each later accept
						// overwrites it.
						if(TpaDeluxe.movetp.isEmpty()) {
							TpaDeluxe.movetp.add(l1.getX());
							TpaDeluxe.movetp.add(l1.getY());
							TpaDeluxe.movetp.add(l1.getZ());
						}else {
							TpaDeluxe.movetp.clear();
							TpaDeluxe.movetp.add(l1.getX());
							TpaDeluxe.movetp.add(l1.getY());
							TpaDeluxe.movetp.add(l1.getZ());
						}
					}
					// The requester is the key and the acceptor the value.
					TpaDeluxe.ExpireTime.put(p2, p1);
					
					// Integer.valueOf throws NumberFormatException on a non-numeric
					// TeleportTime-Tpa, and the countdown is then never started.
					CooldownTp time1 = new CooldownTp(tpadeluxe,p2,p1,Integer.valueOf(config.getString("Config.TeleportTime-Tpa")));
					time1.execution();
					Sounds sound1 = new Sounds(tpadeluxe,p2,null,"SoundTpaccept");
					sound1.RunSound();
					
				}else {
					
					//El jugador no esta online
					p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+messages.getString("Messages.Player-not-Online"), p1, null, 1));
					// The pending request is removed here only when the requester is offline.
					TpaDeluxe.tpa.remove(p1);
					Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundCommandError");
					sound1.RunSound();
				}
				
			}else {
				// With no entry in either map, p1 gets TpaInvalid-requests and the command ends.
				if(!TpaDeluxe.tpahere.containsKey(p1)) {//Si p1 no esta en la lista de Tpahere
					
					List<String> Invalidrequestst = messages.getStringList("Messages.TpaInvalid-requests");//get message
					for(String text : Invalidrequestst){
						text=MessagesRGB.getMessages(tpadeluxe, text, p1, null, 1);
						p1.sendMessage(text);
					}
					Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundCommandError");
					sound1.RunSound();
					return true;
				}
				if(!TpaDeluxe.tpa.containsKey(p1)) {
					
					// In a tpahere request p1 is the one who moves, so p1's position is stored in
					// movetphere while p3 becomes the ExpireTime key.
					if(p3.isOnline()&&p3!=null) {//p3 Online?
						
						List<String> TeleportationAccept = messages.getStringList("Messages.Tpa-Teleportation-Accept");//get message
						for(String text : TeleportationAccept){
							text=MessagesRGB.getMessages(tpadeluxe, text, p3,p1,1);
							// Unlike the tpa branch, the accept message goes to the acceptor p1,
							// with p3 as the first player.
							p1.sendMessage(text);
						}
						//Comprobar si se puede mover
						if(config.getString("Config.PlayerMove").equals("false")) {
							Location l2 = p1.getLocation();
							
							if(TpaDeluxe.movetphere.isEmpty()) {
								TpaDeluxe.movetphere.add(l2.getX());
								TpaDeluxe.movetphere.add(l2.getY());
								TpaDeluxe.movetphere.add(l2.getZ());
							}else {
								TpaDeluxe.movetphere.clear();
								TpaDeluxe.movetphere.add(l2.getX());
								TpaDeluxe.movetphere.add(l2.getY());
								TpaDeluxe.movetphere.add(l2.getZ());
							}
						}
						TpaDeluxe.ExpireTime.put(p3, p1);
						// The delay comes from TeleportTime-Tpahere and is parsed the same way as
						// the tpa delay.
						CooldownTphere time2 = new CooldownTphere(tpadeluxe,p3,p1,Integer.valueOf(config.getString("Config.TeleportTime-Tpahere")));
						time2.execution();
						Sounds sound1 = new Sounds(tpadeluxe,p3,null,"SoundTpaccept");
						sound1.RunSound();
						
					}else {
						
						//El jugador no esta online
						p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+messages.getString("Messages.Player-not-Online"), p1, null, 1));
						TpaDeluxe.tpahere.remove(p1);
						Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundCommandError");
						sound1.RunSound();
					}
				}
			}
		}else {
			// Any argument at all gets TpacceptError; only the bare command accepts.
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.TpacceptError"), p1, null, 1));
			Sounds sound1 = new Sounds(tpadeluxe,p1,null,"SoundCommandError");
			sound1.RunSound();
		}
		return true;
	}
}
