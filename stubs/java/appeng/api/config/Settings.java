// Stand-in for AE2's terminal settings, each with its values (the first is the default).
package appeng.api.config;

public enum Settings {
	SORT_BY(SortOrder.class), VIEW_MODE(ViewItems.class), SEARCH_MODE(SearchBoxMode.class), SEARCH_TOOLTIPS(YesNo.class);
	public Class<? extends Enum> type;
	Settings(Class<? extends Enum> type) { this.type = type; }
}
