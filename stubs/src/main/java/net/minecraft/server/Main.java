// Stand-in of the Minecraft 1.19.2 start (not the game): loads the mod, starts a server on a flat world with one player,
// runs the given number of ticks and prints the chat lines, the entities that joined or left and the blocks that changed.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Main {
	/** Arguments: the number of ticks to run (default 600), then the world folder (default a fresh temporary one). */
	public static void main(String[] args) {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 600;
		ModLoader.load(Dist.CLIENT);
		MinecraftServer server = (args.length > 1 ? new MinecraftServer(Path.of(args[1])) : new MinecraftServer()).flatWorld();
		ServerPlayer player = server.logIn("Steve");
		for (int i = 0; i < ticks; i++)
			server.tick();
		server.stop();
		System.out.println("Chat lines of " + player.m_6302_() + ":");
		for (Component line : player.chat())
			System.out.println("  " + line.getString());
		System.out.println("Entities that joined or left:");
		for (ServerLevel level : server.m_129785_())
			level.joinedAndLeft.forEach(line -> System.out.println("  " + line));
		System.out.println("Blocks the mod changed:");
		for (ServerLevel level : server.m_129785_())
			level.changedBlocks.forEach(line -> System.out.println("  " + line));
	}
}
