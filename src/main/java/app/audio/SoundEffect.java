/*
 * Pairs each effect with a ToneGenerator tone constant, and the companion turns a stored index
 * back into the effect.
 */
package app.audio;

import android.media.ToneGenerator;

/**
 * Sound effects that a press can play, each the tone that sounds it.
 */
public enum SoundEffect {
    CLICK(ToneGenerator.TONE_PROP_BEEP),
    CONFIRM(ToneGenerator.TONE_PROP_ACK),
    ERROR(ToneGenerator.TONE_PROP_NACK);

    public static final Companion Companion = new Companion();

    public final int tone;

    SoundEffect(int tone) {
        this.tone = tone;
    }

    public static final class Companion {
        // callers keep a sound as its index
        public final SoundEffect fromIndex(int index) {
            // The index is the ordinal, so reordering the constants changes what stored indices
            // mean; an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return values()[index];
        }
    }
}
