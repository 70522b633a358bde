/*
 * Answers IPlatformHelper's queries from Fabric Loader's shared instance: the loader name, the
 * config and game directories, and whether a mod id is loaded. Services picks an implementation
 * through ServiceLoader when it is first used.
 */
package io.github.callevan.cobblehuntlog.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Platform queries answered by Fabric Loader. */
public final class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public Path getGameDir() {
        return FabricLoader.getInstance().getGameDir();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}
