/*
 * One source of assembly recipes. It can list them for a crafter's slots, for an input or output
 * stack or for display, look one up or remove it by id, and show them all. The manager asks
 * providers only through hasRecipe.
 */
package buildcraft.core.recipes;

import buildcraft.api.recipes.IFlexibleCrafter;
import buildcraft.api.recipes.IFlexibleRecipe;

import java.util.Collection;

import net.minecraft.item.ItemStack;

public interface IAssemblyRecipeProvider {
    Iterable<IFlexibleRecipe<ItemStack>> getRecipesForCrafting(IFlexibleCrafter crafter);

    Iterable<IFlexibleRecipe<ItemStack>> getRecipesForInput(ItemStack input);

    Iterable<IFlexibleRecipe<ItemStack>> getRecipesForOutput(ItemStack output);

    Iterable<IFlexibleRecipe<ItemStack>> getDisplayRecipes();

    boolean hasRecipe(String id);

    IFlexibleRecipe<ItemStack> getRecipe(String id);

    /**
     * A live view of the recipes: removing from it removes the recipe.
     */
    Collection<IFlexibleRecipe<ItemStack>> getRecipes();

    void removeRecipe(String id);
}
