// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * The number getters need the exact stored type; the real tag converts between number types,
	 * so an int read as a double gives 0.0 here.
	 */
	private <T> T read(String key, Class<T> type, T fallback) {
		Object value = values.get(key);
		return type.isInstance(value) ? type.cast(value) : fallback;
	}

	public java.util.Set<String> getAllKeys() {
		return values.keySet();
	}

	/**
	 * Returns the tag just stored; the real method returns the tag it replaced, or null.
	 */
	public Tag m_128365_(String key, Tag value) {
		values.put(key, value);
		return value;
	}

	public void m_128347_(String key, double value) {
		values.put(key, value);
	}

	public void m_128359_(String key, String value) {
		values.put(key, value);
	}

	public void m_128362_(String key, UUID value) {
		values.put(key, value);
	}

	public void m_128379_(String key, boolean value) {
		values.put(key, value);
	}

	public void m_128405_(String key, int value) {
		values.put(key, value);
	}

	public boolean m_128403_(String key) {
		return values.get(key) instanceof UUID;
	}

	public UUID m_128342_(String key) {
		return read(key, UUID.class, null);
	}

	public boolean m_128441_(String key) {
		return values.containsKey(key);
	}

	public boolean m_128456_() {
		return values.isEmpty();
	}

	public int m_128451_(String key) {
		return read(key, Integer.class, 0);
	}

	public double m_128459_(String key) {
		return read(key, Double.class, 0.0D);
	}

	public String m_128461_(String key) {
		return read(key, String.class, "");
	}

	public CompoundTag m_128469_(String key) {
		return read(key, CompoundTag.class, new CompoundTag());
	}

	public boolean m_128471_(String key) {
		return read(key, Boolean.class, false);
	}

	public void m_128473_(String key) {
		values.remove(key);
	}

	public void putDouble(String key, double value) {
		m_128347_(key, value);
	}

	public double getDouble(String key) {
		return m_128459_(key);
	}

	public void putString(String key, String value) {
		m_128359_(key, value);
	}

	public String getString(String key) {
		return m_128461_(key);
	}

	public void remove(String key) {
		m_128473_(key);
	}

	public void putBoolean(String key, boolean value) {
		m_128379_(key, value);
	}

	public boolean getBoolean(String key) {
		return m_128471_(key);
	}

	public void putInt(String key, int value) {
		m_128405_(key, value);
	}

	public int getInt(String key) {
		return m_128451_(key);
	}

	public boolean contains(String key) {
		return m_128441_(key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag t && t.values.equals(values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}
}
