// Stand-in for Forge's @Config: Forge fills the public static fields of such a class from the mod's config file.
package net.minecraftforge.common.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
	String modid();
}
