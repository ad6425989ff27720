/*
 * Applies a tpatoggle on or off command for one player, where TpaDeluxe.players holds the ids of
 * players who have turned requests off. Turning off adds the id and turning on removes it. If the
 * player is already in the requested state, only the Resend messages are sent. Each case also
 * plays SoundTpaOn or SoundTpaOff to the player; any other tipo does nothing.
 */
package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class DataCheckerTpatoggle {
	
	public TpaDeluxe tpadeluxe;

	public DataCheckerTpatoggle(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	public void checkerdata(Player player, String uuid, String tipo) {

		FileConfiguration message = this.tpadeluxe.getMessages();

		boolean dato = false;
		// The stored spelling is kept so remove deletes the exact entry that matched
		// case-insensitively.
		String id = null;
		for (String p : TpaDeluxe.players) {
			if (p.equalsIgnoreCase(uuid)) {
				dato = true;
				id = p;
				break;
			}
		}

		// dato true means requests are currently off for this uuid.
		if (dato) {
			if (tipo.equalsIgnoreCase("on")) {
				TpaDeluxe.players.remove(id);
				List<String> tpatoggleon = message.getStringList("Messages.Toggle-ON");
				for (String text : tpatoggleon) {
					text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
					player.sendMessage(text);
				}

				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOn");
				sound.RunSound();

				return;

			} else if (tipo.equalsIgnoreCase("off")) {

				List<String> tpatoggleon = message.getStringList("Messages.Toggle-OFF-Resend");

				for (String text : tpatoggleon) {
					text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
					player.sendMessage(text);
				}

				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOff");
				sound.RunSound();

				return;
			}
		} else {
			if (tipo.equalsIgnoreCase("on")) {
				List<String> tpatoggleon = message.getStringList("Messages.Toggle-ON-Resend");

				for (String text : tpatoggleon) {
					text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
					player.sendMessage(text);
				}

				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOn");
				sound.RunSound();

				return;

			} else if (tipo.equalsIgnoreCase("off")) {
				// The id is added as given, so its spelling is what later lookups match against.
				TpaDeluxe.players.add(uuid);
				List<String> tpatoggleon = message.getStringList("Messages.Toggle-OFF");
				for (String text : tpatoggleon) {
					text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
					player.sendMessage(text);
				}

				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOff");
				sound.RunSound();
				
				return;
			}
		}

	}

}
