package tp.TpaDeluxeCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.Sounds;

/*
Se encarga de teletransportar a todo el servidor hacia el jugador que ha ejecutado el comando con un tiempo de diferencia entre cada jugador
*/
public class TphereAll implements CommandExecutor 
{

	//Instancia
	public TpaDeluxe tpadeluxe;

    /**
     * On the registered executor these two fields stay unused. Each run reads them only on its own
     * TphereAll instance, so overlapping runs do not share a counter.
     */
    int taskID;//ID de la tarea
  
    //contador para saber cuando será cancelado
    int x = 0;
  
  
    
	//Conexión de la clase principal con esta clase
  	public TphereAll(TpaDeluxe tpadeluxe)
  	{
  		this.tpadeluxe=tpadeluxe;
  	}
  
    
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) 
	{
		
		//Obtengo mensajes
		FileConfiguration message = this.tpadeluxe.getMessages();
		FileConfiguration config = this.tpadeluxe.getConfig();
		String prefix = message.getString("Messages.Prefix");


		// Must be a whole number of seconds, and it is multiplied by 20 ticks below. For example,
		// a value of 2 gives 40 ticks between teleports.
		long time=Integer.valueOf(config.getString("Config.TphereAllDelay"));

		//Verifico el origen de la petición
		if(!(sender instanceof Player)) 
		{
		 Bukkit.getConsoleSender().sendMessage(prefix+message.getString("Messages.Console-error"));
		 return false;
		}
		else 
		{
			  
			Player player = (Player) sender;
			
			//Verifico si tiene permiso para ejecutar el comando
			if(player.hasPermission("tpadeluxe.tphereall") || player.isOp() ||  player.hasPermission("tpadeluxe.*")) 
			{
			
				  // /tphereall
				if(args.length == 0) 
				{
				    // A size of 1 means the sender is the only player online.
				    if(Bukkit.getServer().getOnlinePlayers().size()==1) 
				    {
				    //No hay jugadores, debes estar solo
				     player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TphereAllPlayerOnline"), player, null,1));
				      
			
				    
				    }
				     else if(Bukkit.getServer().getOnlinePlayers().size() > 1)
				     {
				      
						List<String> tphereallmessage = message.getStringList("Messages.TpHereAll-send");
						for(String text:tphereallmessage)
						{
							text = MessagesRGB.getMessages(tpadeluxe, text, player, null,1);
							player.sendMessage(text);
						}
						
				      
				    //Mandar todos los jugadores a ti
				      
					  //Cada ejecución lleva su propio contador y su propia tarea
					  TphereAll execution = new TphereAll(tpadeluxe);
			          BukkitScheduler sh =Bukkit.getServer().getScheduler();
					  // The first run starts at tick 0, and each later run moves one player.
					  execution.taskID=sh.scheduleSyncRepeatingTask(tpadeluxe,
					    new Runnable() 
				        {
				        	@Override
				        	public void run() 
				        	{
				        		// Both the bound and the player list are rebuilt on every run, so
				        		// joins and leaves shift which player an index points to. The
				        		// sender is in the list too. For example, with 3 online and a
				        		// value of 2, ticks 0, 40 and 80 move indices 0, 1 and 2, and the
				        		// run at tick 120 cancels the task.
				        		if(execution.x >= Bukkit.getServer().getOnlinePlayers().size()) 
				        		{
				        			Bukkit.getScheduler().cancelTask(execution.taskID);
				            
				        		}else 
				        		{
					        		List<Player> players = new ArrayList<Player>(Bukkit.getOnlinePlayers());
					                Player player2= players.get(execution.x);
						                
					                //Se teletransportan
					                player2.teleport(player.getLocation());
					                execution.x++;
			        			}
				        	}
				        }
				        ,0L,time*20L);
				      
				    }
				}
				else 
				{
				/*
						Mensaje de un error dentro del comando
						Y el sonido de error
				 */
				Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
				// The sound plays before the message here, the reverse of the permission branch.
				sound1.RunSound();//Envio al sonido de error al usar comando
				
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TphereAllError"), player, null,1));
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
