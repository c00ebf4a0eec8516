/*
 * Keeps recipe providers in a list without duplicates and answers whether any of them knows a
 * recipe id, stopping at the first that does; with no providers the answer is false. Both methods
 * lock the manager.
 */
package buildcraft.core.recipes;

import java.util.ArrayList;
import java.util.List;

public class AssemblyRecipeManager {
    private final List<IAssemblyRecipeProvider> providers = new ArrayList<IAssemblyRecipeProvider>();

    /**
     * Holds the provider once, however often it is added.
     */
    public synchronized void addRecipeProvider(IAssemblyRecipeProvider provider) {
        if (!providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public synchronized boolean hasRecipe(String id) {
        for (IAssemblyRecipeProvider provider : providers) {
            if (provider.hasRecipe(id)) {
                return true;
            }
        }
        return false;
    }
}
