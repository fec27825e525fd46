package com.google.firebase;

/**
 * Stand-in for Firebase's base exception under its recovered name: a checked exception with a
 * message.
 */
public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
