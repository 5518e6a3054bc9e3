// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A section over a map of maps, where a dotted path walks down the nested maps. */
public class MemorySection implements ConfigurationSection {

    protected Map<String, Object> map;

    protected MemorySection(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        final String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map))
                section.put(keys[i], new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        // Bukkit removes the key when the value is null; this stub stores null under it, and a
        // save still writes that key out.
        section.put(keys[keys.length - 1], value);
    }

    @Override
    public String getString(String path) {
        final Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public int getInt(String path) {
        final Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @Override
    public List<String> getStringList(String path) {
        final List<String> list = new ArrayList<String>();
        // Bukkit keeps only strings and primitive wrappers from the list; this stub adds every
        // element, turning a null into "null".
        if (get(path) instanceof List)
            for (Object value : (List<?>) get(path))
                list.add(String.valueOf(value));
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        final Object value = get(path);
        return value instanceof Map ? new MemorySection((Map<String, Object>) value) : null;
    }
}
