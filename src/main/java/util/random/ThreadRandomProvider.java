/*
 * Each getRandom call returns whatever randoms.get() yields, cast to Random; the hb object is
 * built with 8.
 */
package util.random;

import com.google.android.gms.internal.ads.hb;

import java.util.Random;

public final class ThreadRandomProvider extends RandomProvider {
	public final hb randoms;

	public ThreadRandomProvider() {
		super();
		randoms = new hb(8);
	}

	@Override
	public final Random getRandom() {
		Object x = randoms.get();
		return (Random) x;
	}
}
