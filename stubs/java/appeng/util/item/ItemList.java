// Stand-in for AE2's item list: one record per item, and an iterator that skips stacks no longer meaningful.
package appeng.util.item;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemList implements IItemList<IAEItemStack> {
	private Map<IAEItemStack, IAEItemStack> records = new LinkedHashMap<>();

	public void add(IAEItemStack option) {
		IAEItemStack record = records.get(option);
		if (record != null) {
			record.add(option);
		} else {
			records.put(option, option.copy());
		}
	}

	public IAEItemStack findPrecise(IAEItemStack option) {
		return records.get(option);
	}

	public Iterator<IAEItemStack> iterator() {
		return records.values().stream().filter(IAEStack::isMeaningful).iterator();
	}

	public void resetStatus() {
		records.values().forEach(IAEStack::reset);
	}
}
