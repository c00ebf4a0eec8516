/*
 * Registers facade variants per block and metadata, and serves assembly recipes for them lazily,
 * as FacadeRecipe objects built on demand from a four-bit mask per variant. Each bit is one recipe
 * type, indexed like SUFFIXES: 0 makes solid facades and 1 makes hollow ones, both from structure
 * pipe plus the block input; 2 turns a solid facade hollow and 3 turns a hollow one solid.
 * registerFacade fills the lookup maps and the public example lists, and the query methods turn
 * crafter contents, inputs, outputs or ids into recipes through those masks. removeRecipe and the
 * live recipes collection clear mask bits. All shared state is guarded by this provider's monitor.
 */
package buildcraft.transport;

import buildcraft.BuildCraftTransport;
import buildcraft.api.recipes.CraftingResult;
import buildcraft.api.recipes.IFlexibleCrafter;
import buildcraft.api.recipes.IFlexibleRecipe;
import buildcraft.api.recipes.IFlexibleRecipeViewable;
import buildcraft.core.lib.inventory.StackHelper;
import buildcraft.core.recipes.AssemblyRecipeManager;
import buildcraft.core.recipes.FlexibleRecipe;
import buildcraft.core.recipes.IAssemblyRecipeProvider;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class FacadeRecipeProvider implements IAssemblyRecipeProvider {
    /**
     * Every recipe id is PREFIX + block name + "#" + metadata + "}" + one of SUFFIXES, and
     * findRecipe parses that exact shape back.
     */
    private static final String PREFIX = "buildcraft:facade{";
    private static final String[] SUFFIXES = new String[]{
            "", ":hollow", ":toHollow", ":fromHollow"
    };
    /**
     * Upper bound on the access-ordered recipe cache below; once a put makes it larger, the least
     * recently accessed entry is dropped.
     */
    private static final int CACHE_LIMIT = 512;
    
    /**
     * Block registry name to that block's variants by metadata; findRecipe and getFacadeVariants
     * resolve names through it.
     */
    private final Map<String, BlockFacades> blocks = new HashMap<String, BlockFacades>();
    /**
     * Input item to every variant whose block input uses that item, so crafting lookups scan only
     * variants that could match a slot.
     */
    private final Map<Item, List<FacadeVariant>> inputVariants = new HashMap<Item, List<FacadeVariant>>();
    /**
     * Registration order of all variants; the recipes collection iterator walks it by index.
     */
    private final List<FacadeVariant> variants = new ArrayList<FacadeVariant>();
    private final FacadeArrayList<ItemStack> facades =
            new FacadeArrayList<ItemStack>(variant -> variant.getExample(false));
    private final FacadeArrayList<ItemStack> hollowFacades =
            new FacadeArrayList<ItemStack>(variant -> variant.getExample(true));
    private final FacadeArrayList<String> facadeIds =
            new FacadeArrayList<String>(variant -> variant.getId(0));
    /**
     * The true constructor argument selects access order, so get() refreshes an entry and the
     * eldest entry is the least recently used.
     */
    private final Map<String, IFlexibleRecipe<ItemStack>> cache =
            new LinkedHashMap<String, IFlexibleRecipe<ItemStack>>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, IFlexibleRecipe<ItemStack>> eldest) {
                    return size() > CACHE_LIMIT;
                }
            };
    
    public ArrayList<ItemStack> getFacades() {
        return facades;
    }

    public ArrayList<ItemStack> getHollowFacades() {
        return hollowFacades;
    }

    public ArrayList<String> getFacadeIds() {
        return facadeIds;
    }

    /**
     * Returns false without change when this block and metadata are already registered. With a
     * manager, all four recipe types start enabled (mask 0xf) and add four to recipeCount; without
     * one the mask is 0, so the variant only feeds the facade lists and lookups.
     */
    public synchronized boolean registerFacade(Block block, ItemStack input,
                                               AssemblyRecipeManager manager) {
        String blockName = Block.field_149771_c.func_148750_c(block);
        BlockFacades blockFacades = blocks.get(blockName);
        int metadata = input.func_77960_j();
        if (blockFacades != null && blockFacades.get(metadata) != null) {
            return false;
        }
        if (manager != null) {
            // Registers this provider with the manager; the loop then throws an
            // IllegalArgumentException naming the first of the four ids the manager already knows,
            // before any state here has changed.
            manager.addRecipeProvider(this);
            String baseId = PREFIX + blockName + "#" + metadata + "}";
            for (String suffix : SUFFIXES) {
                if (manager.hasRecipe(baseId + suffix)) {
                    throw new IllegalArgumentException(
                            "\u0420\u0435\u0446\u0435\u043f\u0442 \u0443\u0436\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: " + baseId
                                    + suffix
                    );
                }
            }
        }
        if (blockFacades == null) {
            blockFacades = new BlockFacades();
            blocks.put(blockName, blockFacades);
        }
        ItemStack customInput = null;
        // A copy is kept only when the input is not simply one plain unit of the block's own item,
        // for example a stack of 2, a tagged stack or a different item. Otherwise customInput
        // stays null and createInput rebuilds the stack from block and metadata.
        if (input.field_77994_a != 1 || input.func_77942_o() || input
                .func_77973_b() != Item.func_150898_a(block)) {
            customInput = input.func_77946_l();
        }
        FacadeVariant variant = new FacadeVariant(block, metadata, customInput,
                manager != null ? 0xf : 0);
        blockFacades.put(metadata, variant);
        variants.add(variant);
        // Finds or creates the per-item list, so several metadata values of the same item share
        // one list.
        List<FacadeVariant> variantsList = inputVariants.get(input.func_77973_b());
        if (!inputVariants.containsKey(input.func_77973_b())) {
            inputVariants.put(input.func_77973_b(), variantsList = new ArrayList<>());
        }
        variantsList.add(variant);
        facades.addVariant(variant);
        hollowFacades.addVariant(variant);
        facadeIds.addVariant(variant);
        // Keeps recipeCount equal to the total of set mask bits over all variants, which the
        // recipes collection reports as its size.
        recipeCount += Integer.bitCount(variant.recipeMask);
        return true;
    }
    
    /**
     * Gathers a type mask for each variant from all non-empty slots, then returns one cached
     * recipe per set bit. A slot matching a variant's block input adds bits 0 and 1, a solid
     * facade adds bit 2, a hollow facade bit 3, and a wildcard facade adds 2 and 3 for every
     * variant. Example: slots holding stone and a solid stone facade give 3 | 4 = 7, so three
     * recipes.
     */
    @Override
    public synchronized Iterable<IFlexibleRecipe<ItemStack>> getRecipesForCrafting(
            IFlexibleCrafter crafter) {
        // Linked map keeps the first-seen order of variants, so the result order follows slot
        // order.
        Map<FacadeVariant, Integer> candidates = new LinkedHashMap<FacadeVariant, Integer>();
        for (int slot = 0; slot < crafter.getCraftingItemStackSize(); slot++) {
            ItemStack stack = crafter.getCraftingItemStack(slot);
            if (stack != null && stack.field_77994_a > 0) {
                List<FacadeVariant> inputs = inputVariants.get(stack.func_77973_b());
                if (inputs != null) {
                    for (FacadeVariant variant : inputs) {
                        ItemStack requirement =
                                variant.customInput != null ? variant.customInput : variant.createInput();
                        // Compares against the stored custom input when present, otherwise against
                        // a freshly built plain block stack.
                        if (StackHelper.isMatchingItem(requirement, stack)) {
                            addCandidate(candidates, variant, 3);
                        }
                    }
                }
                if (stack.func_77973_b() == BuildCraftTransport.facadeItem) {
                    if (StackHelper.isWildcard(stack)) {
                        for (FacadeVariant variant : variants) {
                            addCandidate(candidates, variant, 12);
                        }
                    } else {
                        int mask = isHollow(stack) ? 8 : 4;
                        for (FacadeVariant variant : getFacadeVariants(stack)) {
                            addCandidate(candidates, variant, mask);
                        }
                    }
                }
            }
        }
        // Capacity is only a sizing guess; each candidate may yield up to four recipes.
        List<IFlexibleRecipe<ItemStack>> result = new ArrayList<IFlexibleRecipe<ItemStack>>(
                candidates.size() * 2);
        for (Map.Entry<FacadeVariant, Integer> entry : candidates.entrySet()) {
            for (int type = 0; type < SUFFIXES.length; type++) {
                if ((entry.getValue() & (1 << type)) != 0) {
                    result.add(getCachedRecipe(entry.getKey(), type));
                }
            }
        }
        return result;
    }
    
    /**
     * Masks the requested bits with the variant's enabled ones, so removed recipe types are never
     * offered. Bits accumulate by OR across repeated calls for one variant.
     */
    private void addCandidate(Map<FacadeVariant, Integer> candidates, FacadeVariant variant,
                              int mask) {
        mask &= variant.recipeMask;
        if (mask != 0) {
            Integer previous = candidates.get(variant);
            candidates.put(variant, previous != null ? previous | mask : mask);
        }
    }
    
    /**
     * Recipes returned here are shared through the LRU cache keyed by id, so repeated crafting
     * queries reuse one FacadeRecipe and its materialized form.
     */
    private IFlexibleRecipe<ItemStack> getCachedRecipe(FacadeVariant variant, int type) {
        String id = variant.getId(type);
        IFlexibleRecipe<ItemStack> recipe = cache.get(id);
        if (recipe == null) {
            recipe = new FacadeRecipe(variant, type);
            cache.put(id, recipe);
        }
        return recipe;
    }
    
    /**
     * Structure pipe and plain block inputs select block-to-facade types (mask 3). Facade inputs
     * select conversion types: 4 for solid, 8 for hollow, 12 for a wildcard facade. Any other item
     * with no registered variant gives an empty list.
     */
    @Override
    public synchronized Iterable<IFlexibleRecipe<ItemStack>> getRecipesForInput(
            ItemStack input) {
        if (input == null) {
            return Collections.emptyList();
        }
        if (input.func_77973_b() == BuildCraftTransport.pipeStructureCobblestone) {
            return recipesForVariants(variants, 3);
        }
        if (input.func_77973_b() == BuildCraftTransport.facadeItem) {
            if (StackHelper.isWildcard(input)) {
                return recipesForVariants(variants, 12);
            }
            return recipesForVariants(getFacadeVariants(input), isHollow(input) ? 8 : 4);
        }
        List<FacadeVariant> inputs = inputVariants.get(input.func_77973_b());
        return inputs != null ? recipesForVariants(inputs, 3) : Collections.emptyList();
    }
    
    /**
     * A hollow output is produced by types 1 and 2 (mask 6), a solid one by types 0 and 3 (mask
     * 9).
     */
    @Override
    public synchronized Iterable<IFlexibleRecipe<ItemStack>> getRecipesForOutput(
            ItemStack output) {
        return recipesForVariants(getFacadeVariants(output), isHollow(output) ? 6 : 9);
    }
    
    @Override
    public Iterable<IFlexibleRecipe<ItemStack>> getDisplayRecipes() {
        return Collections.emptyList();
    }
    
    /**
     * Accepts only a tagged facade item whose states list has exactly one entry, so multi-state
     * facades map to no variant. Besides the direct lookup it scans the extra-metadata map for
     * variants whose metadata cast to a byte equals the stored value. Example: a variant
     * registered at 256 casts to 0 and so is also returned for a stored 0.
     */
    private List<FacadeVariant> getFacadeVariants(ItemStack stack) {
        if (stack == null || stack.func_77973_b() != BuildCraftTransport.facadeItem || !stack
                .func_77942_o()) {
            return Collections.emptyList();
        }
        NBTTagList states =
                stack.func_77978_p().func_150295_c("states", 10);
        if (states.func_74745_c() != 1) {
            return Collections.emptyList();
        }
        NBTTagCompound state = states.func_150305_b(0);
        BlockFacades block = blocks.get(state.func_74779_i("block"));
        if (block == null) {
            return Collections.emptyList();
        }
        int metadata = state.func_74771_c("metadata");
        List<FacadeVariant> result = new ArrayList<FacadeVariant>(2);
        FacadeVariant standard = block.get(metadata);
        if (standard != null) {
            result.add(standard);
        }
        if (block.additionalMetadata != null) {
            for (FacadeVariant variant : block.additionalMetadata.values()) {
                if (variant != standard && (byte)variant.metadata == metadata) {
                    result.add(variant);
                }
            }
        }
        return result;
    }
    
    /**
     * Reads the hollow flag of the first state entry; an untagged or null stack counts as solid.
     */
    private boolean isHollow(
            ItemStack stack) {
        return stack != null && stack.func_77942_o() && stack.func_77978_p()
                .func_150295_c("states", 10).func_150305_b(0).func_74767_n("hollow");
    }
    
    /**
     * Returns a lazy view rather than a list, so each iterator reads the masks at the time it
     * runs. Every set bit of recipeMask & mask yields a new FacadeRecipe, lowest type first, and
     * these are not cached.
     */
    private Iterable<IFlexibleRecipe<ItemStack>> recipesForVariants(
            final Iterable<FacadeVariant> source, final int mask) {
        return new Iterable<IFlexibleRecipe<ItemStack>>() {
            @Override
            public Iterator<IFlexibleRecipe<ItemStack>> iterator() {
                return new Iterator<IFlexibleRecipe<ItemStack>>() {
                    private FacadeVariant variant;
                    private int remaining;
                    private final Iterator<FacadeVariant> iterator = source.iterator();
                    
                    @Override
                    public boolean hasNext() {
                        synchronized (FacadeRecipeProvider.this) {
                            if (variant != null) {
                                // Masking again with the current recipeMask drops types removed
                                // between calls, so an iterator never yields a recipe that is
                                // already disabled.
                                remaining &= variant.recipeMask;
                            }
                            while (remaining == 0 && iterator.hasNext()) {
                                variant = iterator.next();
                                remaining = variant.recipeMask & mask;
                            }
                            return remaining != 0;
                        }
                    }
                    
                    @Override
                    public IFlexibleRecipe<ItemStack> next() {
                        synchronized (FacadeRecipeProvider.this) {
                            if (!hasNext()) {
                                throw new NoSuchElementException();
                            }
                            // Takes the lowest remaining type and clears its bit. Example:
                            // remaining 6 gives type 1 and leaves 4.
                            int type = Integer.numberOfTrailingZeros(remaining);
                            remaining &= ~(1 << type);
                            return new FacadeRecipe(variant, type);
                        }
                    }
                };
            }
        };
    }
    
    @Override
    public synchronized boolean hasRecipe(String id) {
        return findRecipe(id) != null;
    }
    
    /**
     * A cache hit is returned without checking that the recipe is still enabled; removeRecipe
     * evicts ids to keep these in step. On a miss a parsed recipe is cached under its own id.
     */
    @Override
    public synchronized IFlexibleRecipe<ItemStack> getRecipe(String id) {
        IFlexibleRecipe<ItemStack> recipe = cache.get(id);
        if (recipe != null) {
            return recipe;
        }
        FacadeRecipe facadeRecipe = findRecipe(id);
        if (facadeRecipe != null) {
            cache.put(facadeRecipe.getId(), facadeRecipe);
        }
        return facadeRecipe;
    }
    
    /**
     * Returns null for any id that is not in the exact form getId writes, names an unknown block
     * or metadata, or names a disabled type. Example: PREFIX + "minecraft:stone#1}:hollow" yields
     * block "minecraft:stone", metadata 1 and type 1.
     */
    private FacadeRecipe findRecipe(String id) {
        if (id == null || !id.startsWith(PREFIX)) {
            return null;
        }
        // '}' and '#' are the delimiters getId writes. Searching
        // for '#' backward from the last '}' lets a block name contain '#'. The text after '}'
        // must exactly equal one of SUFFIXES.
        int end = id.lastIndexOf('}');
        int separator = id.lastIndexOf('#', end);
        // Rejects ids with no '}' or no '#' after the prefix (lastIndexOf gives -1) and ids with
        // an empty metadata field such as "...#}".
        if (end < PREFIX.length() || separator < PREFIX.length() || separator + 1 == end) {
            return null;
        }
        int type = -1;
        String suffix = id.substring(end + 1);
        for (int i = 0; i < SUFFIXES.length; i++) {
            if (SUFFIXES[i].equals(suffix)) {
                type = i;
                break;
            }
        }
        if (type < 0) {
            return null;
        }
        BlockFacades block = blocks.get(id.substring(PREFIX.length(), separator));
        if (block == null) {
            return null;
        }
        String metadataString = id.substring(separator + 1, end);
        int metadata;
        try {
            metadata = Integer.parseInt(metadataString);
        } catch (NumberFormatException ignored) {
            return null;
        }
        // Requires the canonical decimal form, so "01" or "+1" is rejected even though it parses
        // to 1, keeping a single id per recipe.
        if (!Integer.toString(metadata).equals(metadataString)) {
            return null;
        }
        FacadeVariant variant = block.get(metadata);
        return variant != null && variant.hasRecipe(type) ? new FacadeRecipe(variant, type) : null;
    }
    
    /**
     * Live collection view over the enabled recipes, with no stored list. Size comes from
     * recipeCount, iteration walks variants and types in order, and removal or clear edits the
     * masks directly.
     */
    private final Collection<IFlexibleRecipe<ItemStack>> recipes =
            new AbstractCollection<IFlexibleRecipe<ItemStack>>() {
        @Override
        public int size() {
            synchronized (FacadeRecipeProvider.this) {
                return recipeCount;
            }
        }
        
        @Override
        public Iterator<IFlexibleRecipe<ItemStack>> iterator() {
            // Cursor is the pair (variantIndex, recipeType), stepping types 0 to 3 before moving
            // to the next variant; disabled types are skipped in hasNext.
            return new Iterator<IFlexibleRecipe<ItemStack>>() {
                private int variantIndex;
                private int recipeType;
                private FacadeRecipe lastRecipe;
                
                @Override
                public boolean hasNext() {
                    synchronized (FacadeRecipeProvider.this) {
                        while (variantIndex < variants.size()) {
                            if (variants.get(variantIndex).hasRecipe(recipeType)) {
                                return true;
                            }
                            advance();
                        }
                        return false;
                    }
                }
                
                private void advance() {
                    if (++recipeType == SUFFIXES.length) {
                        recipeType = 0;
                        variantIndex++;
                    }
                }
                
                @Override
                public IFlexibleRecipe<ItemStack> next() {
                    synchronized (FacadeRecipeProvider.this) {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        // The cursor moves past the returned recipe right away, so a later
                        // remove() of lastRecipe does not shift the position.
                        lastRecipe = new FacadeRecipe(variants.get(variantIndex), recipeType);
                        advance();
                        return lastRecipe;
                    }
                }
                
                // Allowed once per next(), like the Iterator contract; it delegates to
                // removeRecipe by id.
                @Override
                public void remove() {
                    if (lastRecipe == null) {
                        throw new IllegalStateException();
                    }
                    FacadeRecipeProvider.this.removeRecipe(lastRecipe.getId());
                    lastRecipe = null;
                }
            };
        }
        
        // Membership is by id only, so any recipe object whose id names an enabled facade recipe
        // counts as contained.
        @Override
        public boolean contains(Object value) {
            return value instanceof IFlexibleRecipe && FacadeRecipeProvider.this.hasRecipe(
                    ((IFlexibleRecipe)value).getId());
        }
        
        @Override
        public boolean remove(Object value) {
            synchronized (FacadeRecipeProvider.this) {
                if (!contains(value)) {
                    return false;
                }
                FacadeRecipeProvider.this.removeRecipe(((IFlexibleRecipe)value).getId());
                return true;
            }
        }
        
        // Disables every type of every variant but keeps the variants, lookup maps and example
        // lists; registerFacade still treats them as registered.
        @Override
        public void clear() {
            synchronized (FacadeRecipeProvider.this) {
                for (FacadeVariant variant : variants) {
                    variant.recipeMask = 0;
                }
                recipeCount = 0;
                cache.clear();
            }
        }
    };
    
    @Override
    public Collection<IFlexibleRecipe<ItemStack>> getRecipes() {
        return recipes;
    }
    
    /**
     * Clears one type bit and decrements recipeCount only when the id names an enabled recipe, so
     * a repeated call cannot double-count. The cache entry is evicted in either case.
     */
    @Override
    public synchronized void removeRecipe(String id) {
        FacadeRecipe recipe = findRecipe(id);
        if (recipe != null) {
            recipe.variant.recipeMask &= ~(1 << recipe.type);
            recipeCount--;
        }
        cache.remove(id);
    }

    /**
     * Running total of enabled type bits over all variants, kept in step by registerFacade,
     * removeRecipe and clear.
     */
    private int recipeCount;

    /**
     * Variants of one block keyed by metadata: values 0 to 15 go in a fixed array, any other value
     * (including negatives) in a map created on first need.
     */
    public static class BlockFacades {
        private final FacadeVariant[] metadata = new FacadeVariant[16];
        private Map<Integer, FacadeVariant> additionalMetadata;

        public FacadeVariant get(int value) {
            if (value >= 0 && value < this.metadata.length) {
                return this.metadata[value];
            }
            return this.additionalMetadata != null ? this.additionalMetadata.get(value) : null;
        }

        public void put(int value, FacadeVariant variant) {
            if (value >= 0 && value < this.metadata.length)
                this.metadata[value] = variant;
            else {
                if (this.additionalMetadata == null) {
                    this.additionalMetadata = new HashMap<>();
                }
                this.additionalMetadata.put(value, variant);
            }
        }
    }

    /**
     * One registered block and metadata pair. recipeMask holds one enabled bit per recipe type,
     * and the example stacks are held weakly so they can be collected and rebuilt.
     */
    public static class FacadeVariant {
        private final Block block;
        private final int metadata;
        private final ItemStack customInput;
        private int recipeMask;
        private WeakReference<ItemStack> facadeExample;
        private WeakReference<ItemStack> hollowExample;

        public FacadeVariant(Block block, int metadata, ItemStack customInput, int recipeMask) {
            this.block = block;
            this.metadata = metadata;
            this.customInput = customInput;
            this.recipeMask = recipeMask;
        }

        public boolean hasRecipe(int type) {
            return (this.recipeMask & 1 << type) != 0;
        }

        public String getId(int type) {
            return PREFIX + Block.field_149771_c.func_148750_c(this.block) + "#" + this.metadata + "}" + SUFFIXES[type];
        }

        public ItemStack createFacade(boolean hollow, int amount) {
            ItemStack facade = ItemFacade.getFacade(
                    new ItemFacade.FacadeState(this.block, this.metadata, null, hollow));
            facade.field_77994_a = amount;
            return facade;
        }

        /**
         * Returns the cached example for the requested kind, or builds a one-item facade and
         * caches it when the weak reference is absent or cleared. The two kinds are cached
         * independently.
         */
        public synchronized ItemStack getExample(boolean hollow) {
            WeakReference<ItemStack> reference = hollow ? this.hollowExample : this.facadeExample;
            ItemStack example = reference != null ? reference.get() : null;
            if (example == null) {
                example = createFacade(hollow, 1);
                if (hollow) {
                    this.hollowExample = new WeakReference<>(example);
                } else {
                    this.facadeExample = new WeakReference<>(example);
                }
            }
            return example;
        }

        /**
         * Returns a new copy each call, so callers may change the stack without touching the
         * stored input.
         */
        public ItemStack createInput() {
            return (this.customInput != null) ? this.customInput.func_77946_l() :
                    new ItemStack(this.block, 1, this.metadata);
        }
    }

    /**
     * Lightweight recipe identified by variant and type; equality and hashing use the id alone, so
     * separately created instances for the same recipe compare equal. The full FlexibleRecipe is
     * built only when crafting needs it.
     */
    public static class FacadeRecipe implements IFlexibleRecipe<ItemStack>, IFlexibleRecipeViewable {
        private final FacadeVariant variant;
        private final int type;
        private final String id;
        private volatile FlexibleRecipe<ItemStack> materialized;

        public FacadeRecipe(FacadeVariant variant, int type) {
            this.variant = variant;
            this.type = type;
            this.id = variant.getId(type);
        }

        /**
         * Built lazily on first crafting use. Concurrent first calls may each build one, and each
         * build uses the same id, output, cost and inputs.
         */
        private FlexibleRecipe<ItemStack> materialize() {
            FlexibleRecipe<ItemStack> recipe = this.materialized;
            if (recipe == null) {
                recipe = new FlexibleRecipe<>(this.id, createOutput(), getEnergyCost(), 0L, createInputs());
                this.materialized = recipe;
            }
            return recipe;
        }

        private ItemStack createOutput() {
            // Types 1 and 2 give hollow facades. The block-to-facade types 0 and 1 yield 6
            // facades, the conversions 1.
            return variant.createFacade((type == 1 || type == 2), (type < 2 ? 6 : 1));
        }

        /**
         * Block-to-facade types take 3 structure pipes plus one block input. Conversion types take
         * one facade of the opposite kind: type 2 a solid one, type 3 a hollow one.
         */
        private Object[] createInputs() {
            if (type < 2) {
                return new Object[]{
                        new ItemStack(BuildCraftTransport.pipeStructureCobblestone, 3), variant.createInput()};
            }
            return new Object[]{variant.createFacade(type == 3, 1)};
        }

        public String getId() {
            return this.id;
        }

        public boolean canBeCrafted(IFlexibleCrafter crafter) {
            return materialize().canBeCrafted(crafter);
        }

        /**
         * Replaces the recipe on the result with this object, so callers see the facade recipe and
         * its id rather than the inner FlexibleRecipe.
         */
        public CraftingResult<ItemStack> craft(IFlexibleCrafter crafter, boolean preview) {
            CraftingResult<ItemStack> result = materialize().craft(crafter, preview);
            if (result != null) {
                result.recipe = this;
            }
            return result;
        }

        public CraftingResult<ItemStack> canCraft(ItemStack expectedOutput) {
            CraftingResult<ItemStack> result =
                    materialize().canCraft(expectedOutput);
            if (result != null) {
                result.recipe = this;
            }
            return result;
        }

        /**
         * Builds a fresh stack on each call instead of using the materialized recipe.
         */
        public Object getOutput() {
            return createOutput();
        }

        public Collection<Object> getInputs() {
            return Arrays.asList(createInputs());
        }

        /**
         * Block-to-facade recipes cost 8000, conversions 160.
         */
        public int getEnergyCost() {
            return (this.type < 2) ? 8000 : 160;
        }

        public long getCraftingTime() {
            return 0L;
        }

        public boolean equals(Object other) {
            return (other instanceof FacadeRecipe && this.id.equals(((FacadeRecipe)other).id));
        }

        public int hashCode() {
            return this.id.hashCode();
        }
    }
}
