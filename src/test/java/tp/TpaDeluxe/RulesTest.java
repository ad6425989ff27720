/*
 * Checks the rules and error paths behind the commands: player lookup, worlds, permissions,
 * argument counts, the console as sender, one pending request per player, and how requests and
 * countdowns end. It uses the same SessionTest helpers and the same starting players, Alice at 0
 * 64 0 and Steve at 7 64 7. Some tests chain long scripts whose timings are summed so that one
 * request's expiry falls inside a window where another must still be pending.
 */
package tp.TpaDeluxe;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

// The rules, branches and error paths that the jobs rest on
class RulesTest extends SessionTest {

	private static final String P = "【TpaDeluxe】❯❯ ";
	/**
	 * Every command here has valid arguments, so a refusal can only come from the sender, not the
	 * input.
	 */
	private static final String[] PLAYER_COMMANDS = { "tp Steve", "tphere Steve", "tphereall", "tpa Steve",
			"tpahere Steve", "tpaccept", "tpadeny", "tpcoords 1 2 3", "tpatoggle on" };

	@Test
	void dataCheckerRefusesUnknownSelfShortNamesOtherWorldsAndBlacklistedWorlds() throws Exception {
		// Three refusals in turn: an unknown name, the sender herself, and Bob, who is online yet
		// gets the same not-found reply.
		assertInOrder(run("join Bob", "Alice: /tp Nobody", "Alice: /tpa Alice", "Alice: /tp Bob"),
				"[Alice] " + P + "Player not found.", "[Alice] " + P + "You cannot teleport to yourself.",
				"[Alice] " + P + "Player not found.");
		// A move naming a new world creates it, putting Steve in world_nether.
		assertInOrder(run("move Steve 0 64 0 world_nether", "Alice: /tp Steve"),
				"[Alice] " + P + "You cannot teleport between these worlds.");

		// After Enable is set to true the nether becomes reachable, while world_the_end is still
		// refused.
		edit("config.yml", "Enable: false", "Enable: true");
		assertInOrder(run("tpadeluxe reload", "Alice: /tp Steve"), "[Alice] teleported to world_nether 0.0 64.0 0.0");
		assertInOrder(run("move Alice 0 64 0 world_the_end", "Alice: /tp Steve"),
				"[Alice] " + P + "You cannot teleport between these worlds.");
	}

	@Test
	void withoutPermissionEveryCommandRefusesAndAGrantedNodeLetsItThrough() throws Exception {
		// Dave joins without op and so starts with no permissions.
		run("join Dave");
		for (String command : PLAYER_COMMANDS) {
			assertInOrder(run("Dave: /" + command), "[Dave] " + P + "You do not have permission to do that.",
					"[Dave] sound: ENTITY_VILLAGER_NO");
		}
		assertInOrder(run("Dave: /tpadeluxe help"), "[Dave] " + P + "You do not have permission to do that.");
		// The help node lets help through, but reload still answers that the command does not
		// exist; the tpcoords node lets that command run.
		assertInOrder(run("perm Dave tpadeluxe.help", "perm Dave tpadeluxe.tpcoords", "Dave: /tpadeluxe help",
				"Dave: /tpadeluxe reload", "Dave: /tpcoords 1 2 3"), "[Dave] ------ TpaDeluxe help for Dave ------",
				"[Dave] " + P + "That command does not exist. Use /tpadeluxe help.", "[Dave] teleported to world 1.0 2.0 3.0");
	}

	@Test
	void aWrongNumberOrKindOfArgumentsIsAnswered() throws Exception {
		assertInOrder(run("Alice: /tpaccept now", "Alice: /tpadeny now", "Alice: /tphereall now", "Alice: /tpatoggle maybe",
				"Alice: /tpadeluxe maybe"), "[Alice] " + P + "Use: /tpaccept", "[Alice] " + P + "Use: /tpadeny",
				"[Alice] " + P + "Use: /tphereall", "[Alice] " + P + "Use: /tpatoggle <on|off>",
				"[Alice] " + P + "That command does not exist. Use /tpadeluxe help.");
		// Once Steve quits, Alice is the only player online.
		assertInOrder(run("quit Steve", "Alice: /tphereall"), "[Alice] " + P + "There are no other players online.");
		assertInOrder(run("Alice: /tpcoords 1 up 3"), "[Alice] " + P + "Use: /tpcoords <x> <y> <z>");
	}

