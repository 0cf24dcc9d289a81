/*
 * Hooks an InsetsAdjuster up to the root layout while the view is attached to a window. On attach
 * it fills shared Ref holders: the target view (the view with targetId, else the view itself), the
 * view that takes padding, and a snapshot of that view's padding. It then finds the root layout,
 * registers the adjuster there and applies the root's current system window insets at once. On
 * detach it unregisters the adjuster and clears the root reference. InsetsAdjuster.applyInsets
 * does nothing while any of these holders it is given is null, so it only acts after an attach.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ScrollView;

import com.supercell.id.view.RootFrameLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AttachLayoutListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final Ref.ObjectRef rootLayoutRef;
    public final InsetsAdjuster adjuster;
    public final Ref.ObjectRef targetRef;
    public final int targetId;
    public final Ref.ObjectRef paddingViewRef;
    public final ScrollView scrollView;
    public final Ref.ObjectRef paddingRef;

    public AttachLayoutListener(View view, Ref.ObjectRef rootLayoutRef, InsetsAdjuster adjuster, Ref.ObjectRef targetRef, int targetId, Ref.ObjectRef paddingViewRef, ScrollView scrollView, Ref.ObjectRef paddingRef) {
        this.view = view;
        this.rootLayoutRef = rootLayoutRef;
        this.adjuster = adjuster;
        this.targetRef = targetRef;
        this.targetId = targetId;
        this.paddingViewRef = paddingViewRef;
        this.scrollView = scrollView;
        this.paddingRef = paddingRef;
    }

    @Override
    public final void onViewAttachedToWindow(View attachedView) {
        // Resolution happens only on the first attach. A reattach keeps the target and the padding
        // captured then, so padding already raised by insets is never taken as the base padding.
        if (targetRef.element == null) {
            View target = ViewUtils.findView(this.view, this.targetId);
            if (target == null) {
                target = this.view;
            }
            targetRef.element = target;
            // before API 28 the padding goes on the scroll view's child
            this.paddingViewRef.element = (this.scrollView == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? this.view : this.scrollView.getChildAt(0);
            View paddingView = (View) this.paddingViewRef.element;
            // This snapshot is the base that applyInsets adds insets to. It is null only when the
            // scroll view has no child.
            this.paddingRef.element = paddingView != null
                    ? new Rect(paddingView.getPaddingLeft(), paddingView.getPaddingTop(), paddingView.getPaddingRight(), paddingView.getPaddingBottom())
                    : null;
        }
        // The root is looked up again on every attach, because the view may now sit under a
        // different root.
        this.rootLayoutRef.element = ViewUtils.findRootLayout(this.view);
        RootFrameLayout rootFrameLayout = (RootFrameLayout) this.rootLayoutRef.element;
        if (rootFrameLayout != null) {
            InsetsAdjuster listener = this.adjuster;
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            rootFrameLayout.insetsListeners.add(listener);
            // Applying the current insets right away sets correct padding without waiting for the
            // next inset change.
            listener.applyInsets(rootFrameLayout.systemWindowInsets);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View detachedView) {
        RootFrameLayout rootFrameLayout = (RootFrameLayout) this.rootLayoutRef.element;
        if (rootFrameLayout != null) {
            InsetsAdjuster listener = this.adjuster;
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            rootFrameLayout.insetsListeners.remove(listener);
        }
        // Clearing the root makes applyInsets return without changes while the view is detached.
        this.rootLayoutRef.element = null;
    }
}
