// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

/**
 * Setters here only store and report changes; the game's also send block updates.
 */
public class SignBlockEntity extends BlockEntity {
	private final Component[] messages = {Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")};
	private DyeColor color = DyeColor.BLACK;
	private boolean hasGlowingText;

	public SignBlockEntity(BlockPos pos) {
		super(pos);
	}

	public boolean m_59739_(DyeColor color) {
		boolean changed = this.color != color;
		this.color = color;
		return changed;
	}

	public boolean m_155722_(boolean hasGlowingText) {
		boolean changed = this.hasGlowingText != hasGlowingText;
		this.hasGlowingText = hasGlowingText;
		return changed;
	}
}
