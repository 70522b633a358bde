package io.github.callevan.cobblehuntlog.platform;

import java.nio.file.Path;

/**
 * Minimal platform queries, kept to plain JDK types.
 */
public interface IPlatformHelper {

    /**
     * Every method returns plain JDK types so callers need no loader classes.
     */
    String getPlatformName();

    Path getConfigDir();

    Path getGameDir();

    boolean isModLoaded(String modId);
}
