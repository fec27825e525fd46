package com.google.android.gms.internal.h;

/**
 * Stand-in for the app-indexing service's metadata defaults under their recovered name:
 * ey.a.g() gives the default values, each the plain default of its type.
 */
public final class ey {
    private static final ey DEFAULTS = new ey();

    public final boolean zzqb = false;
    public final int zzqc = 0;
    public final String zzqd = "";

    public static final class a {
        public static ey g() {
            return DEFAULTS;
        }
    }
}
