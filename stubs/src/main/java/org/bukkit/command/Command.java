// Stand-in for the Bukkit API's org.bukkit.command.Command: a command handed to its executor.
package org.bukkit.command;

public abstract class Command {
}
