// Stand-in for the game's NBTTagList class: only what the project's code calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();

    /** Appends the tag. */
    public void func_74742_a(NBTBase tag) {
        // Takes any tag; the game's list refuses one whose type differs from those it holds.
        tags.add(tag);
    }

    /** The number of tags. */
    public int func_74745_c() {
        return tags.size();
    }

    /** The compound at the index; an empty one when there is none. */
    public NBTTagCompound func_150305_b(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : tags) {
            copy.tags.add(tag.func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagList && tags.equals(((NBTTagList) other).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
