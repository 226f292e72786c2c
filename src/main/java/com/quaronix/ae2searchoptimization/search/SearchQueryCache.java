package com.quaronix.ae2searchoptimization.search;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Remembers the last pattern, failing regex and split, as the terminal redoes them for every item.
 */
public final class SearchQueryCache {

    private static String lastRegex;
    private static int lastFlags;
    private static Pattern lastPattern;

    // Kept apart, as the terminal retries a failing regex quoted.
    private static String failedRegex;
    private static int failedFlags;
    private static PatternSyntaxException failure;

    private static String lastValue;
    private static String lastExpression;
    private static String[] lastSplit;

    private SearchQueryCache() {}

    public static Pattern compile(final String regex, final int flags) {
        if (regex.equals(failedRegex) && flags == failedFlags) {
            throw failure;
        }
        if (!regex.equals(lastRegex) || flags != lastFlags) {
            try {
                lastPattern = Pattern.compile(regex, flags);
            } catch (final PatternSyntaxException e) {
                failedRegex = regex;
                failedFlags = flags;
                failure = e;
                throw e;
            }
            lastRegex = regex;
            lastFlags = flags;
        }
        return lastPattern;
    }

    // Callers only read the returned array, so it is shared between calls.
    public static String[] split(final String value, final String expression) {
        if (!value.equals(lastValue) || !expression.equals(lastExpression)) {
            lastSplit = value.split(expression);
            lastValue = value;
            lastExpression = expression;
        }
        return lastSplit;
    }
}
