// Stand-in for Minecraft's MutableComponent (net.minecraft.network.chat.MutableComponent): a text that resolves on getString.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final String literal;
    private final Object[] args;

    MutableComponent(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        String pattern = Language.getOrDefault(key);
        try {
            // Formats with String.format, so any Java specifier applies, where Minecraft's
            // translations take only %s, %n$s and %%.
            return String.format(pattern, resolved);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() { return getString(); }
}
