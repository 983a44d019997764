/*
 * Picks one RandomProvider for the process in a static initializer. It uses LegacyRandom when
 * BuildInfo.sdkInt is null or above 33, and ThreadRandomProvider otherwise.
 */
package util.random;

import legacyrandom.LegacyRandom;
import platform.BuildInfo;

public abstract class RandomSource {
	public static final RandomProvider provider;

	static {
		Integer osVersion = BuildInfo.sdkInt;

		if (osVersion == null || osVersion > 33) { provider = new LegacyRandom(); } else { provider = new ThreadRandomProvider(); }
	}

	public RandomSource() {
	}

	public RandomSource(int i) {
	}
}
