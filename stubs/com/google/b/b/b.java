package com.google.b.b;

import com.google.zxing.common.BitMatrix;

/**
 * Stand-in for zxing's BitMatrix under its recovered name: sets regions of a zxing BitMatrix, which
 * a() hands on for reading.
 */
public final class b {
    private final BitMatrix matrix;

    public b(int width, int height) {
        matrix = new BitMatrix(width, height);
    }

    public void a(int left, int top, int width, int height) {
        matrix.setRegion(left, top, width, height);
    }

    public BitMatrix a() {
        return matrix;
    }
}
