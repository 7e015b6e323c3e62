// Stand-in for NeoForge's ModConfig (net.neoforged.fml.config.ModConfig): a registered config spec with its type and file name.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public final class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.fileName = container.getModId() + "-" + type.extension() + ".toml";
    }

    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }

    /**
     * Only SERVER exists here; NeoForge's ModConfig.Type also has COMMON and CLIENT.
     */
    public enum Type {
        SERVER;

        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
}
