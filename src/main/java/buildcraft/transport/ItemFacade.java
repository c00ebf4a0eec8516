/*
 * Builds facade item stacks whose look is held only in their tag: getFacade writes each
 * FacadeState, in order, as one compound in a "states" list. The stack's item is whatever
 * BuildCraftTransport.facadeItem holds at the call, so preInit must run first, and stacks made
 * before a later preInit carry the old item.
 */
package buildcraft.transport;

import buildcraft.BuildCraftTransport;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ItemFacade extends Item {
    public static class FacadeState {
        private final Block block;
        private final int metadata;
        /** Not written into the facade's tag. */
        private final Object wire;
        private final boolean hollow;

        public FacadeState(Block block, int metadata, Object wire, boolean hollow) {
            this.block = block;
            this.metadata = metadata;
            this.wire = wire;
            this.hollow = hollow;
        }
    }

    /**
     * A facade of size 1 whose tag holds "states": one compound a state, with the block's registry
     * name, the metadata as a byte and the hollow flag.
     */
    public static ItemStack getFacade(FacadeState... states) {
        NBTTagList list = new NBTTagList();
        for (FacadeState state : states) {
            NBTTagCompound compound = new NBTTagCompound();
            compound.func_74778_a("block", Block.field_149771_c.func_148750_c(state.block));
            // Only the low 8 bits survive: metadata 300 is written as 44, so both give equal tags.
            compound.func_74774_a("metadata", (byte) state.metadata);
            compound.func_74757_a("hollow", state.hollow);
            list.func_74742_a(compound);
        }
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("states", list);
        ItemStack facade = new ItemStack(BuildCraftTransport.facadeItem, 1);
        facade.func_77982_d(tag);
        return facade;
    }
}