	@Test
	void theConsoleIsRefusedPlayerCommandsAndAnsweredOnTpadeluxe() throws Exception {
		for (String command : PLAYER_COMMANDS) {
			// The expected text keeps &a, so that reply reaches the console with its colour code
			// unconverted.
			assertInOrder(run(command), "&a❯❯ This command can only be used by a player.");
		}
		assertInOrder(run("tpadeluxe", "tpadeluxe maybe"), "[TpaDeluxe] Use TpaDeluxe reload to reload the plugin files.",
				"[TpaDeluxe] The command you executed does not exist");
	}

	@Test
	void aSecondRequestWhileOneIsPendingIsRefused() throws Exception {
		// Alice's request to Steve stays pending. Carol is refused toward Steve because he already
		// has one waiting, and toward Alice because Alice has her own outgoing request.
		assertInOrder(run("join Carol", "op Carol", "Alice: /tpa Steve", "Carol: /tpa Steve", "Carol: /tpa Alice"),
				"[Carol] Steve already has a pending request. Try again later.",
				"[Carol] " + P + "Alice has a request of their own waiting. Try again later.");
		assertInOrder(run("Steve: /tpahere Carol", "Alice: /tpahere Carol", "Alice: /tpahere Steve"),
				"[Alice] Carol already has a pending request. Try again later.",
				"[Alice] " + P + "Steve has a request of their own waiting. Try again later.");
	}

	@Test
	void aPendingRequestOrCountdownEndsWhenAPlayerLeavesOrTurnsRequestsOff() throws Exception {
		// The cancellation shows up within the following second for both players.
		assertInOrder(run("Alice: /tpa Steve", "Steve: /tpatoggle off", "wait 1"),
				"[Alice] " + P + "The request to Steve was cancelled: requests were turned off.",
				"[Steve] " + P + "The request of Alice was cancelled: requests were turned off.");
		assertInOrder(run("Steve: /tpatoggle on", "Alice: /tpa Steve", "quit Steve", "wait 1"),
				"[Alice] " + P + "The request to Steve was cancelled: a player left.");

		String countdown = run("join Steve", "Alice: /tpa Steve", "Steve: /tpaccept", "wait 2", "quit Steve", "wait 5");
		assertInOrder(countdown, "[Alice] The other player left: the teleport was cancelled.");
		assertLacks(countdown, "teleported");
	}

	@Test
	void oneRequestEndingLeavesTheOtherPlayersRequestsPending() throws Exception {
		run("op Carol", "op Dave", "op Erin", "op Finn", "join Carol", "join Dave", "join Erin", "join Finn");
		// Erin's request expires while Carol's waits, and meanwhile Alice's requests to Steve end in every other way
		for (String kind : new String[] { "tpa", "tpahere" }) {
			// Erin's request starts first. After 30 seconds Carol asks Dave. Alice's requests to
			// Steve then end by quitting, by toggling off, by a completed teleport, by moving and
			// by leaving. The waits after Erin's request add up to 30+1+1+6+1+1+1+30 = 71 seconds,
			// past her 60, while Carol's request has seen only 41, so Dave can still accept it.
			String output = run("Erin: /" + kind + " Finn", "wait 30", "Carol: /" + kind + " Dave",
					"Alice: /" + kind + " Steve", "quit Alice", "Steve: /tpaccept", "wait 1", "join Alice",
					"Alice: /" + kind + " Steve", "Steve: /tpatoggle off", "wait 1", "Steve: /tpatoggle on",
					"Alice: /" + kind + " Steve", "Steve: /tpaccept", "wait 6",
					"Alice: /" + kind + " Steve", "Steve: /tpaccept", "wait 1", "move Alice 3 64 0", "move Steve 3 64 0", "wait 1",
					"Alice: /" + kind + " Steve", "Steve: /tpaccept", "wait 1", "quit Alice", "quit Steve", "wait 1",
					"join Alice", "join Steve", "wait 30", "Dave: /tpaccept");
			assertInOrder(output, "[Steve] " + P + "That player is not online.", "requests were turned off.",
					"teleported to world", "You moved: the teleport was cancelled.", "left: the teleport was cancelled.",
					"[Erin] " + P + "Your request to Finn has expired.", "The request of Carol was accepted by Dave.");
		}
	}

