// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
	private final Random random;

	public RandomSource(long seed) {
		this.random = new Random(seed);
	}

	public double m_188500_() {
		return random.nextDouble();
	}

	public float m_188501_() {
		return random.nextFloat();
	}

	public int m_188503_(int bound) {
		return random.nextInt(bound);
	}

	public double nextDouble() {
		return m_188500_();
	}

	public float nextFloat() {
		return m_188501_();
	}

	public int nextInt(int bound) {
		return m_188503_(bound);
	}

	public boolean nextBoolean() {
		return random.nextBoolean();
	}
}
