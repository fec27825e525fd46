package com.google.firebase.events;

/**
 * Stand-in for Firebase's event: carries its type.
 */
public final class Event<T> {
    public final Class<T> type;

    public Event(Class<T> type) {
        this.type = type;
    }
}
