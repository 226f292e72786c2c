/*
 * Changes AE2's client item repository so the filtered, sorted terminal view is rebuilt less
 * often. postUpdate is instrumented to compare an existing stack's size, requestable count,
 * craftable flag and meaningful flag before and after an update. Depending on the result, it
 * leaves the changed flag alone, allows a sort-only pass, or demands a full rebuild. updateView
 * asks ItemRepoUpdateScheduler whether passive updates can wait, reuses the previous view list,
 * and skips iterating the item list on sort-only passes. addIAE is replaced by a filter backed by
 * ItemSearchMatchCache, which is primed at the start of each updateView.
 */
package com.quaronix.ae2searchoptimization.mixin;

import static org.objectweb.asm.Opcodes.GETFIELD;
import static org.objectweb.asm.Opcodes.PUTFIELD;

import appeng.api.config.Settings;
import appeng.api.config.SortOrder;
import appeng.api.config.ViewItems;
import appeng.api.config.YesNo;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;
import appeng.client.me.ItemRepo;
import appeng.core.AEConfig;
import appeng.util.prioritylist.IPartitionList;

import com.quaronix.ae2searchoptimization.AE2SearchOptimizationConfig;
import com.quaronix.ae2searchoptimization.search.ItemRepoUpdateScheduler;
import com.quaronix.ae2searchoptimization.search.ItemSearchMatchCache;
import com.quaronix.ae2searchoptimization.search.SearchQueryCache;
import com.quaronix.ae2searchoptimization.search.TooltipSearchIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemRepo.class, remap = false)
public abstract class MixinItemRepo {
	@Shadow
	private String searchString;

	@Shadow
	private boolean resort;

	@Shadow
	private boolean changed;

	@Shadow
	private Enum lastView;

	@Shadow
	private Enum lastSearchMode;

	@Shadow
	private Enum lastSortBy;

	@Shadow
	private IPartitionList<IAEItemStack> myPartitionList;

	@Shadow
	private List<IAEItemStack> view;

	@Shadow
	private void updateJEI(final String filter) {
		throw new AssertionError();
	}

	/**
	 * Tooltip index generation seen at the last updateView; it starts at -1, so a first search
	 * under another generation forces a resort.
	 */
	@Unique
	private long ae2searchoptimization$seenTooltipGeneration = -1L;

	/**
	 * System.nanoTime of the last real rebuild, which the throttle compares against.
	 */
	@Unique
	private long ae2searchoptimization$lastUpdateNanos;

	@Unique
	private boolean ae2searchoptimization$hasBuiltView;

	/**
	 * Starts true so the first pass is always full; it is cleared when updateView allocates its
	 * list.
	 */
	@Unique
	private boolean ae2searchoptimization$needsFullRebuild = true;

	/**
	 * True only from list allocation to the end of updateView, on a pass that keeps the old
	 * entries and only resorts them.
	 */
	@Unique
	private boolean ae2searchoptimization$activeSortOnlyPass;

	/**
	 * Size of the last view, used to presize a fresh list.
	 */
	@Unique
	private int ae2searchoptimization$lastViewSize;

	/**
	 * Last filter sent to JEI; null forces the next sync.
	 */
	@Unique
	private String ae2searchoptimization$lastSyncedJeiSearch;

	/**
	 * Per-postUpdate flags, reset at its head: whether an existing entry was found, and whether
	 * the write to changed should be skipped.
	 */
	@Unique
	private boolean ae2searchoptimization$postUpdateMatchedExisting;

	@Unique
	private boolean ae2searchoptimization$postUpdateSkipChanged;

	/**
	 * Snapshot of the existing entry, taken just before postUpdate resets it.
	 */
	@Unique
	private long ae2searchoptimization$oldStackSize;

	@Unique
	private long ae2searchoptimization$oldCountRequestable;

	@Unique
	private boolean ae2searchoptimization$oldCraftable;

	@Unique
	private boolean ae2searchoptimization$oldMeaningful;

	@Inject(method = "<init>", at = @At("TAIL"))
	private void ae2searchoptimization$onInit(CallbackInfo callbackInfo) {
		ItemRepoUpdateScheduler.markUserInteraction();
	}

	@Inject(method = "setViewCell", at = @At("TAIL"))
	private void ae2searchoptimization$onSetViewCell(ItemStack[] list, CallbackInfo callbackInfo) {
		// A new view cell changes which entries belong, so both a full rebuild and a resort are
		// forced.
		this.ae2searchoptimization$needsFullRebuild = true;
		this.resort = true;
		ItemRepoUpdateScheduler.markUserInteraction();
	}

