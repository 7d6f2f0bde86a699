// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Caches saved data by name and keeps each in folder/name.dat as a Java-serialized tag, not the
 * compressed NBT Minecraft writes.
 */
public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final Path folder;

	public DimensionDataStorage(Path folder) {
		this.folder = folder;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
		if (!cache.containsKey(name) && Files.exists(file(name))) {
			try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file(name)))) {
				cache.put(name, loader.apply((CompoundTag) in.readObject()));
			} catch (IOException | ClassNotFoundException e) {
				// Unlike Minecraft, which logs the error and returns null, an unreadable file
				// throws here.
				throw new IllegalStateException("Could not read saved data " + file(name), e);
			}
		}
		return (T) cache.get(name);
	}

	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
		T data = m_164858_(loader, name);
		if (data == null) {
			data = factory.get();
			m_164855_(name, data);
		}
		return data;
	}

	public void m_164855_(String name, SavedData data) {
		cache.put(name, data);
	}

	/** Writes each changed saved data with its own save method, as the server does when it stops. */
	public void save() {
		try {
			for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
				if (!entry.getValue().isDirty())
					continue;
				Files.createDirectories(folder);
				try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file(entry.getKey())))) {
					out.writeObject(entry.getValue().m_7176_(new CompoundTag()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Path file(String name) {
		return folder.resolve(name + ".dat");
	}
}
