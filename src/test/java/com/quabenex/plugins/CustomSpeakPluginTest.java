/*
 * Runs the plug-in end to end on the stub server. Each test boots it with players Steve and Alex
 * in a fresh temporary plugins folder and types command lines as a sender through run. It then
 * compares the exact messages recorded in delivered, in order and with § color codes, or the tab
 * completions that run returns.
 */
package com.quabenex.plugins;

import static org.bukkit.Bukkit.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomSpeakPluginTest {
    @TempDir
    File plugins;

    @BeforeEach
    void start() throws Exception {
        Bukkit.start(getClass().getClassLoader(), plugins, "Steve", "Alex");
    }

    @Test
    void csBroadcastsToEveryone() {
        run("Steve /cs GUARD Hi all", false);
        // Broadcast order is Alex, Steve, console: players sit in a name-sorted map and the
        // console is messaged last.
        assertEquals(List.of("[Alex] §6[Guard]§r Hi all", "[Steve] §6[Guard]§r Hi all", "[console] §6[Guard]§r Hi all"),
                delivered);
    }

    @Test
    void cwReachesTheNamedPlayerOnly() {
        run("console /cw king steve Hi", false);
        assertEquals(List.of("[Steve] §7[§e§l[King]§7 -> Steve]:§r §7Hi"), delivered);
    }

    @Test
    void rwBroadcastsThePlayersReply() {
        run("Steve /rw guard Thanks", false);
        assertEquals("[console] §7(Steve to [§6[Guard]§7]):§r §7Thanks", delivered.get(2));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        // The plug-in's data folder must already exist after start, or writing this file throws.
        Files.writeString(plugins.toPath().resolve("CustomSpeak/config.yml"), "speakers:\n  bard: '&dBard'\n");
        run("console /cs-reload", false);
        run("console /cw bard Alex Hi", false);
        assertEquals(List.of("[console] §aConfig reloaded.", "[Alex] §7[§dBard§7 -> Alex]:§r §7Hi"), delivered);
    }

    @Test
    void tabCompletesSpeakersThenPlayers() {
        assertEquals(List.of("guard", "king", "narrator"), run("Steve /cs ", true));
        assertEquals(List.of("Alex", "Steve"), run("Steve /cw guard ", true));
    }

    @Test
    void errorsReachTheSenderOnly() {
        // A false return adds the server's usage line with <command> replaced by the label as
        // typed, hence two messages for /CS and for /cw.
        run("Steve /CS guard", false);
        run("Steve /cs nobody Hi", false);
        run("Steve /cw guard Nobody Hi", false);
        run("console /rw guard Hi", false);
        assertEquals(List.of("[Steve] §cUsage: /cs [speaker] {message}", "[Steve] /CS [speaker] {message}",
                "[Steve] §cSpeaker not found. Add them in configuration.",
                "[Steve] §cPlayer not found.", "[Steve] /cw [speaker] [player] {message}",
                "[console] §cOnly players can reply."), delivered);
    }
}