	@Inject(method = "clear", at = @At("TAIL"))
	private void ae2searchoptimization$onClear(CallbackInfo callbackInfo) {
		// After a clear the old view no longer reflects the list, so sort-only passes are ruled
		// out until a rebuild.
		this.ae2searchoptimization$needsFullRebuild = true;
		this.ae2searchoptimization$hasBuiltView = false;
	}

	@Inject(method = "postUpdate", at = @At("HEAD"))
	private void ae2searchoptimization$beginPostUpdate(IAEItemStack is, CallbackInfo callbackInfo) {
		this.ae2searchoptimization$postUpdateMatchedExisting = false;
		this.ae2searchoptimization$postUpdateSkipChanged = false;
	}

	/**
	 * Reached only when postUpdate calls reset on an existing entry; the old values must be read
	 * here, before reset changes them.
	 */
	@Redirect(method = "postUpdate", at = @At(value = "INVOKE", target = "Lappeng/api/storage/data/IAEItemStack;reset()Lappeng/api/storage/data/IAEStack;"))
	private IAEStack<IAEItemStack> ae2searchoptimization$captureExistingBeforeReset(IAEItemStack existing) {
		this.ae2searchoptimization$postUpdateMatchedExisting = true;
		this.ae2searchoptimization$oldStackSize = existing.getStackSize();
		this.ae2searchoptimization$oldCountRequestable = existing.getCountRequestable();
		this.ae2searchoptimization$oldCraftable = existing.isCraftable();
		this.ae2searchoptimization$oldMeaningful = existing.isMeaningful();
		return existing.reset();
	}

	@Redirect(method = "postUpdate", at = @At(value = "INVOKE", target = "Lappeng/api/storage/data/IAEItemStack;add(Lappeng/api/storage/data/IAEItemStack;)V"))
	private void ae2searchoptimization$classifyExistingUpdate(IAEItemStack existing, IAEItemStack incoming) {
		existing.add(incoming);

		// With changed set and a rebuild already pending, classifying further saves nothing.
		if (this.changed && this.ae2searchoptimization$needsFullRebuild) {
			return;
		}

		if (AE2SearchOptimizationConfig.isSearchOptimizationEnabled() && this.ae2searchoptimization$hasBuiltView && this.ae2searchoptimization$postUpdateMatchedExisting) {
			final long newSize = existing.getStackSize();
			final long newRequestable = existing.getCountRequestable();
			final boolean newCraftable = existing.isCraftable();
			final boolean newMeaningful = existing.isMeaningful();
			// All four values are unchanged, so the view needs no work and the write to changed is
			// skipped.
			if (this.ae2searchoptimization$oldStackSize == newSize
					&& this.ae2searchoptimization$oldCountRequestable == newRequestable
					&& this.ae2searchoptimization$oldCraftable == newCraftable
					&& this.ae2searchoptimization$oldMeaningful == newMeaningful) {
				this.ae2searchoptimization$postUpdateSkipChanged = true;
				return;
			}

			// Membership is kept when both flags match, the size stays zero or nonzero, the view
			// is not craftable-only, and the scheduler does not demand a full update; for example,
			// going from 5 to 0 flips the zero test and forces a rebuild.
			final boolean sameMembership = this.ae2searchoptimization$oldMeaningful == newMeaningful
					&& (this.ae2searchoptimization$oldStackSize == 0) == (newSize == 0)
					&& this.ae2searchoptimization$oldCraftable == newCraftable
					&& this.lastView != ViewItems.CRAFTABLE
					&& !ItemRepoUpdateScheduler.requiresFullUpdate(existing);
			if (!sameMembership) {
				this.ae2searchoptimization$needsFullRebuild = true;
				return;
			}

			// Amount sorting, or an unknown sort, can move the entry, so changed stays set and a
			// sort-only pass follows; other orders ignore counts.
			if (this.lastSortBy == null || this.lastSortBy == SortOrder.AMOUNT) {
				return;
			}

			this.ae2searchoptimization$postUpdateSkipChanged = true;
			return;
		}

		// Reached when the optimization is off, no view exists yet, or no snapshot was taken in
		// this postUpdate.
		this.ae2searchoptimization$needsFullRebuild = true;
	}

	@Inject(method = "postUpdate", at = @At(value = "INVOKE", target = "Lappeng/api/storage/data/IItemList;add(Lappeng/api/storage/data/IAEStack;)V"))
	private void ae2searchoptimization$markNewItemAdded(IAEItemStack is, CallbackInfo callbackInfo) {
		// A brand-new entry can never be placed by a sort-only pass.
		this.ae2searchoptimization$needsFullRebuild = true;
	}

