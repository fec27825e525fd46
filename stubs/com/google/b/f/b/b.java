package com.google.b.f.b;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * Stand-in for zxing's ByteMatrix under its recovered name: width, height and modules of the
 * zxing matrix it wraps.
 */
public final class b {
    public final int b;
    public final int c;
    private final ByteMatrix matrix;

    b(ByteMatrix matrix) {
        this.matrix = matrix;
        b = matrix.getWidth();
        c = matrix.getHeight();
    }

    public byte a(int x, int y) {
        return matrix.get(x, y);
    }
}
