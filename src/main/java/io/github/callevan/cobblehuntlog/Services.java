package io.github.callevan.cobblehuntlog;

import io.github.callevan.cobblehuntlog.platform.IPlatformHelper;

import java.util.ServiceLoader;

/** Servicios del loader que ejecuta el mod, registrados en META-INF/services de su jar. */
public final class Services {

    /** El helper de plataforma del loader que ha cargado el mod. */
    public static final IPlatformHelper PLATFORM = ServiceLoader
            .load(IPlatformHelper.class, Services.class.getClassLoader()).findFirst()
            .orElseThrow(() -> new IllegalStateException("No hay ningún " + IPlatformHelper.class.getName()));

    /**
     * Not instantiable. PLATFORM is resolved once when this class loads, and that load fails if no
     * IPlatformHelper provider is registered.
     */
    private Services() {}
}
