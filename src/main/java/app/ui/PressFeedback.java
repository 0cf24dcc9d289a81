/*
 * Gives a view visual and sound feedback on touch. On down it sets the shared pressed flag and
 * shrinks the view to 95% (mode 0) or fades it to half alpha (mode 1). Release, cancel, or a move
 * that leaves the view's bounds all clear the flag and animate the view back. Release uses slower
 * curves, and only a release plays the sound, only while the flag is still set. Every branch
 * returns false, so the touch is never consumed and the view's own handling still receives each
 * event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import app.animation.AnimationConfig;
import app.audio.SoundEffect;

import com.supercell.id.SupercellId;

import kotlin.jvm.internal.Ref;

public final class PressFeedback implements View.OnTouchListener {
    /**
     * True from down until release, cancel or a move outside the view.
     */
    public final Ref.BooleanRef pressed;
    // 0 scales the view, 1 fades it
    public final int mode;
    // negative when no sound is played on release
    public final int soundId;

    public PressFeedback(Ref.BooleanRef pressed, int mode, int soundId) {
        this.pressed = pressed;
        this.mode = mode;
        this.soundId = soundId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                // Actions other than down, up, move and cancel return with no effect.
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return false;
                    }
                    // A cancel restores the view within 10 ms and plays no sound.
                    this.pressed.element = false;
                    int mode = this.mode;
                    if (mode != 0) {
                        if (mode != 1) {
                            return false;
                        }
                        view.animate().alpha(1.0f).setInterpolator(AnimationConfig.CANCEL).setDuration(10).start();
                        return false;
                    }
                    view.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(AnimationConfig.CANCEL).setDuration(10).start();
                    return false;
                } else if (!this.pressed.element) {
                    return false;
                } else {
                    // Moves that stay inside the view keep the press active.
                    if (ViewUtils.isTouchInside(view, motionEvent)) {
                        return false;
                    }
                    this.pressed.element = false;
                    int mode = this.mode;
                    if (mode != 0) {
                        if (mode != 1) {
                            return false;
                        }
                        view.animate().alpha(1.0f).setInterpolator(AnimationConfig.CANCEL).setDuration(10).start();
                        return false;
                    }
                    view.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(AnimationConfig.CANCEL).setDuration(10).start();
                    return false;
                }
            }
            // Release restores the view over a slower curve than a cancel. A mode other than 0 or
            // 1 animates nothing but can still play the sound, only when the press was not
            // cancelled by moving out.
            boolean wasPressed = this.pressed.element;
            this.pressed.element = false;
            int mode = this.mode;
            if (mode != 0) {
                if (mode == 1) {
                    view.animate().alpha(1.0f).setInterpolator(AnimationConfig.FADE).setDuration(100).start();
                }
            } else {
                view.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(AnimationConfig.RELEASE).setDuration(120).start();
            }
            // soundId is passed to SoundEffect.fromIndex as an index.
            if (wasPressed && this.soundId >= 0) {
                SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.Companion.fromIndex(this.soundId));
            }
            return false;
        }
        // Down always sets the flag, even for a mode that animates nothing, so release can still
        // play the sound.
        this.pressed.element = true;
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                view.animate().alpha(0.5f).setInterpolator(AnimationConfig.FADE).setDuration(100).start();
            }
        } else {
            view.animate().scaleX(0.95f).scaleY(0.95f).setInterpolator(AnimationConfig.PRESS).setDuration(180).start();
        }
        return false;
    }
}
