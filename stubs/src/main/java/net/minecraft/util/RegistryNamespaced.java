// Stand-in for the game's RegistryNamespaced class: only what the project's code calls.
package net.minecraft.util;

import java.util.IdentityHashMap;
import java.util.Map;

public class RegistryNamespaced {
    private final Map<Object, String> names = new IdentityHashMap<Object, String>();

    /** Registers the object under the name. */
    public void func_148756_a(int id, String name, Object object) {
        // Drops the id, which the game's registry also stores.
        names.put(object, name);
    }

    /** The object's registry name, or null when it is not registered. */
    public String func_148750_c(Object object) {
        return names.get(object);
    }
}
