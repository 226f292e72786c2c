// Stand-in for AE2's yes/no setting.
package appeng.api.config;

public enum YesNo {
	YES, NO
}
