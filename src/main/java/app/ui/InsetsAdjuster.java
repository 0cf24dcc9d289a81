/*
 * Pads a view so that its content clears the system window insets of the root layout, on the edges
 * chosen by a bit mask. Target, padding view, base padding and root are read from Ref holders, and
 * the call changes nothing if any of them is null. For each edge, the inset used is how far the
 * target reaches into that edge's inset band, clamped to between 0 and the full inset. That value
 * is added to the base padding rather than the current one. When the bottom padding grows, the
 * scroll views also get a bottom inset, and its value depends on which view carries the padding.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ScrollView;

import com.supercell.id.view.RootFrameLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class InsetsAdjuster {
    public final View view;
    public final Ref.ObjectRef targetRef;
    public final Ref.ObjectRef paddingViewRef;
    public final Ref.ObjectRef initialPaddingRef;
    public final Ref.ObjectRef rootLayoutRef;
    /**
     * When true, both rects are the empty rect at the origin. Each selected edge then gets its
     * full inset: for the left edge, (0 + inset) - 0 = inset.
     */
    public final boolean ignoreViewOffsets;
    /**
     * Bit 16 selects the left edge in left-to-right layouts and bit 32 does in right-to-left ones.
     * For the right edge the bits are 4 and 8.
     */
    public final int edges;
    public final ScrollView scrollView;
    public final NestedScrollView nestedScrollView;

    public InsetsAdjuster(View view, Ref.ObjectRef targetRef, Ref.ObjectRef paddingViewRef, Ref.ObjectRef initialPaddingRef, Ref.ObjectRef rootLayoutRef, boolean ignoreViewOffsets, int edges, ScrollView scrollView, NestedScrollView nestedScrollView) {
        this.view = view;
        this.targetRef = targetRef;
        this.paddingViewRef = paddingViewRef;
        this.initialPaddingRef = initialPaddingRef;
        this.rootLayoutRef = rootLayoutRef;
        this.ignoreViewOffsets = ignoreViewOffsets;
        this.edges = edges;
        this.scrollView = scrollView;
        this.nestedScrollView = nestedScrollView;
    }

    public final void applyInsets(Rect systemWindowInsets) {
        Intrinsics.checkParameterIsNotNull(systemWindowInsets, "systemWindowInsets");
        View target = (View) this.targetRef.element;
        if (target != null) {
            View paddingView = (View) this.paddingViewRef.element;
            if (paddingView != null) {
                Rect padding = (Rect) this.initialPaddingRef.element;
                if (padding != null) {
                    RootFrameLayout rootFrameLayout = (RootFrameLayout) this.rootLayoutRef.element;
                    if (rootFrameLayout != null) {
                        Rect rootRect = this.ignoreViewOffsets ? new Rect() : ViewUtils.getScreenRect(rootFrameLayout);
                        Rect targetRect = this.ignoreViewOffsets ? rootRect : ViewUtils.getScreenRect(target);
                        // edge flags: 1 top, 2 bottom; start/end flags swap for right-to-left layouts
                        int leftFlag = ViewCompat.getLayoutDirection(rootFrameLayout) == ViewCompat.LAYOUT_DIRECTION_RTL ? 32 : 16;
                        int rightFlag = ViewCompat.getLayoutDirection(rootFrameLayout) == ViewCompat.LAYOUT_DIRECTION_RTL ? 8 : 4;

                        int leftInset;
                        // (flag | edges) == edges holds only when the flag's bit is set. For
                        // example, edges 3 selects top and bottom; 16 | 3 = 19 ≠ 3, so the left
                        // inset stays 0.
                        if ((leftFlag | edges) == edges) {
                            int insetLeft = systemWindowInsets.left;
                            // Example: with the root at left 0, an inset of 24 and the target at
                            // left 10, the result is 24 - 10 = 14. A target at 30 gives -6,
                            // clamped to 0. A target at -5 gives 29, clamped to 24.
                            leftInset = (rootRect.left + insetLeft) - targetRect.left;
                            if (leftInset < 0) {
                                leftInset = 0;
                            } else if (leftInset > insetLeft) {
                                leftInset = insetLeft;
                            }
                        } else {
                            leftInset = 0;
                        }
                        // Adding to the base padding means repeated calls with the same insets
                        // give the same padding instead of piling up.
                        int left = padding.left + leftInset;

                        int topInset;
                        if ((edges | 1) == edges) {
                            int insetTop = systemWindowInsets.top;
                            topInset = (rootRect.top + insetTop) - targetRect.top;
                            if (topInset < 0) {
                                topInset = 0;
                            } else if (topInset > insetTop) {
                                topInset = insetTop;
                            }
                        } else {
                            topInset = 0;
                        }
                        int top = padding.top + topInset;

                        int rightInset;
                        if ((rightFlag | edges) == edges) {
                            int insetRight = systemWindowInsets.right;
                            // This mirrors the left edge. With root right 1080, inset 48 and
                            // target right 1080, the result is 1080 - 1032 = 48.
                            rightInset = targetRect.right - (rootRect.right - insetRight);
                            if (rightInset < 0) {
                                rightInset = 0;
                            } else if (rightInset > insetRight) {
                                rightInset = insetRight;
                            }
                        } else {
                            rightInset = 0;
                        }
                        int right = padding.right + rightInset;

                        int bottomInset;
                        if ((edges | 2) == edges) {
                            int insetBottom = systemWindowInsets.bottom;
                            bottomInset = targetRect.bottom - (rootRect.bottom - insetBottom);
                            if (bottomInset < 0) {
                                bottomInset = 0;
                            } else if (bottomInset > insetBottom) {
                                bottomInset = insetBottom;
                            }
                        } else {
                            bottomInset = 0;
                        }
                        int bottom = padding.bottom + bottomInset;

                        // The current bottom padding must be compared before setPadding overwrites
                        // it. Scroll views are only touched when the bottom padding increases.
                        boolean grew = bottom > paddingView.getPaddingBottom();
                        ViewUtils.setPadding(paddingView, left, top, right, bottom);
                        if (grew) {
                            // When the padding sits on the scroll view's child, each scroll view
                            // is given the new bottom value and the method ends. When it sits on
                            // the view itself, each scroll view is given 0.
                            if (paddingView != this.view) {
                                if (scrollView != null) {
                                    ViewUtils.applyBottomInset(scrollView, bottom);
                                }
                                if (nestedScrollView != null) {
                                    ViewUtils.applyBottomInset(nestedScrollView, bottom);
                                }
                                return;
                            }
                            if (scrollView != null) {
                                ViewUtils.applyBottomInset(scrollView, 0);
                            }
                            if (nestedScrollView != null) {
                                ViewUtils.applyBottomInset(nestedScrollView, 0);
                            }
                        }
                    }
                }
            }
        }
    }
}
