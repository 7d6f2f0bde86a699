// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
}
