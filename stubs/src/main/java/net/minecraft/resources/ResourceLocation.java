package net.minecraft.resources;

import net.minecraft.class_2960;

/** Stand-in for the identifier under its Mojang name, as NeoForge code sees it: the same class_2960. */
public final class ResourceLocation {

    private ResourceLocation() {}

    public static class_2960 fromNamespaceAndPath(String namespace, String path) {
        return new class_2960(namespace, path);
    }
}
