/*
 * A checked exception that hands only its message to FirebaseException.
 */
package com.google.firebase.appindexing;

public class FirebaseAppIndexingException extends com.google.firebase.FirebaseException {
    public FirebaseAppIndexingException(String message) {
        super(message);
    }
}
