// Stand-in for the game's NBTBase class: only what the project's code calls.
package net.minecraft.nbt;

public abstract class NBTBase {
    /** A deep copy. */
    public abstract NBTBase func_74737_b();
}
