// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	MutableComponent m_6881_();

	default MutableComponent copy() {
		return m_6881_();
	}

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent literal(String text) {
		return m_237113_(text);
	}
}
