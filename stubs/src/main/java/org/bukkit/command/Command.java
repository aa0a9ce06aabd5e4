// Stand-in for the Bukkit API's Command: a plain holder.
package org.bukkit.command;

/**
 * Concrete here, unlike Bukkit's abstract Command with execute.
 */
public class Command {
    public final String name, usage;
    public CommandExecutor executor;
    public TabCompleter tabCompleter;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
