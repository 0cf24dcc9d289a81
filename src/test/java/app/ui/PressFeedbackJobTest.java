/*
 * Tests setPressFeedback with Robolectric, on the example's button and on a bare view. Each touch
 * builds a MotionEvent at the given x with y 5, dispatches it, and moves the main looper one
 * second ahead so animations end; the tests then read scale, alpha, clicks and the tones
 * ShadowToneGenerator recorded.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.ToneGenerator;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.example.ExampleActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public final class PressFeedbackJobTest {
    private ExampleActivity activity;
    private View button;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        button = activity.findViewById(ExampleActivity.BUTTON_ID);
    }

    @Test
    public void pressShrinksAndReleaseRestoresWithToneAndClick() {
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        // x 5 lies inside the button.
        touch(button, MotionEvent.ACTION_DOWN, 5);
        assertScale(0.95f);
        touch(button, MotionEvent.ACTION_UP, 5);
        assertScale(1f);
        // One tone, TONE_PROP_BEEP, which is the tone CLICK carries for the example's sound index
        // 0.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
        // A normal click still fires on release, so the feedback does not swallow click handling.
        assertEquals(1, clicks[0]);
    }

    @Test
    public void cancelAndMovingOutRestoreWithoutTone() {
        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_CANCEL, 5);
        assertScale(1f);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        // x of -10 is outside the button, so the move restores the scale and the UP that follows
        // plays nothing.
        touch(button, MotionEvent.ACTION_MOVE, -10);
        assertScale(1f);
        touch(button, MotionEvent.ACTION_UP, -10);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void fadeModeWithNegativeSoundIdPlaysNothing() {
        View view = new View(activity);
        // Mode 1 fades instead of shrinking, and a soundId of -1 plays no sound.
        ViewUtils.setPressFeedback(view, 1, -1);
        touch(view, MotionEvent.ACTION_DOWN, 5);
        // Float values are compared within 0.001, because animated values may stop slightly off
        // the exact target.
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        touch(view, MotionEvent.ACTION_UP, 5);
        assertEquals(1f, view.getAlpha(), 0.001f);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    private void assertScale(float scale) {
        assertEquals(scale, button.getScaleX(), 0.001f);
        assertEquals(scale, button.getScaleY(), 0.001f);
    }

    private static void touch(View view, int action, float x) {
        // The arguments are downTime, eventTime, action, x, y and metaState; both times are 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 5, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool only after dispatch has returned.
        event.recycle();
        // lets the animation run to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
