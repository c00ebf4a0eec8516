/*
 * A recipe that a crafter can name by id, test against its slots, craft or preview, and match
 * against a wanted output.
 */
package buildcraft.api.recipes;

public interface IFlexibleRecipe<T> {
    String getId();

    boolean canBeCrafted(IFlexibleCrafter crafter);

    /**
     * Null when the crafter lacks the inputs. Unless preview, the inputs are taken out of it.
     */
    CraftingResult<T> craft(IFlexibleCrafter crafter, boolean preview);

    /**
     * A result when expectedOutput is what this recipe gives, else null.
     */
    CraftingResult<T> canCraft(T expectedOutput);
}
