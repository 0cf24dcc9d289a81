/*
 * Gathers view helpers for inset padding, press feedback, ancestor lookup and scrolling.
 * adjustForInsets creates Ref holders, hands the same holders to an InsetsAdjuster and an
 * AttachLayoutListener, and installs the listener so that work starts when the view attaches.
 * setPressFeedback installs a PressFeedback touch listener. The lookups walk parent links through
 * parentOf. applyBottomInset scrolls a focused field above a bottom inset.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.supercell.id.view.RootFrameLayout;

import kotlin.jvm.internal.Ref;

public final class ViewUtils {

    /**
     * Pads view clear of the system window insets that its target overlaps, on the edges selected
     * in edges (1 top, 2 bottom; left and right as InsetsAdjuster reads them). The target is the
     * view or its nearest ancestor with targetId.
     */
    public static final void adjustForInsets(View view, int targetId, int edges, boolean ignoreViewOffsets) {
        // These Kotlin Ref cells are shared by the adjuster and the listener: both get the same
        // instances, so a root, target or padding stored through one is seen by the other.
        Ref.ObjectRef<RootFrameLayout> rootLayoutRef = new Ref.ObjectRef<>();
        Ref.ObjectRef<View> targetRef = new Ref.ObjectRef<>();
        Ref.ObjectRef<View> paddingViewRef = new Ref.ObjectRef<>();
        Ref.ObjectRef<Rect> paddingRef = new Ref.ObjectRef<>();
        // At most one of these is non-null; for a view that is not a scroll view, both are null.
        ScrollView scrollView = view instanceof ScrollView ? (ScrollView) view : null;
        NestedScrollView nestedScrollView = view instanceof NestedScrollView ? (NestedScrollView) view : null;
        // The adjuster must exist first, because the listener is built with it.
        InsetsAdjuster adjuster = new InsetsAdjuster(view, targetRef, paddingViewRef, paddingRef, rootLayoutRef, ignoreViewOffsets, edges, scrollView, nestedScrollView);
        AttachLayoutListener listener = new AttachLayoutListener(view, rootLayoutRef, adjuster, targetRef, targetId, paddingViewRef, scrollView, paddingRef);
        view.addOnAttachStateChangeListener(listener);
        // the listener hears only later attaches
        if (view.isAttachedToWindow()) {
            // Because of this call, using adjustForInsets on a view that is already attached, as
            // the tests do after layout, still sets it up at once.
            listener.onViewAttachedToWindow(view);
        }
    }

    /**
     * Shrinks (mode 0) or fades (mode 1) view while pressed, and plays the sound effect at index
     * soundId on a release that no cancel or move out came before, unless soundId is negative.
     */
    public static final void setPressFeedback(View view, int mode, int soundId) {
        // Each call makes a new BooleanRef, so every view keeps its own flag; setOnTouchListener
        // replaces any touch listener the view had.
        view.setOnTouchListener(new PressFeedback(new Ref.BooleanRef(), mode, soundId));
    }

    /**
     * The view itself or its nearest ancestor with id; null when none has it.
     */
    public static final View findView(View view, int id) {
        // views without an id would all match NO_ID
        if (id == View.NO_ID) {
            return null;
        }
        // Starts with the view itself, so a view carrying the id returns itself before any
        // ancestor is checked.
        for (View current = view; current != null; current = parentOf(current)) {
            if (current.getId() == id) {
                return current;
            }
        }
        return null;
    }

    /**
     * The nearest root layout among the view and its ancestors; null when there is none.
     */
    public static final RootFrameLayout findRootLayout(View view) {
        for (View current = view; current != null; current = parentOf(current)) {
            if (current instanceof RootFrameLayout) {
                return (RootFrameLayout) current;
            }
        }
        return null;
    }

    public static final Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a 100 by 50 view at screen point (10, 40) gives Rect(10, 40, 110, 90), with
        // right and bottom exclusive.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static final void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Scrolls a ScrollView or NestedScrollView so that its focused descendant stands above the
     * bottom inset pixels and its own bottom padding.
     */
    public static final void applyBottomInset(FrameLayout scrollView, int inset) {
        View focused = scrollView.findFocus();
        // With no focused descendant, or with focus on the scroll view itself, there is no field
        // to bring into view.
        if (focused == null || focused == scrollView) {
            return;
        }
        Rect rect = new Rect();
        focused.getDrawingRect(rect);
        // Converts the rect from the focused view's coordinates to the scroll view's content
        // coordinates, which include the scroll, so it can be compared with a bottom that is based
        // on scrollY.
        scrollView.offsetDescendantRectToMyCoords(focused, rect);
        // Example: scrollY 0, height 800, bottom padding 100, inset 0 gives visibleBottom 700; a
        // field ending at 1040 scrolls by 340 and then ends at 700.
        int visibleBottom = scrollView.getScrollY() + scrollView.getHeight() - scrollView.getPaddingBottom() - inset;
        if (rect.bottom > visibleBottom) {
            // scrollTo of both scroll views keeps the result within the content
            scrollView.scrollBy(0, rect.bottom - visibleBottom);
        }
    }

    /**
     * Whether the event's point, in the view's coordinates, lies inside the view's bounds.
     */
    public static final boolean isTouchInside(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The check is half-open: 0 counts as inside and width or height as outside, so x of -10
        // is outside.
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    private static View parentOf(View view) {
        ViewParent parent = view.getParent();
        // The top view's parent is the window's ViewRootImpl, which is not a View, so the upward
        // walks end there with null.
        return parent instanceof View ? (View) parent : null;
    }
}
