// Stand-in for the Bukkit API's org.bukkit.entity.Player: an offline-mode player. Everything the player receives
// (chat, clickable components, titles, action bars, sounds, teleports) is written out as a line "[Name] ...".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final Spigot spigot = new Spigot();
	private Location location;
	private boolean op;
	private boolean online = true;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		// Permission defaults from plugin.yml are ignored in this stub: an op holds every node and
		// any other player only the nodes added to it, whereas on Bukkit a node declared default
		// true goes to all players and one declared false is withheld even from ops unless set.
		return op || permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	// The player walks, or goes to another world, on its own
	public void setLocation(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location destination) {
		location = destination;
		receive("teleported to " + destination);
		// This stub always returns true, whereas on a server a cancelled teleport returns false.
		return true;
	}

	@Override
	public void sendMessage(String message) {
		receive(message);
	}

	public void sendTitle(String title, String subtitle) {
		receive("title: " + title + " | " + subtitle);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// The fade and stay times are ignored in this stub.
		sendTitle(title, subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound: " + sound + " " + volume + " " + pitch);
	}

	public Spigot spigot() {
		return spigot;
	}

	private void receive(String line) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(line));
	}

	public class Spigot {

		public void sendMessage(BaseComponent component) {
			receive(describe(component));
		}

		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			receive((position == ChatMessageType.ACTION_BAR ? "action bar: " : "") + BaseComponent.toPlainText(components));
		}

		// The text of a component and of its extras, each followed by the command that a click on it runs
		private String describe(BaseComponent component) {
			StringBuilder text = new StringBuilder(component instanceof TextComponent ? ((TextComponent) component).getText().trim() : "");
			if (component.getClickEvent() != null) {
				text.append(" (click: ").append(component.getClickEvent().getValue()).append(')');
			}
			if (component.getExtra() != null) {
				for (BaseComponent extra : component.getExtra()) {
					text.append(' ').append(describe(extra));
				}
			}
			return text.toString();
		}
	}
}
