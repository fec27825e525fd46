package com.google.firebase.appindexing;

/**
 * Carries only a message and adds nothing to its superclass.
 */
public class c extends com.google.firebase.FirebaseException {
    public c(String message) {
        super(message);
    }
}
