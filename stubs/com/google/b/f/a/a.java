package com.google.b.f.a;

/**
 * Stand-in for zxing's QR ErrorCorrectionLevel under its recovered name; handed on to zxing by
 * name.
 */
public enum a {
    L,
    M,
    Q,
    H
}
