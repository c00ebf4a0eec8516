/*
 * Matches item stacks for recipes; a requirement whose damage is 32767 accepts any damage, while
 * the stack being checked gets no such leeway.
 */
package buildcraft.core.lib.inventory;

import net.minecraft.item.ItemStack;

public final class StackHelper {
    private static final int WILDCARD = 32767;

    private StackHelper() {
    }

    public static boolean isWildcard(ItemStack stack) {
        return stack.func_77960_j() == WILDCARD;
    }

    /**
     * Same item, same damage unless the requirement's is the wildcard, and equal tags. Stack sizes
     * are not compared.
     */
    public static boolean isMatchingItem(ItemStack requirement, ItemStack stack) {
        // Null on either side gives false before anything is called, so empty slots never match.
        return requirement != null && stack != null && requirement.func_77973_b() == stack.func_77973_b()
                && (isWildcard(requirement) || requirement.func_77960_j() == stack.func_77960_j())
                && ItemStack.func_77970_a(requirement, stack);
    }
}
