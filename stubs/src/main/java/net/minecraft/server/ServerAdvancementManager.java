// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.FrameType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private static final Pattern FILE = Pattern.compile("data/([^/]+)/advancements/(.+)\\.json");
	private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();
	/** The vanilla advancements FakeAdvancementProcedure names, as the game has them: path, title, frame. */
	private static final String[][] VANILLA = {
			{ "story/mine_diamond", "Diamonds!", "TASK" }, { "story/enchant_item", "Enchanter", "TASK" },
			{ "story/follow_ender_eye", "Eye Spy", "TASK" }, { "story/enter_the_nether", "We Need to Go Deeper", "TASK" },
			{ "adventure/monster_hunter", "Monster Hunter", "TASK" }, { "adventure/hero_of_the_village", "Hero of the Village", "CHALLENGE" },
			{ "adventure/totem_of_undying", "Postmortal", "GOAL" }, { "adventure/very_very_frightening", "Very Very Frightening", "TASK" },
			{ "adventure/sniper_duel", "Sniper Duel", "CHALLENGE" }, { "adventure/arbalistic", "Arbalistic", "CHALLENGE" },
			{ "adventure/summon_iron_golem", "Hired Help", "GOAL" }, { "adventure/sleep_in_bed", "Sweet Dreams", "TASK" },
			{ "adventure/kill_all_mobs", "Monsters Hunted", "CHALLENGE" }, { "adventure/adventuring_time", "Adventuring Time", "CHALLENGE" },
			{ "nether/return_to_sender", "Return to Sender", "CHALLENGE" }, { "nether/create_full_beacon", "Beaconator", "GOAL" },
			{ "nether/netherite_armor", "Cover Me in Debris", "CHALLENGE" }, { "nether/uneasy_alliance", "Uneasy Alliance", "CHALLENGE" },
			{ "nether/all_effects", "How Did We Get Here?", "CHALLENGE" }, { "nether/create_beacon", "Bring Home the Beacon", "TASK" },
			{ "nether/fast_travel", "Subspace Bubble", "CHALLENGE" }, { "nether/obtain_blaze_rod", "Into Fire", "TASK" },
			{ "nether/find_fortress", "A Terrible Fortress", "TASK" }, { "nether/obtain_ancient_debris", "Hidden in the Depths", "TASK" },
			{ "nether/explore_nether", "Hot Tourist Destinations", "CHALLENGE" }, { "end/kill_dragon", "Free the End", "TASK" },
			{ "end/elytra", "Sky's the Limit", "GOAL" }, { "end/levitate", "Great View From Up Here", "CHALLENGE" },
			{ "end/enter_end_gateway", "Remote Getaway", "TASK" }, { "end/find_end_city", "The City at the End of the Game", "GOAL" },
			{ "end/dragon_egg", "The Next Generation", "GOAL" }, { "end/respawn_dragon", "The End... Again...", "GOAL" } };

	/** Loads every data/<namespace>/advancements/**.json on the classpath. */
	public static ServerAdvancementManager fromClasspath() {
		ServerAdvancementManager manager = new ServerAdvancementManager();
		try {
			// Minecraft loads advancements from data packs on each resource reload; this stub
			// instead scans every classpath root named data, whether in a jar or a folder, once.
			Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("data");
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if ("jar".equals(root.getProtocol())) {
					JarURLConnection connection = (JarURLConnection) root.openConnection();
					connection.setUseCaches(false);
					try (JarFile jar = connection.getJarFile()) {
						for (JarEntry entry : Collections.list(jar.entries()))
							if (FILE.matcher(entry.getName()).matches())
								try (InputStream in = jar.getInputStream(entry)) {
									manager.read(entry.getName(), in);
								}
					}
				} else {
					Path folder = Paths.get(root.toURI());
					List<Path> files;
					try (Stream<Path> walk = Files.walk(folder)) {
						files = walk.toList();
					}
					for (Path file : files) {
						String name = "data/" + folder.relativize(file).toString().replace('\\', '/');
						if (FILE.matcher(name).matches())
							try (InputStream in = Files.newInputStream(file)) {
								manager.read(name, in);
							}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		// These entries have no criteria and overwrite any file with the same id, whereas
		// Minecraft loads the vanilla advancements with their criteria from its data pack.
		for (String[] vanilla : VANILLA) {
			ResourceLocation id = new ResourceLocation("minecraft", vanilla[0]);
			manager.advancements.put(id, new Advancement(id, List.of(), new DisplayInfo(Component.m_237113_(vanilla[1]), FrameType.valueOf(vanilla[2]))));
		}
		return manager;
	}

	private void read(String path, InputStream in) {
		Matcher matcher = FILE.matcher(path);
		matcher.matches();
		JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		// Only the criterion names, the title and the frame are kept; the parent, rewards and
		// requirements that Minecraft reads are dropped.
		List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
		DisplayInfo display = null;
		if (json.has("display")) {
			JsonObject shown = json.getAsJsonObject("display");
			JsonElement title = shown.get("title");
			// A translated title keeps its key as literal text, while Minecraft builds a
			// translatable component from the JSON.
			String text = title.isJsonPrimitive() ? title.getAsString() : title.getAsJsonObject().has("text") ? title.getAsJsonObject().get("text").getAsString() : title.getAsJsonObject().get("translate").getAsString();
			FrameType frame = shown.has("frame") ? FrameType.valueOf(shown.get("frame").getAsString().toUpperCase(Locale.ROOT)) : FrameType.TASK;
			display = new DisplayInfo(Component.m_237113_(text), frame);
		}
		ResourceLocation id = new ResourceLocation(matcher.group(1), matcher.group(2));
		advancements.put(id, new Advancement(id, criteria, display));
	}

	public Advancement m_136041_(ResourceLocation id) {
		return advancements.get(id);
	}

	public Advancement getAdvancement(ResourceLocation id) {
		return m_136041_(id);
	}
}
