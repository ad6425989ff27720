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

/**
 * Handles /tphere <player>, which moves the target to the sender at once, with no request or
 * answer step.
 */
public class Tphere implements CommandExecutor {

    //Instancia
    public TpaDeluxe tpadeluxe;
    
    
   //Conexión de la clase principal con esta clase
    public Tphere(TpaDeluxe tpadeluxe)
    {
    this.tpadeluxe=tpadeluxe;
    }
  
    
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) 
	{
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
	    
	 Player player = (Player) sender;
	
	//Verifico si tiene permiso para ejecutar el comando
	 if(player.hasPermission("tpadeluxe.tphere") || player.isOp() || player.hasPermission("tpadeluxe.*")) 
	{
	             
	      // /tphere (player)
	      if(args.length == 1) 
	      {
	              
	            //Obtengo el jugador especificado en el comando y se convierte a target
	              Player target= Bukkit.getPlayer(args[0]);
	              
	           
	    		//Verifico si los datos obtenidos son correctos
	              DataCheckerTp checker=new DataCheckerTp(tpadeluxe);
	              
	              // Bukkit.getPlayer can match a partial name, unlike getPlayerExact in Tpahere.
	              // If no player matches, target is null and reaches the checker that way.
	              if(checker.Checker (player,target)==true)
	              {
						 	
					 
				    //El target se teletransporta hacia el jugador
	                  target.teleport(player.getLocation());

				     	//Mensaje para el jugador indicando lo que hizo
	
	     				List<String> tpheremessage = message.getStringList("Messages.Tphere-send");
	     				// These messages are sent only after the teleport call.
	     				for(String text:tpheremessage)
	     				{
	     					text = MessagesRGB.getMessages(tpadeluxe, text, player, target,1);
	     					player.sendMessage(text);
	             		}
						
						Sounds sound = new Sounds(tpadeluxe, player, null, "SoundSend");
						sound.RunSound();//Envio al sonido de enviado al usar comando
				     
	                  //Mensaje para el target
	
	     				List<String> tphererecibermessage = message.getStringList("Messages.Tphere-receive");
	     				for(String text:tphererecibermessage)
	     				{
	     					text = MessagesRGB.getMessages(tpadeluxe, text, player, target,1);
	     					target.sendMessage(text);
	             		}
				     	// The target gets the receive sound, and the sender has already had the
				     	// send sound.
				     	Sounds sound2 = new Sounds(tpadeluxe, target, null, "SoundReceive");
						sound2.RunSound();//Envio al sonido de recibido al recibir la tpa
	                
	              }
	              else
	              {
				 	  
				 	 Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
			    	 sound1.RunSound();//Envio al sonido de error al usar comando
	               } 
	      
	      
	        }//If args == 1
	      	else 
	      	{
	    	/*
				Mensaje de un error dentro del comando
			 	Y el sonido de error
			 */
	      		player.sendMessage(MessagesRGB.getMessages(tpadeluxe,prefix+message.getString("Messages.TphereError"), player, null,1));
	    	  
	    	  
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
