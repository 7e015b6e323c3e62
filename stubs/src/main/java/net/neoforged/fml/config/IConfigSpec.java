// Stand-in for NeoForge's IConfigSpec (net.neoforged.fml.config.IConfigSpec): a config spec a mod registers.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Loads (and corrects, and writes back when needed) the config file; the loader's step. */
    void load(Path file);

    boolean isLoaded();
}
