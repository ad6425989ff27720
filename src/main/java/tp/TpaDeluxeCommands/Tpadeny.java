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

/**
 * Handles /tpadeny. The player running it is looked up as a key in TpaDeluxe.tpa and
 * TpaDeluxe.tpahere, and the value is the player who sent the request. A pending tpa request is
 * handled before a tpahere one, and only one request is denied per call.
 */
public class Tpadeny implements CommandExecutor
{
	
	//Instancia del tpadeluxe
	public TpaDeluxe tpadeluxe;

	
	//Conecto esta clase a la clase principal
	public Tpadeny(TpaDeluxe tpadeluxe)
	{
		this.tpadeluxe=tpadeluxe;
	}

	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args)
 	{
		FileConfiguration messages = this.tpadeluxe.getMessages();
		String prefix = messages.getString("Messages.Prefix");

	
		//Verifico si el que esta ejecutando la acción es un jugador
    	if(!(sender instanceof Player))
    	{
   		 Bukkit.getConsoleSender().sendMessage(prefix+messages.getString("Messages.Console-error"));
   		 
    	}
    	else
    	{
     
    		Player player = (Player) sender;
     	 
    		
    		//Verifico si tiene permiso para ejecutar el comando
    		if(player.hasPermission("tpadeluxe.tpadeny") || player.isOp() || player.hasPermission("tpadeluxe.*")) 
    		{
		
    			// Both lookups run before any containsKey check, so either value may be null. Each
    			// is only used inside the branch whose map holds the player.
    			Player target = TpaDeluxe.tpa.get(player);//Se guarda el target que quiere teletransportarse
    				
    			Player hereTarget = TpaDeluxe.tpahere.get(player);//Se guarda el target que quiere que lo teletransporten 
 	
    			// /tpadeny
    			if(args.length == 0)
    			{
    				
    				//Verifico si es tpa
					if (TpaDeluxe.tpa.containsKey(player)) 
					{
						
						//Verifico si el target esta online
						if(!(target.isOnline()) || target==null)
						{	
							// The requester is offline, so the player denying gets the error
							// instead. The entry is still dropped, so the next /tpadeny moves on
							// to a pending tpahere request if there is one.
							player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.Player-not-Online"), player, null,1));
						
							Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
							sound1.RunSound();//Envio al sonido de error al usar comando
							
							// The two-argument Map.remove deletes the entry only while it still
							// maps to this target.
							TpaDeluxe.tpa.remove(player,target);//Bórro la solicitud de la lista
							return true;
						}
						else if(TpaDeluxe.tpa.containsKey(player))
						{	
							// The deny lines go to the requester, not to the player denying the
							// request.
							List<String> TeleportationDeny = messages.getStringList("Messages.Tpa-Teleportation-Deny");
							
							for(String text:TeleportationDeny)
							{
								text=MessagesRGB.getMessages(tpadeluxe, text, player, target,1);
								target.sendMessage(text);
							}
							Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundTpadeny");
							sound1.RunSound();//Envio al sonido de tpa negada
							
							TpaDeluxe.tpa.remove(player,target);//Bórro la solicitud de la lista
							return true;
						}
					}
					else
					{

	    				//Verifico si no es tpaHere
						if (!TpaDeluxe.tpahere.containsKey(player))
						{
							// Neither map holds this player, so there is no request to deny.
							List<String> Invalidrequestst = messages.getStringList("Messages.TpaInvalid-requests");
							
							for(String text:Invalidrequestst)
							{
								text=MessagesRGB.getMessages(tpadeluxe, text, player, null,1);
								player.sendMessage(text);
							}
							Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
							sound1.RunSound();//Envio al sonido de error al usar comando
							return true;
							
						}
						else if (!TpaDeluxe.tpa.containsKey(player))
						{
							//Verifico si el target esta online
							if(!(hereTarget.isOnline()) || hereTarget==null)
							{	
								player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.Player-not-Online"), player, null,1));
								
								Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
								sound1.RunSound();//Envio al sonido de error al usar comando
								
								TpaDeluxe.tpahere.remove(player,hereTarget);//Bórro la solicitud de la lista
								
								return true;
							}
							else if(TpaDeluxe.tpahere.containsKey(player))
							{	
								// This is the same message list as for a denied tpa, sent to the
								// player who asked for the tpahere.
								List<String> TeleportationDeny = messages.getStringList("Messages.Tpa-Teleportation-Deny");
								
								for(String text:TeleportationDeny)
								{
									text=MessagesRGB.getMessages(tpadeluxe, text, player, hereTarget,1);
									hereTarget.sendMessage(text);
								}
								
								Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundTpadeny");
								sound1.RunSound();//Envio al sonido de tpa negada
								
								TpaDeluxe.tpahere.remove(player,hereTarget);//Bórro la solicitud de la lista
								
								return true;
							}
						}
					}
    			}
    			else
    			{
				  
	    		/*
				 Mensaje de un error dentro del comando
				 Y el sonido de error
				*/
    			player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.TpadenyError"), player, null,1));
    			
				Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
				sound1.RunSound();//Envio al sonido de error al usar comando
    			
    			}
    		}
		
    		else 
    		{
    			/*
					Mensaje de un error dentro del comando
					Y el sonido de error
				*/
    			player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.NoPermissions"), player, null,1));
				
    			
    			Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
				sound1.RunSound();//Envio al sonido de error al usar comando
    			
			}
		}

 	// Returning true keeps Bukkit from printing the command's usage text; every error here is
 	// reported through the messages file.
 	return true;
 	}

}
