// Stand-in for AE2's terminal sort orders.
package appeng.api.config;

public enum SortOrder {
	NAME, AMOUNT
}
