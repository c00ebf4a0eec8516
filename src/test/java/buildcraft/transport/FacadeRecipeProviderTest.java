/*
 * Tests FacadeRecipeProvider end to end: each test instance brings new blocks and a new manager,
 * and start gives new items and a new provider through preInit. The helpers turn recipes into id
 * lists and facades into short text, so assertions compare plain lists whose order is the expected
 * recipe order. Covered are registration, the facade lists, lookups by crafter, input, output and
 * id, the live recipe view, and crafting.
 */
package buildcraft.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import buildcraft.BuildCraftTransport;
import buildcraft.api.recipes.CraftingResult;
import buildcraft.api.recipes.IFlexibleRecipe;
import buildcraft.core.recipes.AssemblyRecipeManager;

import example.AssemblyTableExample.Inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Before;
import org.junit.Test;

public class FacadeRecipeProviderTest {
    /**
     * Solid recipe ids; a variant's other three recipes add :hollow, :toHollow or :fromHollow.
     */
    private static final String STONE = "buildcraft:facade{minecraft:stone#0}";
    private static final String PLANKS = "buildcraft:facade{minecraft:planks#2}";

    private final Block stone = block("minecraft:stone");
    private final Block planks = block("minecraft:planks");
    private final AssemblyRecipeManager manager = new AssemblyRecipeManager();
    private FacadeRecipeProvider provider;

    @Before
    public void start() {
        BuildCraftTransport.preInit();
        provider = BuildCraftTransport.facadeRecipeProvider;
    }

    private static Block block(String name) {
        Block block = new Block();
        // Every block gets number 0; only the names tell them apart in tags and ids.
        Block.field_149771_c.func_148756_a(0, name, block);
        return block;
    }

    private void registerStoneAndPlanks() {
        assertTrue(provider.registerFacade(stone, new ItemStack(stone, 1, 0), manager));
        assertTrue(provider.registerFacade(planks, new ItemStack(planks, 1, 2), manager));
    }

    private static ItemStack facade(Block block, int metadata, boolean hollow) {
        return ItemFacade.getFacade(new ItemFacade.FacadeState(block, metadata, null, hollow));
    }

    private static ItemStack pipes(int amount) {
        return new ItemStack(BuildCraftTransport.pipeStructureCobblestone, amount);
    }

    private static List<String> ids(Iterable<IFlexibleRecipe<ItemStack>> recipes) {
        List<String> ids = new ArrayList<String>();
        for (IFlexibleRecipe<ItemStack> recipe : recipes) {
            ids.add(recipe.getId());
        }
        return ids;
    }

    private static String state(ItemStack facade) {
        // Fails unless the stack is a facade; gives size, block, metadata and hollow from the
        // first state, e.g. "1 minecraft:stone#0 hollow".
        assertSame(BuildCraftTransport.facadeItem, facade.func_77973_b());
        NBTTagCompound state = facade.func_77978_p().func_150295_c("states", 10).func_150305_b(0);
        return facade.field_77994_a + " " + state.func_74779_i("block") + "#" + state.func_74771_c("metadata")
                + (state.func_74767_n("hollow") ? " hollow" : "");
    }

    private List<String> crafting(ItemStack... slots) {
        return ids(provider.getRecipesForCrafting(new Inventory(slots)));
    }

    @Test
    public void registerFacade() {
        assertTrue(provider.registerFacade(stone, new ItemStack(stone, 1, 0), manager));
        // One variant is expected to bring four recipes: solid, hollow, toHollow and fromHollow.
        assertEquals(4, provider.getRecipes().size());
        // The same block and stack again must return false and add nothing.
        assertFalse(provider.registerFacade(stone, new ItemStack(stone, 1, 0), manager));
        assertEquals(4, provider.getRecipes().size());
        assertEquals(1, provider.getFacades().size());

        // A second provider on the same manager must throw for a variant the first one holds.
        FacadeRecipeProvider other = new FacadeRecipeProvider();
        try {
            other.registerFacade(stone, new ItemStack(stone, 1, 0), manager);
            fail();
        } catch (IllegalArgumentException expected) {
            // The id is the first provider's.
        }
        assertTrue(other.getFacades().isEmpty());
        // Nothing was recorded, so the same variant still registers, here without a manager.
        assertTrue(other.registerFacade(stone, new ItemStack(stone, 1, 0), null));
        assertEquals(1, other.getFacades().size());
        // Without a manager the facade is listed but no recipe is kept.
        assertEquals(0, other.getRecipes().size());
        assertFalse(other.hasRecipe(STONE));
    }

