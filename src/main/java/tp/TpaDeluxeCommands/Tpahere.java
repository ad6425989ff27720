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
import tp.TpaDeluxeDataVerification.ClickChatTpahere;
import tp.TpaDeluxeDataVerification.DataCheckerTp;
import tp.TpaDeluxeDataVerification.Sounds;
import tp.TpaDeluxeDataVerification.WaitingTimeTpaHere;

/**
 * Handles /tpahere <player>, which asks the named player to teleport to the sender. A request is
 * stored as tpahere.put(target, sender): the key is the player who will be moved and who must
 * answer, and the value is the destination.
 */
public class Tpahere implements CommandExecutor
{
	//Instancia de TpaDeluxe
	public TpaDeluxe tpadeluxe;
	
	
	
	//Se conecta esta clase con la principal
	public Tpahere(TpaDeluxe tpadeluxe)
	{
		this.tpadeluxe = tpadeluxe;
    }
		  
		  
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) 
	{
		 //Get messages
		FileConfiguration message = this.tpadeluxe.getMessages();
		FileConfiguration config = this.tpadeluxe.getConfig();
		String prefix = message.getString("Messages.Prefix");
		
		
		// The value must parse as a long. It is read before the sender check, so it is parsed on
		// every call, even from the console.
		long Waiting = Long.valueOf(config.getString("Config.ExpirationTime-TpaHere"));
			
		//Verifico si es el jugador o la consola loa que esta ejecutando el comando
    	if(!(sender instanceof Player))
		{
			//Mensaje por si envian desde la consola
			Bukkit.getConsoleSender().sendMessage(prefix+message.getString("Messages.Console-error"));
			
    		// Returning false also makes Bukkit show the command's usage text.
    		return false;
		}
		else
		{
	      
			Player player = (Player) sender;
			// /tpahere
	      
			if((player.hasPermission("tpadeluxe.tpahere")) || player.hasPermission("tpadeluxe.*")) 
			{
				if(args.length==1) 
				{
		      
		            //Obtengo el jugador especificado en el comando
		            Player target= Bukkit.getPlayerExact(args[0]);
		            
		            
		    		//Verifico si los datos obtenidos son correctos
		            DataCheckerTp checker=new DataCheckerTp(tpadeluxe);
		 
		            // Any message about a failed check is left to DataCheckerTp; this branch only
		            // adds the error sound.
		            if(checker.Checker (player,target)==true)
		            {
				            
		            	//verifico si esta desactivado las tpas
		            	if(config.getString("Config.Toggle").equals("true"))
		            	{
		            		// Only runs when Config.Toggle is the exact string "true". Entries are
		            		// UUID strings. The loop stops at the first match, so if both players
		            		// are listed, whichever UUID comes first decides which message is
		            		// sent.
		            		for (String key : TpaDeluxe.players ) 
		            		{
					
		            			if(key.equals(String.valueOf(player.getUniqueId())))
		            			{
		            				//El jugador tiene desactivadas las tpas
		            				List<String> tpatoggleself = message.getStringList("Messages.Teleport-self-disable");
		            				for(String text:tpatoggleself)
		            				{
		            					text = MessagesRGB.getMessages(tpadeluxe, text, player, null,1);
		            					player.sendMessage(text);
		            				}
		            				return false;
		            				
		            			}
		            			else if (key.equals(String.valueOf(target.getUniqueId())))
		            			{
		            				//El target tiene desactivadas las tpas
			    					List<String> tpatogglereceiver = message.getStringList("Messages.Teleport-receive-disable");
			    					for(String text1:tpatogglereceiver)
			    					{
			    					// The sender slot is null and the target is filled, yet the
			    					// result is sent to the sender.
			    					text1 = MessagesRGB.getMessages(tpadeluxe, text1, null, target,1);
			    					player.sendMessage(text1);
			    					}
		            			return false;
		            			}
		            		}
		            	}
		
		
		            	
		            	//Verifico si el target ya ha enviado una solicitud tpahere
						if (TpaDeluxe.tpahere.containsValue(target))
						{
							
							// The target is already the destination of its own pending tpahere
							// request, so it cannot be asked to move now.
							player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TeleportResend-tpahere"), player, target,1));
							Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
							sound1.RunSound();//Envio al sonido de error al usar comando
							
							return false;//Cierro comando
						}
						else
						{
							
									//Verifico si ya le habian realizado un pedido al target
									if (TpaDeluxe.tpahere.containsKey(target))
									{
										// The target already has a pending tpahere request. A
										// second one is refused and the existing entry is not
										// overwritten.
										List<String> Tparesendrequest = message.getStringList("Messages.Tpahere-resend-request");
										
										for(String text:Tparesendrequest)
										{
											text = MessagesRGB.getMessages(tpadeluxe, text, player, target,1);
											player.sendMessage(text);
										}
										
										return true;//Cierro comando
									}
									else
									{
								   
										//Añado en la hashmap, key target que será teletransportado, value jugador-destino
										TpaDeluxe.tpahere.put(target,player);
			
										/*Defino un tiempo de espera para borrar la solicitud pendiente*/
										WaitingTimeTpaHere time=new WaitingTimeTpaHere(tpadeluxe,1,player,target,Waiting);
										// Started right after the put, so the entry this timer is
										// meant to clear already exists.
										time.execution();
										
										//Mensaje de enviado al jugador y el sonido de enviado
										List<String>tpasendmessage = message.getStringList("Messages.TpaHere-send");
										for(String text:tpasendmessage)
										{
											text = MessagesRGB.getMessages(tpadeluxe, text, player, target,1);
											player.sendMessage(text);
										}
					
										Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundSend");
										sound1.RunSound();//Envio al sonido de enviado al usar comando
			
										//Mensaje al target y el sonido de recibido
										List<String> tpamessage = message.getStringList("Messages.TpaHere-receive");
										for(String text:tpamessage)
										{
											//Obtengo el formato rgb del mensaje
											text= MessagesRGB.getMessages(tpadeluxe, text, player, target,2);
											
											//Pregunto si se obtiene el click para aceptar o negar la teletransportación
											if((text.contains("%AcceptTpahere%")) && (text.contains("%DenyTpahere%")))
											{
												
												//Obtengo los mensajes con botones para aceptar negar la solicitud
												ClickChatTpahere clic=new ClickChatTpahere(tpadeluxe);
												// Clearing text afterwards does not end the loop;
												// later lines are still sent.
												target.spigot().sendMessage(clic.ClickMessage());
												//Fuerzo a concluir la iteración porque ya el mensaje ya se envio
												text="";
											}
											else
											{
												//Se envia el mensaje de recibido
												target.sendMessage(text);
	
											}
										}
										
										// The receive sound is built with the target in the third
										// slot, not the second.
										Sounds sound2 = new Sounds(tpadeluxe, null, target, "SoundReceive");
										sound2.RunSound();//Envio al sonido de recibido al recibir la tpa
									}
						}
		            }
					else
					{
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
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TpahereError"), player, null,1));
		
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
			player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.NoPermissions"), player, null,1));
			
			Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
			sound1.RunSound();//Envio al sonido de error al usar comando
			}
		}
    
		return true;
	}
}
