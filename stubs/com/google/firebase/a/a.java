package com.google.firebase.a;

/**
 * Stand-in for Firebase's event under its recovered name: carries its type in a.
 */
public final class a<T> {
    public final Class<T> a;

    public a(Class<T> type) {
        a = type;
    }
}
