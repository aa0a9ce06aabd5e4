/*
 * Lets command senders speak as named characters whose colored prefixes are read from the config's
 * "speakers" section. onEnable binds the cs, cw, rw and cs-reload commands to this one object, so
 * onCommand branches on the command name: cs broadcasts to everyone, cw messages one online
 * player, rw broadcasts the sending player's reply to a speaker, and cs-reload re-reads the file.
 * Every branch and the tab completer read the cached config field, which the overridden
 * reloadConfig refreshes.
 */
package com.quabenex.plugins;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomSpeakPlugin extends JavaPlugin implements CommandExecutor, TabCompleter {

    /**
     * Cached configuration, re-fetched after every reload because reloading replaces the object
     * that getConfig returns.
     */
    private FileConfiguration config;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when no file exists yet, so the speakers section has
        // defaults on first run.
        saveDefaultConfig();
        config = getConfig();

        // Регистрация команд
        if (getCommand("cs") != null) {
            // getCommand returns null for a command not declared in plugin.yml, so the null checks
            // skip such commands instead of throwing.
            getCommand("cs").setExecutor(this);
            getCommand("cs").setTabCompleter(this); // Добавляем TabCompleter
        }
        if (getCommand("cw") != null) {
            getCommand("cw").setExecutor(this);
            getCommand("cw").setTabCompleter(this); // Добавляем TabCompleter
        }
        if (getCommand("rw") != null) {
            getCommand("rw").setExecutor(this);
            getCommand("rw").setTabCompleter(this);
        }
        if (getCommand("cs-reload") != null) {
            // Only the executor is set here, so cs-reload gets no argument suggestions.
            getCommand("cs-reload").setExecutor(this);
        }

        getLogger().info("CustomSpeakPlugin enabled.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("cs")) {
            // Returning false makes Bukkit also print the usage text from plugin.yml after this
            // red message.
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /cs [speaker] {message}");
                return false;
            }

            String speaker = args[0].toLowerCase();
            // Cuts the speaker word and one space from the joined arguments: args
            // ["Bob","hello","world"] join to "Bob hello world", "bob" has length 3, and
            // substring(4) gives "hello world".
            String message = String.join(" ", args).substring(speaker.length() + 1).trim();

            // The key is lowercased first, so speaker names in the config must be lowercase to be
            // found.
            if (config.contains("speakers." + speaker)) {
                String prefix = config.getString("speakers." + speaker);
                // Turns '&' color codes into Minecraft colors; the RESET that follows keeps the
                // prefix color from running into the message.
                String formattedPrefix = ChatColor.translateAlternateColorCodes('&', prefix);
                Bukkit.broadcastMessage(formattedPrefix + ChatColor.RESET + " " + message);
            } else {
                sender.sendMessage(ChatColor.RED + "Speaker not found. Add them in configuration.");
            }

            return true;
        }

        if (command.getName().equalsIgnoreCase("cw")) {
            if (args.length < 3) {
                sender.sendMessage(ChatColor.RED + "Usage: /cw [speaker] [player] {message}");
                return false;
            }

            String speaker = args[0].toLowerCase();
            // Resolves the name against online players and yields null when none matches.
            Player targetPlayer = Bukkit.getPlayer(args[1]);

            if (targetPlayer == null) {
                sender.sendMessage(ChatColor.RED + "Player not found.");
                return false;
            }

            // Skips the speaker, the player name and two spaces: "guard Steve halt" gives 5 + 5 +
            // 2 = 12, and substring(12) leaves "halt".
            String message = String.join(" ", args).substring(speaker.length() + args[1].length() + 2).trim();

            if (config.contains("speakers." + speaker)) {
                String prefix = config.getString("speakers." + speaker);
                String formattedPrefix = ChatColor.translateAlternateColorCodes('&', prefix);

                // Only the target sees this message, and the sender gets no confirmation.
                targetPlayer.sendMessage(ChatColor.GRAY + "["
                        + formattedPrefix + ChatColor.GRAY + " -> "
                        + targetPlayer.getName() + "]:" + ChatColor.RESET + " "
                        + ChatColor.GRAY + message);
            } else {
                sender.sendMessage(ChatColor.RED + "Speaker not found. Add them in configuration.");
            }

            return true;
        }

        if (command.getName().equalsIgnoreCase("rw")) {
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /rw [speaker] {message}");
                return false;
            }

            // Binds player for the broadcast below; the console gets an error, and returning true
            // suppresses the usage text.
            if (!(sender instanceof Player player)) {
                sender.sendMessage(ChatColor.RED + "Only players can reply.");
                return true;
            }
            String speaker = args[0].toLowerCase();
            String message = String.join(" ", args).substring(speaker.length() + 1).trim();

            if (config.contains("speakers." + speaker)) {
                String prefix = config.getString("speakers." + speaker);
                String formattedPrefix = ChatColor.translateAlternateColorCodes('&', prefix);

                // Отправляем сообщение всем игрокам
                Bukkit.broadcastMessage(ChatColor.GRAY + "(" + player.getName() + " to ["
                        + formattedPrefix + ChatColor.GRAY + "]):"
                        + ChatColor.RESET + " " +
                        ChatColor.GRAY + message);
            } else {
                sender.sendMessage(ChatColor.RED + "Speaker not found. Add them in configuration.");
            }

            return true;
        }

        if (command.getName().equalsIgnoreCase("cs-reload")) {
            // Calls the override below, so the cached config field picks up the new file.
            reloadConfig();
            sender.sendMessage(ChatColor.GREEN + "Config reloaded.");
            return true;
        }

        // Reached only for a command name not handled above.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (command.getName().equalsIgnoreCase("cs") || command.getName().equalsIgnoreCase("cw")
                || command.getName().equalsIgnoreCase("rw")) {
            // Подсказки для speaker (первый аргумент)
            if (args.length == 1) {
                // getKeys(false) yields only the top-level speaker names, and every one is offered
                // whatever the user has already typed.
                config.getConfigurationSection("speakers").getKeys(false).forEach(key -> completions.add(key));
            }
            // Подсказки для player (второй аргумент, только для cw)
            if (command.getName().equalsIgnoreCase("cw") && args.length == 2) {
                Bukkit.getOnlinePlayers().forEach(player -> completions.add(player.getName()));
            }
        }
        return completions;
    }

    @Override
    public void reloadConfig() {
        // Rereads the file from disk; the next line must re-fetch it or the commands keep reading
        // the old values.
        super.reloadConfig();
        config = getConfig();
        getLogger().info("Configuration reloaded!");
    }
}
