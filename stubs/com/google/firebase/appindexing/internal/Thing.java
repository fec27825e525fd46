package com.google.firebase.appindexing.internal;

/**
 * Stand-in for the app-indexing service's Thing and its metadata type Thing.a (types only).
 */
public final class Thing {
    public static final class a {}
}
