// Stand-in for the game's ItemStack class: only what the project's code calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    /** The stack size. */
    public int field_77994_a;
    private final Item item;
    private final int damage;
    private NBTTagCompound tag;

    public ItemStack(Block block, int size, int damage) {
        this(Item.func_150898_a(block), size, damage);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage;
    }

    /** The item. */
    public Item func_77973_b() {
        return item;
    }

    /** The damage; 32767 is the wildcard. */
    public int func_77960_j() {
        return damage;
    }

    /** Whether the stack has a tag. */
    public boolean func_77942_o() {
        return tag != null;
    }

    /** The tag. */
    public NBTTagCompound func_77978_p() {
        return tag;
    }

    /** Sets the tag. */
    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** A copy, the tag copied too. */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        if (tag != null) {
            copy.tag = (NBTTagCompound) tag.func_74737_b();
        }
        return copy;
    }

    /** Whether both stacks are tagless or have equal tags. */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        // Null stacks throw here; the game's version returns true for two and false for one.
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }
}
