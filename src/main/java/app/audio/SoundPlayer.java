/*
 * Plays an effect by starting its tone on one shared ToneGenerator, at full volume on the system
 * stream, for a fixed short time.
 */
package app.audio;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays sound effects as tones, so that no sound files need to ship.
 */
public final class SoundPlayer {
    private static final int DURATION_MS = 80;

    // one generator for all effects, since each one holds audio resources
    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);

    public final void play(SoundEffect effect) {
        // The duration argument makes the tone stop on its own after 80 ms, so no stopTone call
        // follows.
        toneGenerator.startTone(effect.tone, DURATION_MS);
    }
}
