package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/*
Starts the plugin from target/classes on the stand-in server of stubs/, in a server folder of its own, with the ops
Alice and Steve online (Steve at 7 64 7), and types lines into it as the README's start does. What the console and
the players see comes back as text.
*/
abstract class SessionTest {

	@TempDir
	Path folder;
	Path data;
	private Server server;

	@BeforeEach
	void startWithAliceAndSteve() throws Exception {
		data = folder.resolve("plugins/TpaDeluxe");
		// This is set before start(), so the update check reads a latest-... file in this temp
		// folder, which tests write or delete.
		System.setProperty("tpadeluxe.updateUrl", folder.toUri() + "latest-");
		start();
		run("op Alice", "op Steve", "join Alice", "join Steve", "move Steve 7 64 7");
	}

	String start() throws Exception {
		return capture(() -> {
			// Each start builds a new server on the same folder, so files written earlier remain.
			server = new Server(folder.toFile());
			server.load(new File("target/classes"));
		});
	}

	String stop() throws Exception {
		return capture(() -> server.stop());
	}

	String run(String... lines) throws Exception {
		return capture(() -> {
			for (String line : lines) {
				server.execute(line);
			}
		});
	}

	// Changes a file of the data folder, as a server owner does before a reload or a restart
	void edit(String file, String from, String to) throws Exception {
		String text = Files.readString(data.resolve(file));
		// This fails when from is absent, so a changed default file breaks the test instead of
		// silently editing nothing.
		assertTrue(text.contains(from), () -> file + " has no " + from + ":\n" + text);
		Files.writeString(data.resolve(file), text.replace(from, to));
	}

	/**
	 * Each line must occur after the end of the previous match, so a line expected twice must
	 * occur twice.
	 */
	static void assertInOrder(String output, String... lines) {
		int from = 0;
		for (String line : lines) {
			int at = output.indexOf(line, from);
			assertTrue(at >= 0, () -> "missing, or out of order: " + line + "\n--- output ---\n" + output);
			from = at + line.length();
		}
	}

	static void assertLacks(String output, String text) {
		assertTrue(!output.contains(text), () -> "unexpected: " + text + "\n--- output ---\n" + output);
	}

	private interface Action {
		void run() throws Exception;
	}

	/**
	 * System.out is restored even when the action throws, and only what the action printed is
	 * returned.
	 */
	private static String capture(Action action) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			System.setOut(console);
		}
		return output.toString(StandardCharsets.UTF_8);
	}
}