    @Test
    public void facadeLists() {
        registerStoneAndPlanks();
        List<String> solid = new ArrayList<String>();
        List<String> hollow = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            solid.add(state(provider.getFacades().get(i)));
            hollow.add(state(provider.getHollowFacades().get(i)));
        }
        // Registration order, one facade of size 1 per variant.
        assertEquals(Arrays.asList("1 minecraft:stone#0", "1 minecraft:planks#2"), solid);
        assertEquals(Arrays.asList("1 minecraft:stone#0 hollow", "1 minecraft:planks#2 hollow"), hollow);
        assertEquals(Arrays.asList(STONE, PLANKS), provider.getFacadeIds());
    }

    @Test
    public void recipesForCrafting() {
        registerStoneAndPlanks();
        // Pipes and a stone block list the solid and hollow recipes; a solid facade lists only
        // toHollow, a hollow one only fromHollow.
        assertEquals(Arrays.asList(STONE, STONE + ":hollow"), crafting(pipes(3), new ItemStack(stone, 1, 0)));
        assertEquals(Arrays.asList(STONE + ":toHollow"), crafting(facade(stone, 0, false)));
        assertEquals(Arrays.asList(STONE + ":fromHollow"), crafting(facade(stone, 0, true)));
        // A tagless facade stack of damage 32767 is expected to list every conversion recipe.
        assertEquals(Arrays.asList(STONE + ":toHollow", STONE + ":fromHollow", PLANKS + ":toHollow",
                PLANKS + ":fromHollow"), crafting(new ItemStack(BuildCraftTransport.facadeItem, 1, 32767)));
        // No pipes, yet solid and hollow are listed: one matching input suffices, and two stone
        // slots still list each recipe once.
        assertEquals(Arrays.asList(STONE, STONE + ":hollow", STONE + ":toHollow"),
                crafting(new ItemStack(stone, 1, 0), facade(stone, 0, false), new ItemStack(stone, 1, 0)));
        // Metadata 0 matches no planks variant, and a stack of size 0 counts as empty.
        assertEquals(Arrays.asList(), crafting(new ItemStack(planks, 1, 0), new ItemStack(stone, 0, 0)));

        ItemStack tagged = new ItemStack(stone, 1, 3);
        tagged.func_77982_d(new NBTTagCompound());
        tagged.func_77978_p().func_74778_a("name", "polished");
        Item other = new Item();
        provider.registerFacade(stone, tagged, manager);
        provider.registerFacade(stone, new ItemStack(other, 1, 7), manager);
        // The registered stack's tag and item must match: an untagged stack, or the block's own
        // item, finds nothing.
        assertEquals(Arrays.asList(), crafting(new ItemStack(stone, 1, 3), new ItemStack(stone, 1, 7)));
        // Ids carry the stack's damage even when its item is not the block's.
        String polished = "buildcraft:facade{minecraft:stone#3}";
        String fromOther = "buildcraft:facade{minecraft:stone#7}";
        assertEquals(Arrays.asList(polished, polished + ":hollow", fromOther, fromOther + ":hollow"),
                crafting(tagged.func_77946_l(), new ItemStack(other, 1, 7)));
    }

    @Test
    public void recipesForInputAndOutput() {
        registerStoneAndPlanks();
        // Lookup by input ignores the amount: one pipe finds recipes that take three.
        assertEquals(Arrays.asList(STONE, STONE + ":hollow", PLANKS, PLANKS + ":hollow"),
                ids(provider.getRecipesForInput(pipes(1))));
        assertEquals(Arrays.asList(STONE + ":toHollow"), ids(provider.getRecipesForInput(facade(stone, 0, false))));
        assertEquals(Arrays.asList(PLANKS + ":fromHollow"), ids(provider.getRecipesForInput(facade(planks, 2, true))));
        assertEquals(Arrays.asList(PLANKS, PLANKS + ":hollow"),
                ids(provider.getRecipesForInput(new ItemStack(planks, 1, 2))));
        // A null input gives an empty result, not an exception.
        assertEquals(Arrays.asList(), ids(provider.getRecipesForInput(null)));

        assertEquals(Arrays.asList(STONE, STONE + ":fromHollow"), ids(provider.getRecipesForOutput(facade(stone, 0, false))));
        assertEquals(Arrays.asList(STONE + ":hollow", STONE + ":toHollow"),
                ids(provider.getRecipesForOutput(facade(stone, 0, true))));

        // Metadata is stored as a byte, so 300 is written as 44 and the facade for 300 also
        // matches the 44 variant; the ids still differ.
        provider.registerFacade(stone, new ItemStack(stone, 1, 44), manager);
        provider.registerFacade(stone, new ItemStack(stone, 1, 300), manager);
        String low = "buildcraft:facade{minecraft:stone#44}";
        String high = "buildcraft:facade{minecraft:stone#300}";
        assertEquals(Arrays.asList(low, low + ":fromHollow", high, high + ":fromHollow"),
                ids(provider.getRecipesForOutput(facade(stone, 300, false))));
    }

    @Test
    public void lookUpById() {
        registerStoneAndPlanks();
        provider.registerFacade(stone, new ItemStack(stone, 1, 5), manager);
        assertTrue(provider.hasRecipe(STONE + ":hollow"));
        IFlexibleRecipe<ItemStack> recipe = provider.getRecipe(STONE + ":hollow");
        assertEquals(STONE + ":hollow", recipe.getId());
        // Each lookup must return the same recipe object.
        assertSame(recipe, provider.getRecipe(STONE + ":hollow"));

        // Only exact ids match: an unknown suffix, no '#', 5 written as 05 or +5, or an
        // unregistered block all miss.
        for (String refused : new String[]{STONE + ":other", "buildcraft:facade{minecraft:stone5}",
                "buildcraft:facade{minecraft:stone#05}", "buildcraft:facade{minecraft:stone#+5}",
                "buildcraft:facade{minecraft:dirt#0}"}) {
            assertFalse(refused, provider.hasRecipe(refused));
            assertNull(refused, provider.getRecipe(refused));
        }

        // A '#' inside the block name must not break lookup of the id.
        Block odd = block("mod:odd#name");
        provider.registerFacade(odd, new ItemStack(odd, 1, 1), manager);
        assertTrue(provider.hasRecipe("buildcraft:facade{mod:odd#name#1}:toHollow"));
    }

    @Test
    public void recipesView() {
        registerStoneAndPlanks();
        Collection<IFlexibleRecipe<ItemStack>> recipes = provider.getRecipes();
        // Four per variant, in registration order, each in the order solid, hollow, toHollow,
        // fromHollow.
        assertEquals(8, recipes.size());
        assertEquals(Arrays.asList(STONE, STONE + ":hollow", STONE + ":toHollow", STONE + ":fromHollow", PLANKS,
                PLANKS + ":hollow", PLANKS + ":toHollow", PLANKS + ":fromHollow"), ids(recipes));

        IFlexibleRecipe<ItemStack> hollow = provider.getRecipe(STONE + ":hollow");
        assertTrue(recipes.contains(hollow));
        // Removing through the view removes from the provider; removing again, or removeRecipe on
        // the gone id, finds nothing.
        assertTrue(recipes.remove(hollow));
        assertFalse(recipes.remove(hollow));
        provider.removeRecipe(STONE + ":hollow");
        assertEquals(7, recipes.size());
        assertFalse(recipes.contains(hollow));
        assertNull(provider.getRecipe(STONE + ":hollow"));
        // Crafting and input lookups stop listing the removed recipe.
        assertEquals(Arrays.asList(STONE), crafting(pipes(3), new ItemStack(stone, 1, 0)));
        assertEquals(Arrays.asList(STONE, PLANKS, PLANKS + ":hollow"), ids(provider.getRecipesForInput(pipes(3))));

        Iterator<IFlexibleRecipe<ItemStack>> iterator = recipes.iterator();
        // The first element is the stone solid recipe, so only fromHollow still makes a solid
        // stone facade.
        iterator.next();
        iterator.remove();
        assertEquals(6, recipes.size());
        assertEquals(Arrays.asList(STONE + ":fromHollow"), ids(provider.getRecipesForOutput(facade(stone, 0, false))));

        recipes.clear();
        assertEquals(0, recipes.size());
        assertFalse(recipes.iterator().hasNext());
        assertEquals(Arrays.asList(), crafting(new ItemStack(BuildCraftTransport.facadeItem, 1, 32767)));
        // Clearing drops the recipes but not the variants: planks still counts as registered.
        assertFalse(provider.registerFacade(planks, new ItemStack(planks, 1, 2), manager));
    }

    @Test
    public void crafting() {
        registerStoneAndPlanks();
        Inventory table = new Inventory(pipes(4), new ItemStack(stone, 2, 0));
        IFlexibleRecipe<ItemStack> solid = provider.getRecipe(STONE);
        // A preview reports six facades, the recipe and 8000 energy but leaves four pipes in slot
        // 0.
        CraftingResult<ItemStack> preview = solid.craft(table, true);
        assertEquals("6 minecraft:stone#0", state(preview.crafted));
        assertSame(solid, preview.recipe);
        assertEquals(8000, preview.energyCost);
        assertEquals(4, table.getCraftingItemStack(0).field_77994_a);

        // The real craft takes three pipes and one stone, leaving one of each, too few for another
        // craft.
        assertEquals("6 minecraft:stone#0", state(solid.craft(table, false).crafted));
        assertEquals(1, table.getCraftingItemStack(0).field_77994_a);
        assertEquals(1, table.getCraftingItemStack(1).field_77994_a);
        assertFalse(solid.canBeCrafted(table));
        assertNull(solid.craft(table, false));

        Inventory facades = new Inventory(facade(stone, 0, false));
        // Conversion costs 160 energy and empties the slot, which Inventory then sets to null.
        CraftingResult<ItemStack> converted = provider.getRecipe(STONE + ":toHollow").craft(facades, false);
        assertEquals("1 minecraft:stone#0 hollow", state(converted.crafted));
        assertEquals(160, converted.energyCost);
        assertNull(facades.getCraftingItemStack(0));

        // canCraft judges the output alone, hollow flag included.
        assertSame(solid, solid.canCraft(facade(stone, 0, false)).recipe);
        assertNull(solid.canCraft(facade(stone, 0, true)));
    }
}
