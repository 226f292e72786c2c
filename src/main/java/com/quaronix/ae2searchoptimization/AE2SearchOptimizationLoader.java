package com.quaronix.ae2searchoptimization;

import java.util.Collections;
import java.util.List;

import zone.rong.mixinbooter.ILateMixinLoader;

/**
 * Names the mod's mixin config to MixinBooter, late, because the mixins target AE2's classes.
 */
public class AE2SearchOptimizationLoader implements ILateMixinLoader {
	@Override
	public List<String> getMixinConfigs() {
		return Collections.singletonList("mixins." + Tags.MOD_ID + ".json");
	}
}
