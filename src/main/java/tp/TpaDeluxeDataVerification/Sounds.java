/*
 * Plays one configured sound, chosen by type as the section Sounds.<type>, to whichever of player1
 * and player2 is non-null, each at their own location. Nothing plays when the section is not
 * enabled, when Volume or Pitch is 0, or when both players are null.
 */
package tp.TpaDeluxeDataVerification;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.TpaDeluxe;

public class Sounds {

	Player player1;
	Player player2;
	TpaDeluxe tpadeluxe;
	/**
	 * Section name under Sounds, such as SoundTpaOn; also named in the error report.
	 */
	String type;

	public Sounds(TpaDeluxe tpaDeluxe, Player player1, Player player2, String type) {
		this.tpadeluxe = tpaDeluxe;
		this.player1 = player1;
		this.player2 = player2;
		this.type = type;
	}

	public void RunSound() {
		try {
			FileConfiguration ConfigSounds = this.tpadeluxe.getSounds();
			Boolean verifyVolume = false;
			Boolean verifyPitch = false;
			// Enable is compared as text, ignoring case, so only the value true turns the sound
			// on.
			if (ConfigSounds.getString("Sounds." + type + ".Enable").equalsIgnoreCase("true")) {
				Sound sounds = Sound.valueOf(ConfigSounds.getString("Sounds." + type + ".Sound"));

				float Volume = Float.parseFloat(ConfigSounds.getString("Sounds." + type + ".Volume"));
				if (Volume == 0) {
					this.tpadeluxe.getLogger().info("The volume [" + Volume + "] is not valid.");
				} else {
					verifyVolume = true;
				}

				float Pitch = Float.parseFloat(ConfigSounds.getString("Sounds." + type + ".Pitch"));
				if (Pitch == 0) {
					this.tpadeluxe.getLogger().info("The Pitch [" + Pitch + "] is not valid.");
				} else {
					verifyPitch = true;
				}

				if (verifyVolume && verifyPitch) {
					if (player1 != null && player2 == null) {
						player1.playSound(player1.getLocation(), sounds, Volume, Pitch);
					} else if (player1 != null && player2 != null) {
						player1.playSound(player1.getLocation(), sounds, Volume, Pitch);
						player2.playSound(player2.getLocation(), sounds, Volume, Pitch);
					} else if (player1 == null && player2 != null) {
						player2.playSound(player2.getLocation(), sounds, Volume, Pitch);
					}
				}
			}
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException covers an unknown Sound name and, via
			// NumberFormatException, a non-numeric Volume or Pitch; unlike the countdown, this
			// logs on every call.
			this.tpadeluxe.getLogger().info(ChatColor.RED + "================================================");
			this.tpadeluxe.getLogger().info(ChatColor.RED + "There was an error in the sound file.");
			this.tpadeluxe.getLogger().info(ChatColor.RED + "Please check if I have entered an invalid sound.");
			this.tpadeluxe.getLogger().info(ChatColor.RED + "Fault location >> " + type);
			this.tpadeluxe.getLogger().info(ChatColor.RED + "================================================");
		}
	}
}
