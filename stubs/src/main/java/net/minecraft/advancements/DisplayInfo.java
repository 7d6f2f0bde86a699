// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class DisplayInfo {
	private final Component title;
	private final FrameType frame;

	public DisplayInfo(Component title, FrameType frame) {
		this.title = title;
		this.frame = frame;
	}

	public Component m_14977_() {
		return title;
	}

	public Component getTitle() {
		return m_14977_();
	}

	public FrameType m_14992_() {
		return frame;
	}

	public FrameType getFrame() {
		return m_14992_();
	}
}
