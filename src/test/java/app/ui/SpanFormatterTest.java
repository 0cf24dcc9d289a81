/*
 * Checks SpanFormatter's two builders on plain strings. replaceExpression drops the brackets and
 * spans the bracketed word or its replacement, and returns null when there are no brackets;
 * appendText spans only the text it appends.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class SpanFormatterTest {
    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either of its
     * edges.
     */
    private static final int FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    @Test
    public void replaceExpressionSpansOnlyTheBracketedPart() {
        Object span = new Object();
        SpannableStringBuilder kept = SpanFormatter.replaceExpression("Tap [here] now", null, span, FLAGS);
        assertEquals("Tap here now", kept.toString());
        // "Tap " is 4 characters, so "here" spans 4 to 8, with the end exclusive.
        assertEquals(4, kept.getSpanStart(span));
        assertEquals(8, kept.getSpanEnd(span));

        SpannableStringBuilder replaced = SpanFormatter.replaceExpression("Tap [here] now", "there", span, FLAGS);
        assertEquals("Tap there now", replaced.toString());
        assertEquals(4, replaced.getSpanStart(span));
        // "there" is one character longer, so the end moves to 9 while the start stays at 4.
        assertEquals(9, replaced.getSpanEnd(span));

        // A string without a bracket pair gives null, not an unchanged builder.
        assertNull(SpanFormatter.replaceExpression("Tap here now", null, span, FLAGS));
    }

    @Test
    public void appendTextSpansOnlyTheAppendedText() {
        Object span = new Object();
        SpannableStringBuilder builder = SpanFormatter.appendText(new SpannableStringBuilder("ab"), "cd", span, FLAGS);
        assertEquals("abcd", builder.toString());
        // The existing "ab" takes 0 to 2, so "cd" spans 2 to 4.
        assertEquals(2, builder.getSpanStart(span));
        assertEquals(4, builder.getSpanEnd(span));
    }
}
