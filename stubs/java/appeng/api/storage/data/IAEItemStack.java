// Stand-in for AE2's network item stack.
package appeng.api.storage.data;

import net.minecraft.item.Item;

public interface IAEItemStack extends IAEStack<IAEItemStack> {
	void add(IAEItemStack option);
	IAEItemStack copy();
	Item getItem();
}
