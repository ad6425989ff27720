/*
 * Drives the plugin one job at a time through SessionTest. Each test types lines with run, which
 * executes them on the server and returns what the console and the players printed. The test then
 * checks that text with assertInOrder, where each expected piece must appear after the one before
 * it, or with assertLacks. Settings are changed with edit and only take effect after a "tpadeluxe
 * reload" or a stop and start. Each test begins with the ops Alice, at the join spot 0 64 0 in
 * world, and Steve, at 7 64 7, so where a player lands shows who was moved to whom.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;

// One short test a job of the plugin
class JobsTest extends SessionTest {

	/**
	 * Prefix the plugin puts before many replies; expectations written without it still match,
	 * because assertInOrder looks for substrings.
	 */
	private static final String P = "【TpaDeluxe】❯❯ ";

	@Test
	void enableWritesTheFilesTheTenCommandsAnswerAndDisable() throws Exception {
		// onEnable already ran in the setup, so these files must have been written into
		// plugins/TpaDeluxe by enabling alone.
		for (String file : new String[] { "config.yml", "messagesEN.yml", "sounds.yml" }) {
			assertTrue(Files.exists(data.resolve(file)), file);
		}
		// There are exactly ten pairs, the most that the Map.of overloads take. Map.of keeps no
		// fixed order, which does not matter here because each command is run and checked in its
		// own run call.
		Map<String, String> answers = Map.of("tpadeluxe", P + "Use /tpadeluxe help to see the commands.",
				"tp", P + "Use: /tp <player>", "tphere", P + "Use: /tphere <player>",
				"tphereall", "Bringing every online player to you...", "tpa", P + "Use: /tpa <player>",
				"tpahere", P + "Use: /tpahere <player>", "tpaccept", "You have no pending requests.",
				"tpadeny", "You have no pending requests.", "tpcoords", P + "Use: /tpcoords <x> <y> <z>",
				"tpatoggle", P + "Use: /tpatoggle <on|off>");
		for (Map.Entry<String, String> answer : answers.entrySet()) {
			assertInOrder(run("Alice: /" + answer.getKey()), "[Alice] " + answer.getValue());
		}
		// stop calls onDisable, whose output must name the plugin and then report it off.
		assertInOrder(stop(), "TpaDeluxe", "State: OFF");
	}

	@Test
	void helpAndReloadByAPlayerAndReloadFromTheConsole() throws Exception {
		assertInOrder(run("Alice: /tpadeluxe help"), "[Alice] ------ TpaDeluxe help for Alice ------",
				"[Alice] /tpa <player> Ask to teleport to a player", "[Alice] /tpadeluxe reload Reload the files");

		// The text is changed on disk before the reload. The bare /tp that follows must then show
		// the new wording, with no &e in the expected reply.
		edit("messagesEN.yml", "Use: &e/tp <player>", "Give one player: &e/tp <player>");
		assertInOrder(run("Alice: /tpadeluxe reload", "Alice: /tp"), "[Alice] " + P + "The files were reloaded.",
				"[Alice] " + P + "Give one player: /tp <player>");

		edit("config.yml", "ExpirationTime-Tpa: 60", "ExpirationTime-Tpa: 30");
		// A line without "Name: /" is dispatched from the console, which gets its own reload
		// reply; the 30 in the next message proves the config was reread.
		assertInOrder(run("tpadeluxe reload", "Alice: /tpa Steve"), "[TpaDeluxe] The files are successfully reloaded.",
				"[Alice] Request sent to Steve. It expires in 30 seconds.");
	}

	@Test
	void tpTphereAndTpcoordsPutThePlayerWhereAsked() throws Exception {
		assertInOrder(run("Alice: /tp Steve"), "[Alice] teleported to world 7.0 64.0 7.0",
				"[Alice] You teleported to Steve.");
		// Alice is moved to 1 64 1 first, so Steve landing there shows he was brought to her.
		assertInOrder(run("move Alice 1 64 1", "Alice: /tphere Steve"), "[Steve] teleported to world 1.0 64.0 1.0",
				"[Alice] Steve was brought to you.", "[Steve] You were brought to Alice.");
		assertInOrder(run("Alice: /tpcoords 10 70 -5"), "[Alice] teleported to world 10.0 70.0 -5.0",
				"[Alice] You teleported to 10.0 70.0 -5.0.");
	}

	@Test
	void tphereallBringsEveryOnlinePlayerOnePerDelay() throws Exception {
		edit("config.yml", "TphereAllDelay: 1", "TphereAllDelay: 2");
		// Players are kept in join order: Alice, Steve, then Carol. With 2 seconds between
		// players, wait 3 (60 ticks) covers Alice and Steve but not Carol. The later wait 2 brings
		// the total to 5 seconds, enough for Carol's turn.
		String first = run("tpadeluxe reload", "join Carol", "move Carol 3 64 3", "move Alice 5 64 5", "Alice: /tphereall", "wait 3");
		assertInOrder(first, "[Alice] Bringing every online player to you...", "[Alice] teleported to world 5.0 64.0 5.0",
				"[Steve] teleported to world 5.0 64.0 5.0");
		assertLacks(first, "[Carol] teleported");
		assertInOrder(run("wait 2"), "[Carol] teleported to world 5.0 64.0 5.0");

		// a second /tphereall while the first runs: each ends, and a player who joins later stays where he is
		run("Alice: /tphereall", "wait 1", "Steve: /tphereall", "wait 10");
		// wait 4 spans two delays, so a task still going would have reached Eve.
		assertLacks(run("join Eve", "wait 4"), "[Eve] teleported");
	}

	@Test
	void tpaAcceptedCountsDownThenTheRequesterArrivesAtTheAccepter() throws Exception {
		assertInOrder(run("Alice: /tpa Steve"), "[Alice] Request sent to Steve. It expires in 60 seconds.",
				"[Steve] Alice wants to teleport to you.", "[Steve] [ACCEPT] (click: /tpaccept) [DENY] (click: /tpadeny)",
				"[Steve] The request expires in 60 seconds.");
		// Five seconds of countdown show the messages from 5 down to 1 but no teleport. Only the
		// next second moves Alice to Steve at 7 64 7.
		String countdown = run("Steve: /tpaccept", "wait 5");
		assertInOrder(countdown, "[Alice] The request of Alice was accepted by Steve.",
				"[Alice] Teleporting to Steve in 5 seconds...", "[Alice] title: Teleporting | in 5 seconds",
				"[Alice] action bar: Teleporting to Steve in 5 seconds", "[Alice] Teleporting to Steve in 1 seconds...");
		assertLacks(countdown, "teleported to");
		assertInOrder(run("wait 1"), "[Alice] teleported to world 7.0 64.0 7.0");
	}

	@Test
	void tpahereAcceptedBringsTheAccepterToTheRequester() throws Exception {
		// With '[Chat]' the countdown goes only to chat, which the two assertLacks lines on title
		// and action bar confirm.
		edit("config.yml", "TeleportMessagesTpahere: '[All]'", "TeleportMessagesTpahere: '[Chat]'");
		run("tpadeluxe reload", "Alice: /tpahere Steve");
		String countdown = run("Steve: /tpaccept", "wait 5");
		assertInOrder(countdown, "[Alice] sound: ENTITY_PLAYER_LEVELUP", "[Alice] Steve will be teleported to you in 5 seconds...",
				"[Alice] Steve will be teleported to you in 1 seconds...");
		assertLacks(countdown, "title:");
		assertLacks(countdown, "action bar:");
		// Steve lands at 0 64 0, where Alice has stood since she joined.
		assertInOrder(run("wait 1"), "[Steve] teleported to world 0.0 64.0 0.0");
	}

	@Test
	void tpadenyRemovesARequestAndTellsTheRequester() throws Exception {
		assertInOrder(run("Alice: /tpa Steve", "Steve: /tpadeny", "Steve: /tpaccept"), "[Alice] Steve denied your request.",
				"[Steve] You have no pending requests.");
		assertInOrder(run("Alice: /tpahere Steve", "Steve: /tpadeny", "Steve: /tpaccept"), "[Alice] Steve denied your request.",
				"[Steve] You have no pending requests.");
		// Ten seconds outlast the countdown, so a denied request that still teleported would show
		// here.
		assertLacks(run("wait 10"), "teleported");
	}

	@Test
	void tpatoggleOffRefusesRequestsBothWaysAndOnLiftsIt() throws Exception {
		// Steve's off setting refuses both a request sent to him and one he sends himself.
		assertInOrder(run("Steve: /tpatoggle off", "Alice: /tpa Steve", "Steve: /tpahere Alice"),
				"[Steve] Teleport requests are now off.", "[Alice] Steve has turned requests off.",
				"[Steve] You turned requests off. Use /tpatoggle on to turn them on.");
		// Substring matching lets this expectation leave out the expiry sentence.
		assertInOrder(run("Steve: /tpatoggle on", "Alice: /tpa Steve"), "[Steve] Teleport requests are now on.",
				"[Alice] Request sent to Steve.");
	}

	@Test
	void aRequestExpiresAndMovingDuringTheCountdownCancelsIt() throws Exception {
		// The default expiry is 60 seconds: nothing after 58, and both players are told after 2
		// more.
		assertLacks(run("Alice: /tpa Steve", "wait 58"), "expired");
		assertInOrder(run("wait 2"), "[Alice] " + P + "Your request to Steve has expired.",
				"[Steve] " + P + "The request of Alice has expired.");

		run("Alice: /tpa Steve", "Steve: /tpaccept", "wait 2");
		// PlayerMove is false by default, so a move two seconds into the countdown cancels it.
		assertInOrder(run("move Alice 3 64 0", "wait 1"), "[Alice] " + P + "You moved: the teleport was cancelled.");
		assertLacks(run("wait 5"), "teleported");
	}

	@Test
	void languageEsGivesTheSpanishTexts() throws Exception {
		// The language is switched with a full stop and start. start builds a new server with no
		// one online, so Alice has to be opped and joined again.
		stop();
		edit("config.yml", "Messages: EN", "Messages: ES");
		start();
		assertTrue(Files.exists(data.resolve("messagesES.yml")));
		assertInOrder(run("op Alice", "join Alice", "Alice: /tpadeluxe help"), "[Alice] ------ Ayuda de TpaDeluxe para Alice ------");

		// Going back to English needs only a reload.
		edit("config.yml", "Messages: ES", "Messages: EN");
		assertInOrder(run("tpadeluxe reload", "Alice: /tpadeluxe help"), "[Alice] ------ TpaDeluxe help for Alice ------");
	}

	@Test
	void updateNoticeToTheConsoleAndToAnOpJoining() throws Exception {
		// SessionTest points the update address at the test folder plus "latest-". UpdateChecker
		// appends the resource id 107314, so this file is what it reads, and the first token,
		// 9.9.9, is the latest version.
		Files.writeString(folder.resolve("latest-107314"), "9.9.9\n");
		stop();
		// The check runs on an async thread, but load waits for async runs, so the notice is
		// already in start's output.
		assertInOrder(start(), "[TpaDeluxe] There is a new update available >> [9.9.9]");
		// Carol joins without op; Alice is opped before joining, so only she should get the
		// notice.
		String joins = run("join Carol", "op Alice", "join Alice");
		assertInOrder(joins, "[Alice] " + P + "There is a new update available. [9.9.9]");
		assertLacks(joins, "[Carol] ");
	}

	@Test
	void aConfiguredSoundReachesThePlayerAndAnInvalidOneIsLogged() throws Exception {
		assertInOrder(run("Alice: /tpa Steve"), "[Alice] sound: ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0",
				"[Steve] sound: BLOCK_NOTE_BLOCK_PLING 1.0 1.0");
		// With an unknown sound name, Steve's teleport still goes through and the bad entry is
		// logged afterwards.
		edit("sounds.yml", "ENTITY_EXPERIENCE_ORB_PICKUP", "NO_SUCH_SOUND");
		assertInOrder(run("tpadeluxe reload", "Steve: /tp Alice"), "[Steve] You teleported to Alice.",
				"[TpaDeluxe] There was an error in the sound file.", "[TpaDeluxe] Fault location >> SoundSend");
	}
}
