package tp.TpaDeluxeCommands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.Sounds;

/*
Se encarga de teletransportar al jugador que ejecuta el comando a las coordenadas determinadas en x,y,z
*/
public class Tpcoords implements CommandExecutor
{
	//Localización del jugador
	public Location location;

	//Instancia
	public TpaDeluxe tpadeluxe;

	//Conexión de la clase principal con esta clase
	public Tpcoords(TpaDeluxe tpadeluxe)
	{
		this.tpadeluxe=tpadeluxe;
	}
	
	
	/**
	 * Teleports the sender to x, y, z in their current world while keeping the direction they
	 * face.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		//Obtengo el mensaje
		FileConfiguration message = this.tpadeluxe.getMessages();
		String prefix = message.getString("Messages.Prefix");


		//Verifico el origen de la petición
		if(!(sender instanceof Player)) 
		{
			Bukkit.getConsoleSender().sendMessage(prefix+message.getString("Messages.Console-error"));
			return false;
		}
		else
		{
			// The location is kept in a field that the next call overwrites.
			Player player = (Player) sender;
			
			//Verifico si tiene permiso para ejecutar el comando
			if(player.hasPermission("tpadeluxe.tpcoords") || player.isOp() || player.hasPermission("tpadeluxe.*")) 
			{
				// /tpcoords (x) (y) (z)
				
				//Vero si el argumento es igual a 3
				if(args.length == 3)
				{
					
					//Obtengo la localización del jugador
					this.location = player.getLocation();
					
					//Obtengo el mundo del jugador por si lo usarè luego.
					String world = location.getWorld().getName();
					
					//Obtengo la yaw y la pitch
					float yaw = location.getYaw();
					// Yaw and pitch are carried over, so only the position changes.
					float pitch = location.getPitch();
					
					//El destino será la coordenada
					double x, y, z;
					// There is no range check. Double.valueOf also accepts forms such as "1e3",
					// "NaN" and "Infinity", and trims surrounding whitespace. For example,
					// "/tpcoords 10 64.5 -3" gives (10.0, 64.5, -3.0).
					try
					{
						x = Double.valueOf(args[0]);
						y = Double.valueOf(args[1]);
						z = Double.valueOf(args[2]);
					}
					catch(NumberFormatException e)
					{
						//Si una coordenada no es un número. Le avisará del mensaje del comando correcto
						Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
						sound1.RunSound();//Envio al sonido de error al usar comando
						player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TpcoordsError"), player, null,1));
						// Returning true avoids Bukkit's usage text, since TpcoordsError already
						// explains the syntax.
						return true;
					}
		      
					//Obtengo el mundo por la variable [world] que creè anteriormente
					World tppworld = this.tpadeluxe.getServer().getWorld(world);
					
					//El destino son las coordenadas con la orientación actual del jugador
					Location destination = new Location(tppworld, x, y, z, yaw, pitch);
					
					//El jugador se teletransportará al destino
					player.teleport(destination);
					
					//Mensaje por si te logras teletransportar correctamente.
					
					List<String> Tpcoordsmessage=message.getStringList("Messages.Tpcoords");
			
					for(String text:Tpcoordsmessage)
					{
						text=MessagesRGB.getMessages(tpadeluxe, text, player, null,1);
						
						// replaceAll takes a regex, but "%" has no special meaning there, so the
						// match is literal. String.valueOf(double) always prints a decimal, so an
						// input of 10 shows as "10.0".
						text=text.replaceAll("%x%", String.valueOf(x));
						text=text.replaceAll("%y%", String.valueOf(y));
						text=text.replaceAll("%z%", String.valueOf(z));
						
						player.sendMessage(text);
					}
					
				}
				else
				{
					
					//Si hay un error durante el comando. Le avisará del mensaje del comando correcto
					Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
					sound1.RunSound();//Envio al sonido de error al usar comando
					player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TpcoordsError"), player, null,1));
				}
			}
			else {
				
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
