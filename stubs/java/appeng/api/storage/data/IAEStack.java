// Stand-in for AE2's network stack.
package appeng.api.storage.data;

/**
 * AE2's own IAEStack declares more methods than these.
 */
public interface IAEStack<T extends IAEStack<T>> {
	void add(T option);
	long getStackSize();
	void setStackSize(long stackSize);
	long getCountRequestable();
	boolean isCraftable();
	boolean isMeaningful();
	T reset();
	T copy();
}
