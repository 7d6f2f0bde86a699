// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

public class FluidState {
	private final Block fluid;

	public FluidState(Block fluid) {
		this.fluid = fluid;
	}

	public boolean m_76178_() {
		return fluid == null;
	}

	public boolean m_76170_() {
		return fluid != null;
	}
}
