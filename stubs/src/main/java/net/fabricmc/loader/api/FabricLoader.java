// Stand-in for Fabric Loader's API: the config directory is config/ under the game directory, the working directory.
package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> {
            new File("config").mkdirs();
            return Path.of("config");
        };
    }

    Path getConfigDir();
}
