// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package com.mojang.math;

public class Quaternion {
	public final float i;
	public final float j;
	public final float k;
	public final float r;

	public Quaternion(Vector3f axis, float angle, boolean degrees) {
		if (degrees) angle *= (float) Math.PI / 180.0F;
		float s = (float) Math.sin(angle / 2.0F);
		this.i = axis.x * s;
		this.j = axis.y * s;
		this.k = axis.z * s;
		this.r = (float) Math.cos(angle / 2.0F);
	}
}
