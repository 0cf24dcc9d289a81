/*
 * Holds one SoundPlayer, made with this object, for every view to share.
 */
package com.supercell.id;

import app.audio.SoundPlayer;

/**
 * Services that the library's views share.
 */
public final class SharedServices {
    public final SoundPlayer soundPlayer = new SoundPlayer();
}
