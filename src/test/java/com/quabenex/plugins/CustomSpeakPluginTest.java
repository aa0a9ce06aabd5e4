package com.quabenex.plugins;

import static org.bukkit.Bukkit.delivered;
import static org.bukkit.Bukkit.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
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
        assertEquals(List.of("[Alex] §6[Guard]§r Hi all", "[Steve] §6[Guard]§r Hi all", "[console] §6[Guard]§r Hi all"),
                delivered);
    }
}
