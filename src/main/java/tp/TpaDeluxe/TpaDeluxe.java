/*
 * Main plugin class. On enable it prints a status banner, asks the update checker for the latest
 * version, and creates or loads config.yml, the language-selected messages file and sounds.yml. It
 * then binds ten command executors and registers itself so privileged players hear about updates
 * on join. Messages and sounds are held in lazily loaded FileConfiguration fields whose reload
 * methods layer the bundled resource as defaults under the file on disk. Public static maps and
 * lists hold shared state that other classes reach through the class name.
 */
package tp.TpaDeluxe;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import tp.TpaDeluxeCommands.MainCommands;
import tp.TpaDeluxeCommands.Tp;
import tp.TpaDeluxeCommands.Tpa;
import tp.TpaDeluxeCommands.Tpaccept;
import tp.TpaDeluxeCommands.Tpadeny;
import tp.TpaDeluxeCommands.Tpahere;
import tp.TpaDeluxeCommands.Tpatoggle;
import tp.TpaDeluxeCommands.Tpcoords;
import tp.TpaDeluxeCommands.Tphere;
import tp.TpaDeluxeCommands.TphereAll;

public class TpaDeluxe extends JavaPlugin implements Listener {

    private FileConfiguration messages = null;
    private File messagesFile = null;
    private FileConfiguration Sounds = null;
    private File SoundsFile = null;
    public String pathConfig;
    /**
     * Field initialisers run in order, so desFile is set before Name and Version read from it; all
     * three come from the plugin description during construction.
     */
    PluginDescriptionFile desFile = this.getDescription();
    public String Name = desFile.getName();
    public String Version = desFile.getVersion();
    /**
     * Static, so every reference goes to one map per class rather than per plugin object; keys and
     * values are Player objects.
     */
    public static HashMap<Player, Player> tpa = new HashMap<Player, Player>();
    public static HashMap<Player, Player> tpahere = new HashMap<Player, Player>();
    public static HashMap<Player, Player> ExpireTime = new HashMap<Player, Player>();
    public static List<String> players = new ArrayList<String>();
    public static List<Double> movetp = new ArrayList<Double>();
    public static List<Double> movetphere = new ArrayList<Double>();


    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + " " + Name);
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + " Version: " + Version);
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + " State: " + ChatColor.GREEN + "On");
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
        UpdateChecker updater = new UpdateChecker(this, 107314);
        // The callback compares the running version string with the returned one. It logs either a
        // no-update line or the new version together with its download page.
        updater.getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                getLogger().info("There is not a new update available. - [" + Version + "]");
            } else {
                getLogger().info("There is a new update available >> [" + version + "]");
                getLogger().info("\"https://www.spigotmc.org/resources/tpadeluxe-1-8-1-19-x-simple-teleportation-to-another-player.107314/");
            }
        });

        // Order matters: registerConfig runs first so that pathConfig is set for
        // CheckerUpdateConfig and the language key exists before registerMessages reads it.
        registerConfig();
        registerMessages();
        registerSounds();

        CommandRegister();
        CheckerUpdateConfig();
        // Registers this class as a listener so that join receives player join events.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + " " + Name);
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + " Version: " + Version);
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + " State: " + ChatColor.RED + "OFF");
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
    }

    //Command Register
    public void CommandRegister() {
        getCommand("TpaDeluxe").setExecutor(new MainCommands(this));
        getCommand("tp").setExecutor(new Tp(this));
        getCommand("Tphere").setExecutor(new Tphere(this));
        getCommand("Tphereall").setExecutor(new TphereAll(this));
        getCommand("Tpa").setExecutor(new Tpa(this));
        getCommand("Tpahere").setExecutor(new Tpahere(this));
        getCommand("Tpaccept").setExecutor(new Tpaccept(this));
        getCommand("Tpadeny").setExecutor(new Tpadeny(this));
        getCommand("Tpcoords").setExecutor(new Tpcoords(this));
        getCommand("Tpatoggle").setExecutor(new Tpatoggle(this));
    }

    @EventHandler
    public void join(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only operators or holders of tpadeluxe.* get the check. NotifyUpdate is compared as the
        // string "true", which also matches the YAML boolean that CheckerUpdateConfig writes.
        if (player.isOp() || player.hasPermission("tpadeluxe.*")) {
            if (this.getConfig().getString("Config.NotifyUpdate").equals("true")) {
                UpdateChecker updater = new UpdateChecker(this, 107314);
                updater.getVersion(version -> {
                    if (!this.getDescription().getVersion().equals(version)) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&l【&6TpaDeluxe&f&l】&a❯❯ &cThere is a new update available. &e[&a" + version + "&e]"));
                        player.sendMessage(ChatColor.BLUE + "https://www.spigotmc.org/resources/tpadeluxe-1-8-1-19-x-simple-teleportation-to-another-player.107314/");
                    }
                });
            }
        }
    }

    public void registerConfig() {
        // pathConfig is stored even when the file already exists, because CheckerUpdateConfig
        // reads the raw file through it.
        File config = new File(this.getDataFolder(), "config.yml");
        this.pathConfig = config.getPath();
        if (!config.exists()) {
            // With no file on disk, copyDefaults plus saveConfig writes the bundled config.yml
            // values out.
            this.getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }

    public void CheckerUpdateConfig() {
        Path file = Paths.get(this.pathConfig);
        try {
            // This checks the raw text rather than config keys, so the key name appearing anywhere
            // in the file, even inside a comment, counts as present.
            String text = new String(Files.readAllBytes(file));
            if (!text.contains("NotifyUpdate:")) {
                // Adds the notification switch to older files so that join can read it; saving
                // rewrites config.yml from the in-memory configuration.
                this.getConfig().set("Config.NotifyUpdate", true);
                this.saveConfig();
            }
            // A missing Version key marks a layout older than 1.2.2. The method only logs a
            // warning and leaves the files unchanged.
            if (!text.contains("Version:")) {
                getLogger().info(ChatColor.RED + "==================================[Warning]===================================");
                getLogger().info(ChatColor.RED + "You are using an old configuration to version 1.2.2 and the new version");
                getLogger().info(ChatColor.RED + "requires you to delete or remove the messages.yml, config.yml and lang.yml");
                getLogger().info(ChatColor.RED + "files to generate new files with new content and avoid incompatibilities with");
                getLogger().info(ChatColor.RED + "the new version, since the new version uses all messages from messages.yml");
                getLogger().info(ChatColor.RED + "and no longer from lang.yml and new configurations in Config.yml.");
                getLogger().info(ChatColor.RED + "==================================[Warning]===================================");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads on first use; later calls return the cached object until reloadMessages replaces it.
     */
    public FileConfiguration getMessages() {
        if (this.messages == null) {
            reloadMessages();
        }
        return this.messages;
    }

    public void reloadMessages() {

        FileConfiguration config = this.getConfig();
        // EN or ES, compared case-insensitively, picks the matching file, and any other value
        // falls back to English. The key must exist, or getString returns null and
        // equalsIgnoreCase throws.
        if (config.getString("Config.Language.Messages").equalsIgnoreCase("EN")) {
            this.messagesFile = new File(this.getDataFolder(), "messagesEN.yml");
        } else if (config.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {
            this.messagesFile = new File(this.getDataFolder(), "messagesES.yml");
        } else {
            this.messagesFile = new File(this.getDataFolder(), "messagesEN.yml");
        }
        // The disk file is loaded first. A missing file yields an empty configuration that still
        // answers from the bundled defaults set below.
        this.messages = YamlConfiguration.loadConfiguration(messagesFile);
        try {
            Reader defConfigStream;
            // The bundled resource is chosen by the same language rule as the disk file, so the
            // defaults match the selected language.
            if (config.getString("Config.Language.Messages").equalsIgnoreCase("EN")) {
                defConfigStream = new InputStreamReader(this.getResource("messagesEN.yml"), "UTF8");
            } else if (config.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {
                defConfigStream = new InputStreamReader(this.getResource("messagesES.yml"), "UTF8");
            } else {
                defConfigStream = new InputStreamReader(this.getResource("messagesEN.yml"), "UTF8");
            }

            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                this.messages.setDefaults(defConfig);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void saveMessages() {
        try {
            this.messages.save(this.messagesFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void registerMessages() {
        FileConfiguration config = this.getConfig();
        if (config.getString("Config.Language.Messages").equalsIgnoreCase("EN")) {
            this.messagesFile = new File(this.getDataFolder(), "messagesEN.yml");
        } else if (config.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {
            this.messagesFile = new File(this.getDataFolder(), "messagesES.yml");
        } else {
            this.messagesFile = new File(this.getDataFolder(), "messagesEN.yml");
        }
        // On first run the file is absent. getMessages loads it with bundled defaults,
        // copyDefaults turns them into real values, and saveMessages writes them to disk.
        if (!this.messagesFile.exists()) { // Look for default/existing messages.yml
            this.getMessages().options().copyDefaults(true);
            this.saveMessages();
        }
    }

    /*----------------------- SOUNDS -----------------------*/


    public FileConfiguration getSounds() {
        if (this.Sounds == null) {
            reloadSounds();
        }
        return this.Sounds;
    }

    public void reloadSounds() {
        // SoundsFile is only assigned while nothing is loaded, so later reloads re-read the same
        // file.
        if (this.Sounds == null) {
            this.SoundsFile = new File(this.getDataFolder(), "sounds.yml");

        }
        this.Sounds = YamlConfiguration.loadConfiguration(SoundsFile);
        try {
            Reader defConfigStream;
            // The bundled sounds.yml supplies defaults for any key missing from the disk copy.
            defConfigStream = new InputStreamReader(this.getResource("sounds.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                this.Sounds.setDefaults(defConfig);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void saveSounds() {
        try {
            this.Sounds.save(this.SoundsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void registerSounds() {
        // SoundsFile is set before getSounds so that saveSounds has a target. An absent file is
        // filled with the bundled defaults and written.
        this.SoundsFile = new File(this.getDataFolder(), "sounds.yml");
        if (!this.SoundsFile.exists()) { // Look for default/existing sounds.yml
            this.getSounds().options().copyDefaults(true);
            this.saveSounds();
        }
    }
}
