package com.quaronix.ae2searchoptimization;

import standin.Client;

/**
 * Plays sessions on the stand-in client with the mod's mixins loaded as MixinBooter loads them.
 */
public final class Sessions {
	private Sessions() {}

	public static String play(String... lines) throws Exception {
		return Client.play(AE2SearchOptimizationLoader.class.getName(), String.join("\n", lines));
	}
}
