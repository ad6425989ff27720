// Stand-in for the Bukkit API's org.bukkit.Sound: the sounds that the plugin's sounds.yml names.
package org.bukkit;

/**
 * Only these six, unlike Bukkit's full list.
 */
public enum Sound {
	BLOCK_NOTE_BLOCK_BASS, BLOCK_NOTE_BLOCK_HAT, BLOCK_NOTE_BLOCK_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO
}
