// Stand-in for AE2's client config, also its config manager here.
package appeng.core;

import appeng.api.config.Settings;

import java.util.*;

public final class AEConfig {
	private static final AEConfig INSTANCE = new AEConfig();
	private Map<Settings, Enum<?>> settings = new EnumMap<>(Settings.class);

	public static AEConfig instance() { return INSTANCE; }
	/**
	 * Returns itself, where AE2 returns its separate config manager.
	 */
	public AEConfig getConfigManager() { return this; }
	public Enum<?> getSetting(Settings setting) { return settings.getOrDefault(setting, setting.type.getEnumConstants()[0]); }
	public void putSetting(Settings setting, Enum<?> value) { settings.put(setting, value); }
}
