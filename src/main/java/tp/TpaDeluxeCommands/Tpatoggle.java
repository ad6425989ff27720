package tp.TpaDeluxeCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.DataCheckerTpatoggle;
import tp.TpaDeluxeDataVerification.Sounds;

/**
 * Handles /tpatoggle on|off. Unlike /tpadeny, op status alone does not grant this command; only
 * the two permission nodes do.
 */
public class Tpatoggle implements CommandExecutor
{
	
	//Instancia
	public TpaDeluxe tpadeluxe;

	//Conexión de la clase principal con esta clase
	public Tpatoggle(TpaDeluxe tpadeluxe)
	{
		this.tpadeluxe=tpadeluxe;
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) 
	{
	    FileConfiguration messages = this.tpadeluxe.getMessages();
		String prefix = messages.getString("Messages.Prefix");


		
		if(!(sender instanceof Player))
		{
			//Mensaje por si envian desde la consola
			Bukkit.getConsoleSender().sendMessage(prefix+messages.getString("Messages.Console-error"));
			
			// Returning false also makes Bukkit print the usage text.
			return false;
		 
		}
		else 
		{
			Player player = (Player) sender;
		
		 // /tpatoggle (on|off)
			
			//Verifico si tiene permiso para ejecutar el comando
			if(player.hasPermission("tpadeluxe.tpatoggle") || player.hasPermission("tpadeluxe.*")) 
			{
				
				//Verifico si ha introducido el argumento de la acción
				if(args.length == 1) 
				{
					
					//verifico si ha introducido on
					if(args[0].equalsIgnoreCase("on")) 
					{
						
						//Diriboga a un sistema de verificación de estados
						DataCheckerTpatoggle data=new DataCheckerTpatoggle(tpadeluxe);
						// The argument is matched case-insensitively, so "ON" and "Off" both work.
						// The UUID string form matches the entries Tpahere compares against
						// TpaDeluxe.players. The state change and any feedback happen in
						// DataCheckerTpatoggle.
						data.checkerdata(player, String.valueOf(player.getUniqueId()),"on");
						

					}
					
					//verifico si ha introducido off
					else if(args[0].equalsIgnoreCase("off")) 
					{

						//Diriboga a un sistema de verificación de estados
						DataCheckerTpatoggle data=new DataCheckerTpatoggle(tpadeluxe);
						data.checkerdata(player, String.valueOf(player.getUniqueId()),"off");
					}
					else
					{
		        
						/*
								Mensaje de un error dentro del comando
								Y el sonido de error
						*/
						player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.TpaToggleError"), player, null,1));
						
						// A wrong word and a wrong argument count both produce the same
						// TpaToggleError message.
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
					player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+messages.getString("Messages.TpaToggleError"), player, null,1));
						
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

		return true;
  }

}
