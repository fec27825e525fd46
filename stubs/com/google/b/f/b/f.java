package com.google.b.f.b;

/**
 * Stand-in for zxing's QRCode under its recovered name: holds the module matrix c builds.
 */
public final class f {
    public b e;
}
