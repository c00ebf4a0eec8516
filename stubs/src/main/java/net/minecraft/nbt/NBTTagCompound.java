// Stand-in for the game's NBTTagCompound class: only what the project's code calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /** Values are Strings, Bytes and tags. */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /** The list under the key; an empty one when there is none. */
    public NBTTagList func_150295_c(String key, int type) {
        // The type is ignored; the game's version also gives an empty list when the stored list
        // holds another type.
        Object value = values.get(key);
        return value instanceof NBTTagList ? (NBTTagList) value : new NBTTagList();
    }

    /** The string under the key; "" when there is none. */
    public String func_74779_i(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** The byte under the key; 0 when there is none. */
    public byte func_74771_c(String key) {
        Object value = values.get(key);
        return value instanceof Byte ? (Byte) value : 0;
    }

    /** The boolean under the key, stored as a byte; false when there is none. */
    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    public void func_74774_a(String key, byte value) {
        values.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public void func_74782_a(String key, NBTBase value) {
        values.put(key, value);
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            copy.values.put(entry.getKey(), value instanceof NBTBase ? ((NBTBase) value).func_74737_b() : value);
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && values.equals(((NBTTagCompound) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
