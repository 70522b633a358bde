package net.minecraft.client;

import net.minecraft.class_310;

/** Stand-in for the client under its Mojang name, as NeoForge code sees it: the same class_310. */
public final class Minecraft {

    private Minecraft() {}

    public static class_310 getInstance() {
        return class_310.method_1551();
    }
}
