// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Quaternion;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.addLast(new Pose(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}));
	}

	public void m_85836_() {
		poses.addLast(new Pose(last().matrix.clone()));
	}

	public void m_85849_() {
		poses.removeLast();
	}

	public void m_85837_(double x, double y, double z) {
		last().multiply(new float[] {1, 0, 0, (float) x, 0, 1, 0, (float) y, 0, 0, 1, (float) z, 0, 0, 0, 1});
	}

	/**
	 * Scales only the pose matrix; the real PoseStack also keeps a normal matrix and adjusts it on
	 * each scale, which this stub lacks.
	 */
	public void m_85841_(float x, float y, float z) {
		last().multiply(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
	}

	public void m_85845_(Quaternion q) {
		float i = q.i, j = q.j, k = q.k, r = q.r;
		last().multiply(new float[] {
			1 - 2 * (j * j + k * k), 2 * (i * j - k * r), 2 * (i * k + j * r), 0,
			2 * (i * j + k * r), 1 - 2 * (i * i + k * k), 2 * (j * k - i * r), 0,
			2 * (i * k - j * r), 2 * (j * k + i * r), 1 - 2 * (i * i + j * j), 0,
			0, 0, 0, 1});
	}

	public Pose last() {
		return poses.getLast();
	}

	public static final class Pose {
		public final float[] matrix; // row-major 4x4

		Pose(float[] matrix) {
			this.matrix = matrix;
		}

		void multiply(float[] m) {
			float[] out = new float[16];
			for (int row = 0; row < 4; row++)
				for (int col = 0; col < 4; col++)
					for (int n = 0; n < 4; n++) out[row * 4 + col] += matrix[row * 4 + n] * m[n * 4 + col];
			System.arraycopy(out, 0, matrix, 0, 16);
		}
	}
}
