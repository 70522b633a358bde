package standin;

import java.util.Collection;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Stand-in for the loaders' mod list screen (Mod Menu's on Fabric): the ids of the mods loaded. */
final class ModListScreen extends class_437 {
    private final Collection<String> mods;

    ModListScreen(Collection<String> mods) {
        super(class_2561.method_43470("Mods"));
        this.mods = mods;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);
        int y = 32;
        // Bare ids, unscrolled; Mod Menu shows names, icons.
        for (String id : mods) {
            graphics.method_25303(field_22793, id, 20, y, 0xFFFFFF);
            y += 12;
        }
    }
}
