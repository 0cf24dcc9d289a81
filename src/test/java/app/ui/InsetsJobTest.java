/*
 * Tests adjustForInsets with Robolectric on ExampleActivity's view tree. Each test places views
 * under the activity's RootFrameLayout, runs the main looper so layout finishes, dispatches system
 * window insets to the root, and checks the padding or scroll that results. dispatch always runs
 * layout afterward, so padding changes and scroll requests settle before the assertions.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.example.ExampleActivity;

import com.supercell.id.view.RootFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class InsetsJobTest {
    private ExampleActivity activity;
    private View content;
    private RootFrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        content = activity.findViewById(ExampleActivity.CONTENT_ID);
        // The content column is a direct child of the root, so its parent is the RootFrameLayout.
        root = (RootFrameLayout) content.getParent();
    }

    @Test
    public void padsSelectedEdgesUntilRemovedFromRoot() {
        dispatch(10, 24, 10, 48);
        // the example selects top and bottom over its own padding of 8
        assertPadding(content, 8, 32, 8, 56);
        // A second identical dispatch gives the same padding, so insets are added to the base
        // padding, not piled on top of what was already applied.
        dispatch(10, 24, 10, 48);
        assertPadding(content, 8, 32, 8, 56);

        // After removal the view is detached, so the larger insets that follow must leave its
        // padding as it was.
        root.removeView(content);
        dispatch(0, 60, 0, 60);
        assertPadding(content, 8, 32, 8, 56);
    }

    @Test
    public void targetAndOffsetsDecideTheOverlap() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(42);
        View inContainer = new View(activity);
        View own = new View(activity);
        View ignoring = new View(activity);
        // Each child sits 30 into a container that sits 10 into the root, so each child's top is
        // at 40.
        container.addView(inContainer, at(30));
        container.addView(own, at(30));
        container.addView(ignoring, at(30));
        root.addView(container, at(10));
        layout();
        // Target id 42 makes the container the measured view; the other two calls measure the
        // views themselves.
        ViewUtils.adjustForInsets(inContainer, 42, 1, false);
        ViewUtils.adjustForInsets(own, View.NO_ID, 1, false);
        // With ignoreViewOffsets true, the view's position plays no part in the padding.
        ViewUtils.adjustForInsets(ignoring, View.NO_ID, 1, true);

        dispatch(0, 24, 0, 0);
        // the container at 10 lies 14 under the inset; the views at 40 lie below it
        assertEquals(14, inContainer.getPaddingTop());
        assertEquals(0, own.getPaddingTop());
        // The view sits at 40, like own, yet gets the whole 24.
        assertEquals(24, ignoring.getPaddingTop());
    }

    @Test
    public void sideFlagsSwapInRightToLeftLayout() {
        // an app opts in to right-to-left layouts in its manifest
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        View rightToLeftFlags = new View(activity);
        View leftToRightFlags = new View(activity);
        root.addView(rightToLeftFlags);
        root.addView(leftToRightFlags);
        layout();
        // In right-to-left layout, flags 32 and 8 pad both sides here, while 16 and 4 pad neither,
        // as the assertions show.
        ViewUtils.adjustForInsets(rightToLeftFlags, View.NO_ID, 32 | 8, false);
        ViewUtils.adjustForInsets(leftToRightFlags, View.NO_ID, 16 | 4, false);

        // Left 10 and right 12 differ, so a swapped side would show in the padding.
        dispatch(10, 0, 12, 0);
        assertPadding(rightToLeftFlags, 10, 0, 12, 0);
        assertPadding(leftToRightFlags, 0, 0, 0, 0);
    }

    @Test
    public void grownBottomInsetScrollsFocusedChildAboveIt() {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        View field = new View(activity);
        field.setFocusable(true);
        field.setFocusableInTouchMode(true);
        column.addView(new View(activity), new LinearLayout.LayoutParams(10, 1000));
        // The 1000-pixel spacer puts the 40-pixel field at 1000 to 1040 in the column, below the
        // screen's visible part.
        column.addView(field, new LinearLayout.LayoutParams(10, 40));
        scroll.addView(column);
        root.addView(scroll);
        layout();
        // Focus must be in place before the dispatch, because the scroll follows the focused
        // descendant.
        assertTrue(field.requestFocus());
        ViewUtils.adjustForInsets(scroll, View.NO_ID, 2, false);

        dispatch(0, 0, 0, 100);
        assertEquals(100, scroll.getPaddingBottom());
        // The field's bottom, minus the scroll, ends exactly at the padded edge, 100 above the
        // scroll view's bottom.
        assertEquals(scroll.getHeight() - 100, field.getBottom() - scroll.getScrollY());
    }

    private void dispatch(int left, int top, int right, int bottom) {
        // Builder.setSystemWindowInsets sets only the system window insets; all other inset types
        // stay empty.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(left, top, right, bottom)).build());
        layout();
    }

    private static void layout() {
        // Running the looper's queued tasks lets requested layouts and posted work finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FrameLayout.LayoutParams at(int top) {
        // A 100 by 50 child with only a top margin lands at that margin inside its FrameLayout
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        params.topMargin = top;
        return params;
    }

    private static void assertPadding(View view, int left, int top, int right, int bottom) {
        // Comparing arrays checks all four sides at once, and a failure prints every value.
        assertArrayEquals(new int[] {left, top, right, bottom},
                new int[] {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()});
    }
}
