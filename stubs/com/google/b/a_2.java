package com.google.b;

/**
 * Stand-in for zxing's BarcodeFormat under its recovered name, with the one format the writer takes.
 */
public enum a_2 {
    QR_CODE
}
