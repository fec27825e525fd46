package com.google.firebase;

/**
 * Stand-in for Firebase's base exception: a checked exception with a message.
 */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
