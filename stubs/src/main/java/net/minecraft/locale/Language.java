// Stand-in for Minecraft's Language (net.minecraft.locale.Language): en_us texts from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Language {
    private static Map<String, String> texts;

    /**
     * Static here, where Minecraft calls it on Language.getInstance(); the first call loads every
     * file, and a missing key gives back the key.
     */
    public static synchronized String getOrDefault(String key) {
        if (texts == null) texts = load();
        return texts.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        try {
            // Each namespace keeps its file at assets/<namespace>/lang/en_us.json; the namespaces are the
            // folders under assets/ on the classpath.
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                for (String ns : namespaces(root)) {
                    Enumeration<URL> files = loader.getResources("assets/" + ns + "/lang/en_us.json");
                    while (files.hasMoreElements()) {
                        try (InputStream in = files.nextElement().openStream()) {
                            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                                map.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any unreadable or malformed file fails the whole load here, where Minecraft logs the
            // error and keeps the strings it could read.
            throw new IllegalStateException("Cannot read language files", e);
        }
        return map;
    }

    private static java.util.List<String> namespaces(URL root) throws Exception {
        java.util.List<String> names = new java.util.ArrayList<>();
        if (root.getProtocol().equals("file")) {
            java.io.File[] dirs = new java.io.File(root.toURI()).listFiles(java.io.File::isDirectory);
            if (dirs != null) for (java.io.File d : dirs) names.add(d.getName());
        } else if (root.getProtocol().equals("jar")) {
            String path = root.getPath();
            try (java.util.jar.JarFile jar = new java.util.jar.JarFile(new java.io.File(new java.net.URI(path.substring(0, path.indexOf("!/")))))) {
                jar.stream().map(java.util.jar.JarEntry::getName).filter(n -> n.matches("assets/[^/]+/lang/en_us\\.json"))
                        .forEach(n -> names.add(n.split("/")[1]));
            }
        }
        return names;
    }

    private Language() {}
}
