// Stand-in for the game's Item class: only what the project's code calls.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class Item {
    private static final Map<Block, Item> blockItems = new IdentityHashMap<Block, Item>();

    /** The block's own item, the same one at every call. */
    public static synchronized Item func_150898_a(Block block) {
        Item item = blockItems.get(block);
        // Creates one on demand, where the game returns null.
        if (item == null) {
            item = new Item();
            blockItems.put(block, item);
        }
        return item;
    }
}
