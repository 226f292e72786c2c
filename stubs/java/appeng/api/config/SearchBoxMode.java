// Stand-in for AE2's search box modes, a plain one and JEI's.
package appeng.api.config;

public enum SearchBoxMode {
	AUTOSEARCH, JEI_AUTOSEARCH
}
