package com.quaronix.ae2searchoptimization;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entry for Forge; its mixins, named by AE2SearchOptimizationLoader, do the work.
 */
@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION, clientSideOnly = true,
		dependencies = "required-after:appliedenergistics2;required-after:mixinbooter")
public class AE2SearchOptimization {
}
