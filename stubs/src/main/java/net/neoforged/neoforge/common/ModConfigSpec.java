// Stand-in for NeoForge's ModConfigSpec (net.neoforged.neoforge.common.ModConfigSpec): a TOML config spec backed by night-config.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.neoforged.fml.config.IConfigSpec;

/**
 * Builder records each value's dotted path from push and pop, and attaches pending comment and
 * range text to the next define before clearing it. load reads the TOML file, puts defaults in
 * place of absent or invalid entries, rewrites the file if anything changed, and then publishes
 * the config. A value's get throws until load has run.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private volatile CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    @Override
    public boolean isLoaded() { return config != null; }

    /** Absent, wrong-typed or out-of-range values go back to their defaults; the file is rewritten if any did. */
    @Override
    public synchronized void load(Path file) {
        CommentedConfig read = TomlFormat.newConfig(LinkedHashMap::new);
        boolean dirty = !Files.exists(file);
        if (!dirty) {
            try {
                TomlFormat.instance().createParser().parse(file, read, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR);
            } catch (ParsingException e) {
                System.err.println("[config] " + file + " unreadable, reset to defaults: " + e.getMessage());
                read = TomlFormat.newConfig(LinkedHashMap::new);
                dirty = true;
            }
        }
        CommentedConfig fixed = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            Object raw = read.get(v.path);
            if (raw == null || !v.valid.test(raw)) {
                if (raw != null) System.err.println("[config] " + String.join(".", v.path) + " = " + raw + " is invalid, set to " + v.defaultValue);
                raw = v.defaultValue;
                dirty = true;
            }
            fixed.set(v.path, raw);
            if (v.comment != null) fixed.setComment(v.path, v.comment);
        }
        if (dirty) {
            try {
                Files.createDirectories(file.toAbsolutePath().getParent());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            TomlFormat.instance().createWriter().write(fixed, file, WritingMode.REPLACE);
        }
        config = fixed;
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        private String range;

        public Builder push(String path) {
            current.add(path);
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, o -> o instanceof Boolean);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            range = "Range: " + min + " ~ " + max;
            return add(new IntValue(), path, defaultValue,
                    o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            range = "Range: " + min + " ~ " + max;
            return add(new DoubleValue(), path, defaultValue,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        private <V extends ConfigValue<?>> V add(V value, String path, Object defaultValue, Predicate<Object> valid) {
            value.path = new ArrayList<>(current);
            value.path.add(path);
            value.defaultValue = defaultValue;
            value.valid = valid;
            value.comment = comment == null ? range : range == null ? comment : comment + "\n" + range;
            comment = null;
            range = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(new ArrayList<>(values));
        }
    }

    public static class ConfigValue<T> {
        private final Function<Object, T> convert;
        ModConfigSpec spec;
        List<String> path;
        Object defaultValue;
        Predicate<Object> valid;
        String comment;

        ConfigValue(Function<Object, T> convert) {
            this.convert = convert;
        }

        public T getDefault() { return convert.apply(defaultValue); }

        public T get() {
            CommentedConfig config = spec.config;
            if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return convert.apply(config.get(path));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue() { super(o -> (Boolean) o); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue() { super(o -> ((Number) o).intValue()); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue() { super(o -> ((Number) o).doubleValue()); }
    }
}
