// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft;

public enum ChatFormatting {
	DARK_RED, RED, GREEN, YELLOW, LIGHT_PURPLE, BOLD, ITALIC, UNDERLINE
}
