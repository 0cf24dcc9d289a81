/*
 * Turns text containing a bracketed part into a SpannableStringBuilder with the brackets removed.
 * The bracketed text, or replacement when it is non-null, is covered by the span what with the
 * given flags, and null is returned when no brackets match. Example: "Tap [here] now" becomes "Tap
 * here now" with the span over "here". Because the leading group is greedy, the last bracket pair
 * wins: "a [b] c [d]" spans only "d" and keeps "[b]" as plain text.
 */
package app.ui;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class SpanFormatter {
    // text before, inside and after a pair of square brackets
    public static final Regex EXPRESSION = new Regex("(.*)\\[(.+)\\](.*)");

    /**
     * Only the three groups are joined. Text outside the match, such as other lines when the input
     * has line breaks, is not in the result.
     */
    public static final SpannableStringBuilder replaceExpression(CharSequence input, String replacement, Object what, int flags) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(what, "what");
        MatchResult match = EXPRESSION.find(input, 0);
        if (match == null) {
            return null;
        }
        Iterable groups = match.getGroups();
        if (groups == null) {
            return null;
        }
        Collection parts = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
        int index = 0;
        for (Object next : groups) {
            int nextIndex = index + 1;
            CharSequence part = "";
            String value = null;
            MatchGroup group = (MatchGroup) next;
            // group 0 is the whole match and is left out; group 2 is the bracketed text
            if (!(index == 0 || index == 2)) {
                if (group != null) {
                    value = group.getValue();
                }
                if (value != null) {
                    part = value;
                }
            } else if (index == 2) {
                // The bracketed part is built in its own builder so that the span covers only that
                // part. Appending it to the result carries the span over.
                SpannableStringBuilder spannedPart = new SpannableStringBuilder();
                if (replacement == null) {
                    if (group != null) {
                        value = group.getValue();
                    }
                } else {
                    value = replacement;
                }
                if (value == null) {
                    value = "";
                }
                part = appendText(spannedPart, value, what, flags);
            }
            parts.add(part);
            index = nextIndex;
        }
        // The parts are joined with no separator and no limit (-1), so all three groups appear in
        // order.
        return CollectionsKt.joinTo((Iterable<? extends CharSequence>) parts, new SpannableStringBuilder(), "", "", "", -1, "...", null);
    }

    /**
     * The span runs from the old length to the new length, so it covers exactly the appended text.
     * Empty text gives a zero-length span.
     */
    public static final SpannableStringBuilder appendText(SpannableStringBuilder builder, CharSequence text, Object what, int flags) {
        int length = builder.length();
        builder.append(text);
        builder.setSpan(what, length, builder.length(), flags);
        return builder;
    }
}
