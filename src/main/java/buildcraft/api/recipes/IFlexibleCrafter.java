/*
 * Lets a recipe read a crafter's slots, numbered from 0 to size minus one, and take items from
 * them.
 */
package buildcraft.api.recipes;

import net.minecraft.item.ItemStack;

/**
 * The crafting inventory that a crafter, such as an assembly table, hands to a recipe.
 */
public interface IFlexibleCrafter {
    int getCraftingItemStackSize();

    ItemStack getCraftingItemStack(int slot);

    /**
     * Takes amount items out of the slot.
     */
    void decrCraftingItemStack(int slot, int amount);
}
