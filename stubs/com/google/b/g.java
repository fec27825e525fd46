package com.google.b;

import com.google.b.b.b;

import java.util.Map;

/**
 * Stand-in for zxing's barcode writer interface under its recovered name.
 */
public interface g {
    b a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) throws h;
}
