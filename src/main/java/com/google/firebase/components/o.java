package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class o implements com.google.firebase.a.c, com.google.firebase.a.d {
    /**
     * Handlers are grouped by event type. Each type has a concurrent map, so a returned entry set
     * can be iterated after the lock is released.
     */
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>> b = new HashMap<>();
    Queue<com.google.firebase.a.a<?>> a = new ArrayDeque<>();
    private final Executor c;

    o(Executor executor) {
        c = executor;
    }

    static void access$500(Map.Entry entry, com.google.firebase.a.a event) {
        ((com.google.firebase.a.b) entry.getKey()).a(event);
    }

    /**
     * Returns a live view of the handlers for event.a, or an empty set if none are registered for
     * it.
     */
    final synchronized Set<Map.Entry<com.google.firebase.a.b<Object>, Executor>> a(com.google.firebase.a.a<?> event) {
        Map map = b.get(event.a);
        if (map == null) {
            return Collections.emptySet();
        }
        return map.entrySet();
    }

    @Override
    public final <T> void a(Class<T> type, com.google.firebase.a.b<? super T> handler) {
        // Uses the executor given at construction.
        a(type, c, handler);
    }

    @Override
    public final synchronized <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // The first registration for a type creates its map. Registering the same handler again
        // replaces its executor.
        if (!b.containsKey(type)) {
            b.put(type, new ConcurrentHashMap<>());
        }
        b.get(type).put((com.google.firebase.a.b<Object>) handler, executor);
    }
}
