/*
 * Holds the mod's facade item, pipe item and facade recipe provider in static fields; every
 * preInit call replaces all three, so they are null before it and must be read again after it.
 */
package buildcraft;

import buildcraft.transport.FacadeRecipeProvider;
import buildcraft.transport.ItemFacade;

import net.minecraft.item.Item;

/**
 * The mod class: the loader calls preInit at start-up.
 */
public class BuildCraftTransport {
    public static Item facadeItem;
    /** The cobblestone structure pipe's item. */
    public static Item pipeStructureCobblestone;
    public static FacadeRecipeProvider facadeRecipeProvider;

    public static void preInit() {
        facadeItem = new ItemFacade();
        pipeStructureCobblestone = new Item();
        facadeRecipeProvider = new FacadeRecipeProvider();
    }
}
