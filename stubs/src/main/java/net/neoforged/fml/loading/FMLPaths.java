package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.class_310;

/** Stand-in for NeoForge's paths: the game directory and its config folder. */
public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        Path gameDir = class_310.method_1551().gameDir;
        return this == GAMEDIR ? gameDir : gameDir.resolve("config");
    }
}