	@Redirect(method = "postUpdate", at = @At(value = "FIELD", target = "Lappeng/client/me/ItemRepo;changed:Z", opcode = PUTFIELD))
	private void ae2searchoptimization$maybeMarkChanged(ItemRepo self, boolean value) {
		// A skip decided in this postUpdate suppresses the write only while the optimization is
		// enabled.
		if (!AE2SearchOptimizationConfig.isSearchOptimizationEnabled() || !this.ae2searchoptimization$postUpdateSkipChanged) {
			this.changed = value;
		}
	}

	@Inject(method = "updateView", at = @At("HEAD"))
	private void ae2searchoptimization$prepareSearchContext(CallbackInfo callbackInfo) {
		this.ae2searchoptimization$activeSortOnlyPass = false;
		if (!AE2SearchOptimizationConfig.isSearchOptimizationEnabled()) {
			return;
		}

		final Enum searchMode = AEConfig.instance().getConfigManager().getSetting(Settings.SEARCH_MODE);
		// A change of search mode resets JEI deduplication, so the filter is sent again even when
		// the text is the same.
		if (this.lastSearchMode != searchMode) {
			this.ae2searchoptimization$lastSyncedJeiSearch = null;
		}

		final long generation = TooltipSearchIndex.getGeneration();
		// A new tooltip index generation can add matches for the current non-empty search, so a
		// resort is forced, and with it a full rebuild.
		if (TooltipSearchIndex.isEnabled() && this.searchString != null && !this.searchString.isEmpty() && this.ae2searchoptimization$seenTooltipGeneration != generation) {
			this.resort = true;
		}
		this.ae2searchoptimization$seenTooltipGeneration = generation;

		// Tooltip search counts as on for any setting other than NO.
		final boolean terminalSearchToolTips = AEConfig.instance().getConfigManager().getSetting(Settings.SEARCH_TOOLTIPS) != YesNo.NO;
		ItemSearchMatchCache.prepare(this.searchString, terminalSearchToolTips, generation);
	}

	@Redirect(method = "updateView", at = @At(value = "INVOKE", target = "Lappeng/client/me/ItemRepo;updateJEI(Ljava/lang/String;)V"))
	private void ae2searchoptimization$deduplicateJeiSync(ItemRepo self, String filter) {
		// The sync is skipped only when the filter equals the last one sent; null equals only
		// null.
		if (!AE2SearchOptimizationConfig.isSearchOptimizationEnabled() || !Objects.equals(this.ae2searchoptimization$lastSyncedJeiSearch, filter)) {
			this.ae2searchoptimization$lastSyncedJeiSearch = filter;
			this.updateJEI(filter);
		}
	}

	@Redirect(method = "updateView", at = @At(value = "FIELD", target = "Lappeng/client/me/ItemRepo;changed:Z", opcode = GETFIELD))
	private boolean ae2searchoptimization$throttlePassiveUpdates(ItemRepo self) {
		// Resort requests bypass throttling, always mark a full rebuild, and report changed
		// unmodified.
		if (this.resort) {
			this.ae2searchoptimization$needsFullRebuild = true;
			return this.changed;
		}
		if (!this.changed) {
			return false;
		}
		if (!AE2SearchOptimizationConfig.isSearchOptimizationEnabled()) {
			return true;
		}

		// The decision uses the time since the last rebuild, whether a view has been built, and
		// whether it is empty, weighed against the configured throttle.
		final boolean defer = ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(
				System.nanoTime(),
				this.ae2searchoptimization$lastUpdateNanos,
				this.ae2searchoptimization$hasBuiltView,
				this.view == null || this.view.isEmpty(),
				AE2SearchOptimizationConfig.getViewUpdateThrottleNanos()
		);
		return !defer;
	}

