/*
 * An eagerly built singleton for the process. Its accessor hands out the one SharedServices, and
 * through it the one SoundPlayer.
 */
package com.supercell.id;

/**
 * Singleton through which the library's views reach the shared services.
 */
public final class SupercellId {
    public static final SupercellId INSTANCE = new SupercellId();

    private final SharedServices sharedServices = new SharedServices();

    /**
     * The accessor keeps its name as it stands; it returns the same instance on every call.
     */
    public final SharedServices getSharedServices$supercellId_release() {
        return sharedServices;
    }
}