	@Test
	void twoCountdownsAtOnceBothTeleportAndNeitherRequestExpiresAfterwards() throws Exception {
		run("op Carol", "op Dave", "join Carol", "join Dave", "move Carol 1 64 1", "move Dave 9 64 9");
		// The countdowns overlap, and wait 62 runs past the 60-second expiry, so seeing no
		// "expired" shows that accepted requests do not expire later.
		String tpa = run("Alice: /tpa Steve", "Carol: /tpa Dave", "Steve: /tpaccept", "Dave: /tpaccept", "wait 62");
		assertInOrder(tpa, "[Alice] teleported to world 7.0 64.0 7.0", "[Carol] teleported to world 9.0 64.0 9.0");
		String tpahere = run("Alice: /tpahere Steve", "Carol: /tpahere Dave", "Steve: /tpaccept", "Dave: /tpaccept", "wait 62");
		// Alice now stands at 7 64 7 and Carol at 9 64 9 from the first round, so Steve and Dave
		// land there.
		assertInOrder(tpahere, "[Steve] teleported to world 7.0 64.0 7.0", "[Dave] teleported to world 9.0 64.0 9.0");
		for (String output : new String[] { tpa, tpahere }) {
			assertLacks(output, "You moved");
			assertLacks(output, "expired");
		}
	}

	@Test
	void withATpaAndATpahereBothPendingAcceptTakesTheTpaThenTheTpahere() throws Exception {
		run("op Carol", "join Carol", "move Carol 2 64 2");
		// The first accept takes Alice's tpa, sending her to 7 64 7; the second takes Carol's
		// tpahere, bringing Steve to 2 64 2.
		assertInOrder(run("Alice: /tpa Steve", "Carol: /tpahere Steve", "Steve: /tpaccept", "wait 6", "Steve: /tpaccept", "wait 6"),
				"[Alice] teleported to world 7.0 64.0 7.0", "[Steve] teleported to world 2.0 64.0 2.0");
	}

	@Test
	void movingDuringTheCountdownIsAllowedWhenPlayerMoveIsTrue() throws Exception {
		edit("config.yml", "PlayerMove: false", "PlayerMove: true");
		String countdown = run("tpadeluxe reload", "Alice: /tpa Steve", "Steve: /tpaccept", "wait 2", "move Alice 3 64 0", "wait 4");
		assertLacks(countdown, "You moved");
		assertInOrder(countdown, "[Alice] teleported to world 7.0 64.0 7.0");
	}

	@Test
	void noUpdateNoticeWithTheSameVersionOrNoAnswer() throws Exception {
		String first = stop();
		assertInOrder(first, "Version: ");
		// Takes the first whitespace-separated word after "Version: " in the disable output as the
		// running version.
		String version = first.split("Version: ")[1].trim().split("\\s")[0];
		Files.writeString(folder.resolve("latest-107314"), version + "\n");
		// A latest version equal to the running one gives the "not a new update" line and no
		// notice to an op who joins.
		assertInOrder(start(), "[TpaDeluxe] There is not a new update available. - [" + version + "]");
		assertLacks(run("op Alice", "join Alice"), "update");

		// With the file gone, openStream fails with FileNotFoundException, an IOException that
		// UpdateChecker catches and logs.
		Files.delete(folder.resolve("latest-107314"));
		stop();
		assertInOrder(start(), "[TpaDeluxe] Unable to check for updates: java.io.FileNotFoundException");
	}
}
