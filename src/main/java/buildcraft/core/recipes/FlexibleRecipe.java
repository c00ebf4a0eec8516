/*
 * Implements a recipe of ItemStack inputs, each needing its stack size in matching items, and one
 * output copied fresh into every result. canBeCrafted and craft share takeInputs, which only plans
 * what each slot gives; craft then takes those amounts unless previewing. canCraft looks at the
 * output alone. Inputs, output and expectedOutput are cast to ItemStack, so T must be ItemStack.
 */
package buildcraft.core.recipes;

import buildcraft.api.recipes.CraftingResult;
import buildcraft.api.recipes.IFlexibleCrafter;
import buildcraft.api.recipes.IFlexibleRecipe;
import buildcraft.api.recipes.IFlexibleRecipeViewable;
import buildcraft.core.lib.inventory.StackHelper;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.item.ItemStack;

/**
 * A recipe of fixed ItemStack inputs, each stack's size being the amount needed, and one output.
 */
public class FlexibleRecipe<T> implements IFlexibleRecipe<T>, IFlexibleRecipeViewable {
    private final String id;
    private final T output;
    private final int energyCost;
    private final long craftingTime;
    private final Object[] inputs;

    public FlexibleRecipe(String id, T output, int energyCost, long craftingTime, Object... inputs) {
        this.id = id;
        this.output = output;
        this.energyCost = energyCost;
        this.craftingTime = craftingTime;
        this.inputs = inputs;
    }

    /**
     * How many items to take from each slot for all inputs at once, so no item counts for two
     * inputs; null when the slots fall short.
     */
    private int[] takeInputs(IFlexibleCrafter crafter) {
        // taken[slot] counts items promised to earlier inputs, so later inputs see only the rest:
        // two inputs of one stone against one stone slot fail, because the second finds min(1, 1 -
        // 1) = 0.
        int[] taken = new int[crafter.getCraftingItemStackSize()];
        for (Object input : inputs) {
            ItemStack requirement = (ItemStack) input;
            int needed = requirement.field_77994_a;
            // With inputs of 3 pipes and 1 stone and slots of 4 pipes and 2 stone, the plan is [3,
            // 1]; a requirement of size 0 is met without looking at any slot.
            for (int slot = 0; slot < taken.length && needed > 0; slot++) {
                ItemStack stack = crafter.getCraftingItemStack(slot);
                if (StackHelper.isMatchingItem(requirement, stack)) {
                    int amount = Math.min(needed, stack.field_77994_a - taken[slot]);
                    taken[slot] += amount;
                    needed -= amount;
                }
            }
            // One unmet input fails the whole recipe; nothing has left the crafter, since this
            // method only reads.
            if (needed > 0) {
                return null;
            }
        }
        return taken;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean canBeCrafted(IFlexibleCrafter crafter) {
        return takeInputs(crafter) != null;
    }

    @Override
    public CraftingResult<T> craft(IFlexibleCrafter crafter, boolean preview) {
        int[] taken = takeInputs(crafter);
        if (taken == null) {
            return null;
        }
        if (!preview) {
            // Only slots with a planned amount are touched; a preview returns the same result and
            // leaves the crafter as it was.
            for (int slot = 0; slot < taken.length; slot++) {
                if (taken[slot] > 0) {
                    crafter.decrCraftingItemStack(slot, taken[slot]);
                }
            }
        }
        return result();
    }

    @Override
    public CraftingResult<T> canCraft(T expectedOutput) {
        return StackHelper.isMatchingItem((ItemStack) output, (ItemStack) expectedOutput) ? result() : null;
    }

    @SuppressWarnings("unchecked")
    private CraftingResult<T> result() {
        CraftingResult<T> result = new CraftingResult<T>();
        result.recipe = this;
        // A copy per call, so changing a crafted stack never alters the recipe's output.
        result.crafted = (T) ((ItemStack) output).func_77946_l();
        result.energyCost = energyCost;
        result.craftingTime = craftingTime;
        return result;
    }

    @Override
    public Object getOutput() {
        return output;
    }

    @Override
    public Collection<Object> getInputs() {
        return Arrays.asList(inputs);
    }

    @Override
    public int getEnergyCost() {
        return energyCost;
    }

    @Override
    public long getCraftingTime() {
        return craftingTime;
    }
}