	@Redirect(method = "updateView", at = @At(value = "NEW", target = "java/util/ArrayList"))
	private ArrayList<IAEItemStack> ae2searchoptimization$reuseViewList() {
		// Allocation marks the start of a real rebuild, so the throttle timestamp is taken here,
		// whether or not the optimization is enabled.
		this.ae2searchoptimization$lastUpdateNanos = System.nanoTime();

		if (!AE2SearchOptimizationConfig.isSearchOptimizationEnabled()) {
			this.ae2searchoptimization$activeSortOnlyPass = false;
			this.ae2searchoptimization$needsFullRebuild = false;
			this.ae2searchoptimization$hasBuiltView = true;
			return new ArrayList<>();
		}

		// A sort-only pass needs no pending rebuild, an already built view, and an ArrayList view
		// whose contents can be kept.
		final boolean canSortOnly = !this.ae2searchoptimization$needsFullRebuild
				&& this.ae2searchoptimization$hasBuiltView
				&& this.view instanceof ArrayList;
		this.ae2searchoptimization$activeSortOnlyPass = canSortOnly;
		this.ae2searchoptimization$needsFullRebuild = false;
		this.ae2searchoptimization$hasBuiltView = true;

		if (this.view instanceof ArrayList) {
			final ArrayList<IAEItemStack> reused = (ArrayList<IAEItemStack>) this.view;
			// A full rebuild clears the list and reuses its backing array; a sort-only pass keeps
			// the old entries for updateView to resort.
			if (!canSortOnly) {
				reused.clear();
			}
			return reused;
		}

		// For example, a last size of 100 gives a capacity of 164; the capacity is never below 16.
		return new ArrayList<>(Math.max(16, this.ae2searchoptimization$lastViewSize + 64));
	}

	@Redirect(method = "updateView", at = @At(value = "INVOKE", target = "Lappeng/api/storage/data/IItemList;iterator()Ljava/util/Iterator;"))
	private Iterator<IAEItemStack> ae2searchoptimization$skipRebuildOnSortOnly(IItemList<IAEItemStack> itemList) {
		if (this.ae2searchoptimization$activeSortOnlyPass) {
			// An empty iterator means updateView adds nothing, so only the kept entries are
			// sorted.
			return Collections.emptyIterator();
		}
		return itemList.iterator();
	}

	@Inject(method = "updateView", at = @At("TAIL"))
	private void ae2searchoptimization$finishUpdateView(CallbackInfo callbackInfo) {
		// Cleared here so the sort-only flag never carries over into a later pass.
		this.ae2searchoptimization$activeSortOnlyPass = false;
		if (this.view != null) {
			this.ae2searchoptimization$lastViewSize = this.view.size();
		}
	}

	@Inject(method = "addIAE", at = @At("HEAD"), cancellable = true)
	private void ae2searchoptimization$fastAddIAE(IAEItemStack is, Enum viewMode, CallbackInfo callbackInfo) {
		if (!AE2SearchOptimizationConfig.isSearchOptimizationEnabled()) {
			return;
		}

		// Applies the same rejections in order: partition list, craftable-only view, then
		// zero-size entries in the stored view.
		if (this.myPartitionList != null && !this.myPartitionList.isListed(is)) {
			callbackInfo.cancel();
			return;
		}

		if (viewMode == ViewItems.CRAFTABLE && !is.isCraftable()) {
			callbackInfo.cancel();
			return;
		}

		if (viewMode == ViewItems.STORED && is.getStackSize() == 0) {
			callbackInfo.cancel();
			return;
		}

		// Matching uses the cache primed in prepareSearchContext; craftable views add a zero-size
		// copy so the stored entry keeps its count.
		if (ItemSearchMatchCache.matches(is)) {
			if (viewMode == ViewItems.CRAFTABLE) {
				is = is.copy();
				is.setStackSize(0);
			}

			this.view.add(is);
		}

		// While the optimization is on, the vanilla addIAE body never runs.
		callbackInfo.cancel();
	}

	@Redirect(method = "addIAE", at = @At(value = "INVOKE", target = "Ljava/util/regex/Pattern;compile(Ljava/lang/String;I)Ljava/util/regex/Pattern;"))
	private Pattern ae2searchoptimization$cachePattern(String regex, int flags) {
		// Reached only when vanilla addIAE runs, which means the optimization is off; compiled
		// patterns come from SearchQueryCache.
		return SearchQueryCache.compile(regex, flags);
	}

	@Redirect(method = "addIAE", at = @At(value = "INVOKE", target = "Ljava/lang/String;split(Ljava/lang/String;)[Ljava/lang/String;"))
	private String[] ae2searchoptimization$cacheTerms(String value, String expression) {
		return SearchQueryCache.split(value, expression);
	}

	@Redirect(method = "addIAE", at = @At(value = "INVOKE", target = "Lappeng/util/Platform;getTooltip(Ljava/lang/Object;)Ljava/util/List;"))
	private List<String> ae2searchoptimization$lookupTooltip(Object object) {
		// Tooltips are looked up through TooltipSearchIndex instead of being built inline for each
		// item.
		return TooltipSearchIndex.getOrQueue(object);
	}
}
