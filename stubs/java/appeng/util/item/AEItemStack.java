// Stand-in for AE2's item stack, with nothing requestable; equal when the item is.
package appeng.util.item;

import appeng.api.storage.data.IAEItemStack;

import net.minecraft.item.Item;

public final class AEItemStack implements IAEItemStack {
	private Item item;
	private long stackSize;
	private boolean craftable;

	public AEItemStack(Item item, long stackSize, boolean craftable) {
		this.item = item;
		this.stackSize = stackSize;
		this.craftable = craftable;
	}

	public void add(IAEItemStack option) {
		stackSize += option.getStackSize();
		craftable |= option.isCraftable();
	}

	public long getStackSize() { return stackSize; }
	public void setStackSize(long stackSize) { this.stackSize = stackSize; }
	/**
	 * Always 0, where AE2 keeps a settable requestable count.
	 */
	public long getCountRequestable() { return 0; }
	public boolean isCraftable() { return craftable; }
	public boolean isMeaningful() { return stackSize != 0 || craftable; }

	public IAEItemStack reset() {
		stackSize = 0;
		craftable = false;
		return this;
	}

	public IAEItemStack copy() { return new AEItemStack(item, stackSize, craftable); }
	public Item getItem() { return item; }

	/**
	 * Item alone decides; AE2 also compares damage and NBT.
	 */
	public boolean equals(Object other) {
		return other instanceof IAEItemStack && ((IAEItemStack) other).getItem() == item;
	}

	public int hashCode() { return System.identityHashCode(item); }
}
