// Stand-in for AE2's partition list, which view cells build.
package appeng.util.prioritylist;

import appeng.api.storage.data.IAEStack;

public interface IPartitionList<T extends IAEStack<T>> {
	boolean isListed(T input);
}
