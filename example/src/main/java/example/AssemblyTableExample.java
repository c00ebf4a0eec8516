/*
 * Plays the host: gives two blocks registry names, runs preInit and registers one facade variant
 * for each. It then puts three cobblestone structure pipes and a stone block into an Inventory and
 * prints each recipe id the provider lists for it. Last, it crafts the first listed recipe for
 * real and prints the product and every slot, so the taken inputs show.
 */
package example;

import buildcraft.BuildCraftTransport;
import buildcraft.api.recipes.CraftingResult;
import buildcraft.api.recipes.IFlexibleCrafter;
import buildcraft.api.recipes.IFlexibleRecipe;
import buildcraft.core.recipes.AssemblyRecipeManager;
import buildcraft.transport.FacadeRecipeProvider;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Does the host's part: registers blocks, starts the mod, and uses its facade recipes as an
 * assembly table would.
 */
public class AssemblyTableExample {
    /** The assembly table's inventory, which it hands to the recipes. */
    public static class Inventory implements IFlexibleCrafter {
        /**
         * The given array itself, not a copy: a caller that passes an array sees recipes take from
         * it.
         */
        private final ItemStack[] slots;

        public Inventory(ItemStack... slots) {
            this.slots = slots;
        }

        @Override
        public int getCraftingItemStackSize() {
            return slots.length;
        }

        @Override
        public ItemStack getCraftingItemStack(int slot) {
            return slots[slot];
        }

        @Override
        public void decrCraftingItemStack(int slot, int amount) {
            // The slot must hold a stack; one brought to zero or less becomes null, the form an
            // empty slot takes for matching and for describe.
            slots[slot].field_77994_a -= amount;
            if (slots[slot].field_77994_a <= 0) {
                slots[slot] = null;
            }
        }
    }

    public static void main(String[] args) {
        Block stone = new Block();
        Block planks = new Block();
        // Names must be set before registerFacade, as facade tags and recipe ids carry them.
        Block.field_149771_c.func_148756_a(1, "minecraft:stone", stone);
        Block.field_149771_c.func_148756_a(5, "minecraft:planks", planks);
        BuildCraftTransport.preInit();
        FacadeRecipeProvider provider = BuildCraftTransport.facadeRecipeProvider;
        AssemblyRecipeManager manager = new AssemblyRecipeManager();
        // The stack's damage becomes the variant's metadata, so the ids end in stone#0 and
        // planks#2.
        provider.registerFacade(stone, new ItemStack(stone, 1, 0), manager);
        provider.registerFacade(planks, new ItemStack(planks, 1, 2), manager);

        Inventory table = new Inventory(
                new ItemStack(BuildCraftTransport.pipeStructureCobblestone, 3), new ItemStack(stone, 1, 0));
        // Keeps the first recipe listed; the tests expect it to be the stone solid recipe, which
        // takes three pipes and one stone.
        IFlexibleRecipe<ItemStack> first = null;
        for (IFlexibleRecipe<ItemStack> recipe : provider.getRecipesForCrafting(table)) {
            System.out.println("recipe: " + recipe.getId());
            first = first != null ? first : recipe;
        }
        CraftingResult<ItemStack> result = first.craft(table, false);
        System.out.println("crafted: " + describe(result.crafted));
        for (int slot = 0; slot < table.getCraftingItemStackSize(); slot++) {
            System.out.println("slot " + slot + ": " + describe(table.getCraftingItemStack(slot)));
        }
    }

    private static String describe(ItemStack stack) {
        if (stack == null) {
            return "empty";
        }
        // Items are compared by identity with the fields preInit set; anything else, such as a
        // block's own item, prints as block item.
        String item = stack.func_77973_b() == BuildCraftTransport.facadeItem ? "facade"
                : stack.func_77973_b() == BuildCraftTransport.pipeStructureCobblestone ? "cobblestone structure pipe"
                : "block item";
        String text = stack.field_77994_a + " x " + item;
        if (stack.func_77942_o()) {
            NBTTagCompound state = stack.func_77978_p().func_150295_c("states", 10).func_150305_b(0);
            text += " {block: " + state.func_74779_i("block") + ", metadata: " + state.func_74771_c("metadata")
                    + ", hollow: " + state.func_74767_n("hollow") + "}";
        }
        return text;
    }
}
