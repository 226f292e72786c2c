// Stand-in for AE2's terminal item repository and its searched, sorted view.
package appeng.client.me;

import appeng.api.config.*;
import appeng.api.storage.data.*;
import appeng.core.AEConfig;
import appeng.util.Platform;
import appeng.util.item.ItemList;
import appeng.util.prioritylist.IPartitionList;

import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import net.minecraft.item.*;

public class ItemRepo {
	private IItemList<IAEItemStack> list = new ItemList();
	private List<IAEItemStack> view = new ArrayList<>();
	private IPartitionList<IAEItemStack> myPartitionList;
	private String searchString = "";
	private boolean resort = true;
	private boolean changed;
	private Enum lastView;
	private Enum lastSearchMode;
	private Enum lastSortBy;

	public void postUpdate(IAEItemStack is) {
		IAEItemStack st = list.findPrecise(is);
		if (st != null) {
			st.reset();
			st.add(is);
		} else {
			list.add(is);
		}
		changed = true;
	}

	/**
	 * Here a stack passes when its Item is the Item of any given stack, and only a flag is set;
	 * AE2 builds the filter from each view cell's configured items and updates the view at once.
	 */
	public void setViewCell(ItemStack[] cells) {
		Set<Item> items = Arrays.stream(cells).map(ItemStack::getItem).collect(Collectors.toSet());
		myPartitionList = items.isEmpty() ? null : is -> items.contains(is.getItem());
		changed = true;
	}

	public void clear() { list.resetStatus(); }

	public void setSearchString(String search) {
		resort |= !search.equals(searchString);
		searchString = search;
	}

	public IAEItemStack getReferenceItem(int idx) { return idx < view.size() ? view.get(idx) : null; }
	public int size() { return view.size(); }

	/**
	 * This rebuilds the view only after an item update, new view cells, a new search or a changed
	 * setting. AE2's own updateView clears and rebuilds it on every call.
	 */
	public void updateView() {
		AEConfig config = AEConfig.instance().getConfigManager();
		Enum viewMode = config.getSetting(Settings.VIEW_MODE);
		Enum searchMode = config.getSetting(Settings.SEARCH_MODE);
		Enum sortBy = config.getSetting(Settings.SORT_BY);
		resort |= viewMode != lastView || searchMode != lastSearchMode || sortBy != lastSortBy;
		lastView = viewMode;
		lastSearchMode = searchMode;
		lastSortBy = sortBy;
		if (searchMode == SearchBoxMode.JEI_AUTOSEARCH) {
			updateJEI(searchString);
		}
		if (changed || resort) {
			changed = false;
			resort = false;
			view = new ArrayList<>();
			for (IAEItemStack is : list) {
				addIAE(is, viewMode);
			}
			// Sorts by amount, largest first, or else by display name; AE2 sorts through its own
			// sorters and also honours the sort direction setting.
			view.sort(sortBy == SortOrder.AMOUNT
					? Comparator.comparingLong(IAEItemStack::getStackSize).reversed()
					: Comparator.comparing(Platform::getItemDisplayName));
		}
	}

	private void addIAE(IAEItemStack is, Enum viewMode) {
		if (myPartitionList != null && !myPartitionList.isListed(is)
				|| viewMode == ViewItems.CRAFTABLE && !is.isCraftable()
				|| viewMode == ViewItems.STORED && is.getStackSize() == 0) {
			return;
		}
		String search = searchString.toLowerCase(Locale.ROOT);
		boolean byModId = search.startsWith("@");
		if (byModId) {
			search = search.substring(1);
		}
		String name = (byModId ? Platform.getModId(is) : Platform.getItemDisplayName(is)).toLowerCase(Locale.ROOT);
		boolean found = true;
		for (String word : search.split(" ")) {
			boolean excluded = word.length() > 1 && (word.startsWith("-") || word.startsWith("!"));
			found &= excluded ? !name.contains(word.substring(1)) : name.contains(word);
		}
		if (!found && AEConfig.instance().getConfigManager().getSetting(Settings.SEARCH_TOOLTIPS) != YesNo.NO) {
			Pattern pattern;
			try {
				pattern = Pattern.compile(search, Pattern.CASE_INSENSITIVE);
			} catch (PatternSyntaxException e) {
				pattern = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
			}
			for (String line : Platform.getTooltip(is)) {
				found |= pattern.matcher(line).find();
			}
		}
		if (found) {
			if (viewMode == ViewItems.CRAFTABLE) {
				is = is.copy();
				is.setStackSize(0);
			}
			view.add(is);
		}
	}

	// JEI is not here.
	private void updateJEI(String filter) { System.out.println("JEI filter " + filter); }
}
