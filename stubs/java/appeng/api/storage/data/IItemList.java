// Stand-in for AE2's list of network stacks.
package appeng.api.storage.data;

import java.util.Iterator;

public interface IItemList<T extends IAEStack<T>> extends Iterable<T> {
	void add(T option);
	T findPrecise(T option);
	Iterator<T> iterator();
	void resetStatus();
}
