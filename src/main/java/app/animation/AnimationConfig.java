/*
 * Holds reusable interpolator instances as constants, so animations share one object for each
 * timing curve.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Curves of the press feedback animations.
 */
public final class AnimationConfig {
    /**
     * Decelerates: the change starts fast and eases into its end value.
     */
    public static final TimeInterpolator PRESS = new DecelerateInterpolator();
    // a slight overshoot makes the release feel springy
    public static final TimeInterpolator RELEASE = new OvershootInterpolator();
    public static final TimeInterpolator FADE = new LinearInterpolator();
    /**
     * Accelerates from rest, so the motion speeds up toward its end.
     */
    public static final TimeInterpolator CANCEL = new AccelerateInterpolator();
}
