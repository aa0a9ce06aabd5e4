// Stand-in for the Bukkit API's Bukkit, and a plain server that loads a plug-in and runs typed commands.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    // "[receiver] message" for each message sent.
    public static final List<String> delivered = new ArrayList<>();
    private static final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static JavaPlugin plugin;

    record OnlinePlayer(String getName) implements Player {
        public void sendMessage(String message) {
            delivered.add(message = "[" + getName + "] " + message);
            System.out.println(message);
        }
    }

    public static final CommandSender console = new OnlinePlayer("console")::sendMessage;

    /**
     * Matches names exactly apart from case, unlike Bukkit, which also falls back to the closest
     * online name starting with the given text.
     */
    public static Player getPlayer(String name) {
        return players.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Returns nothing, unlike Bukkit, which returns how many players received the message.
     */
    public static void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    // Loads the plug-in whose plugin.yml the loader holds.
    public static void start(ClassLoader loader, File plugins, String... playerNames) throws Exception {
        delivered.clear();
        for (String name : playerNames) {
            players.put(name, new OnlinePlayer(name));
        }
        FileConfiguration yml = new FileConfiguration(new Yaml().load(loader.getResourceAsStream("plugin.yml")));
        plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(plugins, yml.getString("name"));
        yml.getConfigurationSection("commands").getKeys(false).forEach(name ->
                plugin.commands.put(name, new Command(name, yml.getString("commands." + name + ".usage"))));
        plugin.onEnable();
    }

    // Runs "<sender> /<command> [args]", or returns its tab completions.
    public static List<String> run(String line, boolean complete) {
        String[] words = line.split(" ", -1);
        CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
        if (sender == null || words.length < 2) {
            System.out.println("Type: <sender> /<command> [args]");
            return List.of();
        }
        String label = words[1].replaceFirst("^/", "");
        String[] args = Arrays.copyOfRange(words, 2, words.length);
        Command command = plugin.getCommand(label.toLowerCase());
        if (complete) {
            return command == null || command.tabCompleter == null ? List.of()
                    : command.tabCompleter.onTabComplete(sender, command, label, args);
        }
        try {
            if (command == null) {
                sender.sendMessage("Unknown command.");
            } else if (!command.executor.onCommand(sender, command, label, args)) {
                sender.sendMessage(command.usage.replace("<command>", label));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred: " + e);
        }
        return List.of();
    }

    // Args: the plug-in jar, then the online players.
    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        start(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Bukkit.class.getClassLoader()),
                jar.getParentFile(), Arrays.copyOfRange(args, 1, args.length));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line.endsWith("\t")) {
                System.out.println("Tab: " + String.join(" ", run(line.substring(0, line.length() - 1), true)));
            } else {
                run(line, false);
            }
        }
    }
}
