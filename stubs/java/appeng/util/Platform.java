// Stand-in for AE2's Platform.
package appeng.util;

import appeng.api.storage.data.IAEItemStack;

import java.util.List;

public final class Platform {
	private Platform() {}
	/**
	 * Gives the name field, unlocalized, unlike AE2.
	 */
	public static String getItemDisplayName(Object stack) { return ((IAEItemStack) stack).getItem().name; }

	public static String getModId(IAEItemStack stack) {
		String id = stack.getItem().id;
		return id.substring(0, id.indexOf(':'));
	}

	public static List<String> getTooltip(Object stack) { return ((IAEItemStack) stack).getItem().tooltip; }
}
