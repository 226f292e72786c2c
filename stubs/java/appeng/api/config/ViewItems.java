// Stand-in for AE2's terminal view modes.
package appeng.api.config;

public enum ViewItems {
	ALL, STORED, CRAFTABLE
}
