/*
 * Copies each set of system window insets it receives into one reused Rect, then pushes that Rect
 * to every registered InsetsAdjuster in list order, before the normal FrameLayout handling runs.
 * The public list and Rect let views that attach later register and read the latest insets.
 */
package com.supercell.id.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.InsetsAdjuster;

/**
 * Root layout that keeps the system window insets dispatched to it and hands them to the views
 * registered while attached below it.
 */
public final class RootFrameLayout extends FrameLayout {
    public final List<InsetsAdjuster> insetsListeners = new ArrayList<>();
    // read by a view that attaches later, so that it is padded at once
    public final Rect systemWindowInsets = new Rect();

    public RootFrameLayout(Context context) {
        super(context);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The Rect is overwritten in place, so it always holds the most recent dispatch.
        systemWindowInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // Every adjuster receives this same Rect, so an adjuster must copy any value it needs to
        // keep. The list must not change during the loop, or the ArrayList iterator throws
        // ConcurrentModificationException.
        for (InsetsAdjuster listener : insetsListeners) {
            listener.applyInsets(systemWindowInsets);
        }
        // Calling super after the listeners keeps the default inset handling and returns its
        // result to the dispatcher.
        return super.onApplyWindowInsets(insets);
    }
}
