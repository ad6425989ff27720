// Stand-in for a Minecraft server (Bukkit's org.bukkit.Server and the host program behind it), which can't be had
// here. It loads a plugin jar as a server does (plugin.yml, the main class in the jar's own class loader, its
// commands, onEnable), then takes lines from standard input until "stop" or the end of input, and calls onDisable:
//   join NAME | quit NAME | op NAME | perm NAME NODE | move NAME X Y Z [WORLD] | wait SECONDS
//   NAME: /COMMAND ARGS   (the player types a command; clicking a chat button is the same)
//   any other line is a console command
// Run it in the folder that serves as the server's folder: java -jar bukkit-stand-in-1.0.jar PLUGIN.jar
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final CommandSender console = message -> System.out.println(ChatColor.stripColor(message));
	private JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		worlds.put("world", new World("world"));
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		server.load(new File(args[0]));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
			try {
				server.execute(line);
			} catch (Exception e) {
				System.out.println("Error on \"" + line + "\": " + e);
			}
		}
		server.stop();
	}

	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		scheduler.awaitAsyncRuns();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void execute(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		int colon = line.indexOf(": /");
		if (colon > 0) {
			dispatch(getPlayerExact(line.substring(0, colon).trim()), line.substring(colon + 3));
		} else if (words[0].equals("join")) {
			Player player = new Player(words[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0));
			player.setOp(ops.contains(player.getName()));
			players.put(player.getName(), player);
			System.out.println(player.getName() + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			players.remove(words[1]).setOnline(false);
			System.out.println(words[1] + " left the game");
		} else if (words[0].equals("op")) {
			// Ops are kept by name, whether the player is online or not
			ops.add(words[1]);
			if (players.containsKey(words[1])) {
				players.get(words[1]).setOp(true);
			}
		} else if (words[0].equals("perm")) {
			getPlayerExact(words[1]).addPermission(words[2]);
		} else if (words[0].equals("move")) {
			Player player = getPlayerExact(words[1]);
			World world = words.length > 5 ? worlds.computeIfAbsent(words[5], World::new) : player.getWorld();
			player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), player.getLocation().getYaw(), player.getLocation().getPitch()));
		} else if (words[0].equals("wait")) {
			for (int tick = 0; tick < Integer.parseInt(words[1]) * 20; tick++) {
				scheduler.tick();
			}
		} else {
			dispatch(console, line);
		}
		scheduler.awaitAsyncRuns();
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	public String getVersion() {
		return "Stand-in (MC: 1.19.4)";
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayerExact(String name) {
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	// The online player whose name starts with the given one, the closest in length first (an exact name wins)
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}
}
