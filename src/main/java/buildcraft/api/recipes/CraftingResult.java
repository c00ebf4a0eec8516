/*
 * Holds one craft's product, the recipe, energy cost and time.
 */
package buildcraft.api.recipes;

public class CraftingResult<T> {
    /** The recipe that crafted. */
    public IFlexibleRecipe<T> recipe;
    public T crafted;
    public int energyCost;
    public long craftingTime;
}
