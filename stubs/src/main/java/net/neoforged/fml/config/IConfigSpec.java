// Stand-in for NeoForge's IConfigSpec (net.neoforged.fml.config.IConfigSpec): a config spec a mod registers.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void load(Path file);

    boolean isLoaded();
}
