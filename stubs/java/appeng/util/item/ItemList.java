// Stand-in for AE2's item list, whose iterator skips stacks no longer meaningful.
package appeng.util.item;

import appeng.api.storage.data.*;

import java.util.*;

public final class ItemList implements IItemList<IAEItemStack> {
	private Map<IAEItemStack, IAEItemStack> records = new LinkedHashMap<>();

	public void add(IAEItemStack option) { records.computeIfAbsent(option, key -> option.copy().reset()).add(option); }
	public IAEItemStack findPrecise(IAEItemStack option) { return records.get(option); }

	public Iterator<IAEItemStack> iterator() {
		return records.values().stream().filter(IAEStack::isMeaningful).iterator();
	}

	public void resetStatus() { records.values().forEach(IAEStack::reset); }
}
