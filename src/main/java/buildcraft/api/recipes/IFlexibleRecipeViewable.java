/*
 * A read-only look at a recipe's output, inputs, energy and time.
 */
package buildcraft.api.recipes;

import java.util.Collection;

public interface IFlexibleRecipeViewable {
    Object getOutput();

    Collection<Object> getInputs();

    int getEnergyCost();

    long getCraftingTime();
}
