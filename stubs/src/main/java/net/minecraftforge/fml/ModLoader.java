// Stand-in of the Forge 43 mod loader (not Forge): finds the mod by its mods.toml, builds it and posts the start events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
	private static ModLoader loaded;

	private final Dist dist;
	private final Map<String, Object> mods = new LinkedHashMap<>();
	private final IEventBus modEventBus = new EventBus();
	private final FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
	private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

	private ModLoader(Dist dist) {
		this.dist = dist;
	}

	/** Loads every mod whose META-INF/mods.toml is on the classpath, once per JVM, and runs the start events. */
	public static synchronized ModLoader load(Dist dist) {
		if (loaded == null) {
			loaded = new ModLoader(dist);
			loaded.start();
		}
		return loaded;
	}

	private void start() {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration<URL> tomls = classLoader.getResources("META-INF/mods.toml");
			while (tomls.hasMoreElements()) {
				URL toml = tomls.nextElement();
				List<String> modIds = new ArrayList<>();
				try (InputStream in = toml.openStream()) {
					Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					while (matcher.find())
						modIds.add(matcher.group(1));
				}
				for (String className : classesBeside(toml))
					inspect(Class.forName(className, false, classLoader), modIds);
			}
		} catch (IOException | ClassNotFoundException | URISyntaxException e) {
			throw new IllegalStateException("Could not load the mods on the classpath", e);
		}
		// Forge fires RegisterEvent once per registry; here a single event is posted and every
		// DeferredRegister listener handles it.
		modEventBus.post(new RegisterEvent());
		modEventBus.post(new EntityAttributeCreationEvent());
		modEventBus.post(commonSetup);
		commonSetup.runEnqueuedWork();
		if (dist == Dist.CLIENT) {
			EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
			modEventBus.post(event);
			renderers = event.createRenderers(new EntityRendererProvider.Context());
		}
	}

	private void inspect(Class<?> type, List<String> modIds) {
		Mod mod = type.getAnnotation(Mod.class);
		if (mod != null && modIds.contains(mod.value())) {
			FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modEventBus));
			try {
				mods.put(mod.value(), type.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not construct mod " + mod.value(), e);
			}
		}
		Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
		if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist))
			return;
		if (!subscriber.modid().isEmpty() && !modIds.contains(subscriber.modid()))
			return;
		(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(type);
	}

	private static List<String> classesBeside(URL toml) throws IOException, URISyntaxException {
		TreeSet<String> names = new TreeSet<>();
		if ("jar".equals(toml.getProtocol())) {
			JarURLConnection connection = (JarURLConnection) toml.openConnection();
			connection.setUseCaches(false);
			try (JarFile jar = connection.getJarFile()) {
				jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(name -> names.add(className(name)));
			}
		} else {
			Path root = Paths.get(toml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				files.filter(file -> file.toString().endsWith(".class")).forEach(file -> names.add(className(root.relativize(file).toString())));
			}
		}
		names.removeIf(name -> name.endsWith("module-info") || name.endsWith("package-info"));
		return new ArrayList<>(names);
	}

	private static String className(String path) {
		return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
	}

	public Map<String, Object> getMods() {
		return Collections.unmodifiableMap(mods);
	}

	public IEventBus getModEventBus() {
		return modEventBus;
	}

	public boolean commonSetupDone() {
		return commonSetup.isDone();
	}

	public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
		return Collections.unmodifiableMap(renderers);
	}
}
