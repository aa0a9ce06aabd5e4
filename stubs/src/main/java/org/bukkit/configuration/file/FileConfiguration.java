// Stand-in for the Bukkit API's FileConfiguration: YAML read with SnakeYAML, by dotted paths.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
    private final Map<?, ?> map;

    public FileConfiguration(Map<?, ?> map) {
        this.map = map;
    }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public FileConfiguration getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new FileConfiguration((Map<?, ?>) value) : null;
    }

    // Only the section's own keys: deeper paths are not listed.
    public Set<String> getKeys(boolean deep) {
        return (Set<String>) map.keySet();
    }
}
