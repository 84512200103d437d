/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.util.math;

public class MathUtils {
	public static boolean isPowerOfTwo(final int n) {
		return n > 0 && (n & (n - 1)) == 0;
	}

	/** The smallest power of two not below n. */
	public static int nextPowerOfTwo(final int n) {
		int power = 1;
		while (power < n) {
			power <<= 1;
		}
		return power;
	}
}
