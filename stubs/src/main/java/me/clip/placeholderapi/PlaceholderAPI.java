// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderAPI: fills %player_name% and, as PlaceholderAPI
// does, leaves a placeholder it has no expansion for as it is.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

	private PlaceholderAPI() {
	}

	public static String setPlaceholders(Player player, String text) {
		return player == null ? text : text.replace("%player_name%", player.getName());
	}
}
