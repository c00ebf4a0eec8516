// Stand-in for the game's Block class: only what the project's code calls.
package net.minecraft.block;

import net.minecraft.util.RegistryNamespaced;

public class Block {
    /** The block registry. */
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();
}
