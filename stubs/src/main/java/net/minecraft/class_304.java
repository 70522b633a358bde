package net.minecraft;

/** Stand-in for the Minecraft client's key binding: each press is queued until read. */
public class class_304 {
    public final String id;
    public int timesPressed;

    /**
     * Type, code and category are dropped here; Minecraft keeps them.
     */
    public class_304(String id, class_3675.class_307 type, int code, String category) {
        this.id = id;
    }

    /** True once per queued press. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
