/*
 * Decides whether p1 may send a teleport request to p2. It checks, in order, that p2 exists, isn't
 * p1, has a name longer than three characters, is online, and passes the world rules. On the first
 * failed check it sends p1 the matching message and returns false; otherwise it returns true.
 */
package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class DataCheckerTp {
	Player p1;
	Player p2;
	public TpaDeluxe tpadeluxe;
	
	
	
	public DataCheckerTp(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	public boolean Checker(Player p1, Player p2) {
		FileConfiguration message = this.tpadeluxe.getMessages();
		FileConfiguration config = this.tpadeluxe.getConfig();
		String prefix = message.getString("Messages.Prefix");
		this.p1 = p1;
		this.p2 = p2;

		if (p2 == null) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-found"), p1, null, 1));

			return false;
		} else if (p1.getUniqueId().equals(p2.getUniqueId())) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Teleporting-self"), p1, null, 1));
			return false;
		} else if (p2.getName().length() <= 3) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-found"), p1, null, 1));
			return false;
		} else if (!p2.isOnline()) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-Online"), p1,null, 1));
			return false;
		} else if (config.getString("Config.MultiWorlds.Enable").equals("false")
				&& !p1.getWorld().equals(p2.getWorld())) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.WorldError"), p1, null, 1));
			return false;
		} else if ((config.getString("Config.MultiWorlds.Enable").equals("true"))) {
			List<String> blackList = config.getStringList("Config.MultiWorlds.Blacklist");
			for (String world : blackList) {
				if (world.equals(p1.getWorld().getName())) {
					p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.WorldError"), p1, null, 1));
					return false;
				}
			}
		}
		return true;
	}
}
