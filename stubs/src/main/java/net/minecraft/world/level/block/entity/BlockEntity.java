// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
	private final BlockPos pos;
	private int changes;

	public BlockEntity(BlockPos pos) {
		this.pos = pos;
	}

	/**
	 * Only counts calls; Minecraft marks the chunk for saving.
	 */
	public void m_6596_() {
		changes++;
	}
}
