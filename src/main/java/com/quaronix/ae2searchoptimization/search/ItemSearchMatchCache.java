package com.quaronix.ae2searchoptimization.search;

import appeng.api.storage.data.IAEItemStack;
import appeng.util.Platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Answers the terminal's search per item as its own addIAE does, with the search parsed once per
 * change and each item's answer kept until the search, tooltip setting or tooltip index changes.
 */
public final class ItemSearchMatchCache {

    private static final Map<IAEItemStack, Boolean> MATCHES = new HashMap<>();

    private static String searchString;
    private static boolean searchTooltips;
    private static long generation = -1L;

    private static boolean byModId;
    private static String[] words;
    private static Pattern tooltipPattern;

    private ItemSearchMatchCache() {}

    public static void prepare(final String search, final boolean tooltips, final long tooltipGeneration) {
        if (Objects.equals(search, searchString) && tooltips == searchTooltips && tooltipGeneration == generation) {
            return;
        }
        searchString = search;
        searchTooltips = tooltips;
        generation = tooltipGeneration;
        MATCHES.clear();

        final String lower = search == null ? "" : search.toLowerCase(Locale.ROOT);
        byModId = lower.startsWith("@");
        final String query = byModId ? lower.substring(1) : lower;
        words = query.split(" ");
        // As in the terminal, a search that is no valid regex is found in tooltips as plain text.
        try {
            tooltipPattern = SearchQueryCache.compile(query, Pattern.CASE_INSENSITIVE);
        } catch (final PatternSyntaxException e) {
            tooltipPattern = SearchQueryCache.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
        }
    }

    public static boolean matches(final IAEItemStack stack) {
        return MATCHES.computeIfAbsent(stack, ItemSearchMatchCache::computeMatch);
    }

    private static boolean computeMatch(final IAEItemStack stack) {
        final String name = (byModId ? Platform.getModId(stack) : Platform.getItemDisplayName(stack)).toLowerCase(Locale.ROOT);
        boolean found = true;
        for (final String word : words) {
            // A word such as -dirt or !dirt excludes the names that contain dirt.
            final boolean excluded = word.length() > 1 && (word.startsWith("-") || word.startsWith("!"));
            found &= excluded ? !name.contains(word.substring(1)) : name.contains(word);
        }
        if (!found && searchTooltips) {
            for (final String line : TooltipSearchIndex.getOrQueue(stack)) {
                found |= tooltipPattern.matcher(line).find();
            }
        }
        return found;
    }
}
