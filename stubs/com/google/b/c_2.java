package com.google.b;

/**
 * Stand-in for zxing's EncodeHintType under its recovered name, with the hints the QR writer reads;
 * each is handed on to zxing under the same name.
 */
public enum c_2 {
    ERROR_CORRECTION,
    MARGIN
}
