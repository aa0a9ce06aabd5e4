// Stand-in for the Bukkit API's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Holds four colours, unlike Bukkit's full set.
     */
    RED('c'), GRAY('7'), GREEN('a'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll("\\Q" + alt + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
