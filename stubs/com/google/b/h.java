package com.google.b;

/**
 * Stand-in for zxing's WriterException under its recovered name: carries the one zxing threw.
 */
public final class h extends Exception {
    public h(Throwable cause) {
        super(cause);
    }
}
