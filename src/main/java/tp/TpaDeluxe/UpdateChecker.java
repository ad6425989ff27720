package tp.TpaDeluxe;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/*
Lee la última versión del recurso publicada en SpigotMC, fuera del hilo principal
*/
public class UpdateChecker {

	private JavaPlugin plugin;
	private int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public void getVersion(Consumer<String> consumer) {
		//La dirección se puede cambiar con la propiedad tpadeluxe.updateUrl (se le añade el id del recurso)
		String address = System.getProperty("tpadeluxe.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + this.resourceId;
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			try (InputStream inputStream = new URL(address).openStream(); Scanner scanner = new Scanner(inputStream)) {
				if (scanner.hasNext()) {
					consumer.accept(scanner.next());
				}
			} catch (IOException exception) {
				this.plugin.getLogger().info("Unable to check for updates: " + exception);
			}
		});
	}
}
