package com.google.firebase.a;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's event subscriber under its recovered name: the two subscribe calls.
 */
public interface c {
    <T> void a(Class<T> type, b<? super T> handler);

    <T> void a(Class<T> type, Executor executor, b<? super T> handler);
}
