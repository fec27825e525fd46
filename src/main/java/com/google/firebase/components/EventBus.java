/*
 * Keeps handler registrations per event type, each handler paired with the Executor meant to run
 * it. subscribe adds or replaces a handler for a type, falling back to the default executor, and
 * getHandlers returns the registrations for an event's type. Both lock the bus, and the inner
 * ConcurrentHashMap lets readers walk a handler set while others are added.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Subscriber, Publisher {
    /**
     * Keyed by exact event class, so a handler for a superclass does not see subclass events.
     * Registering the same handler again for a type only swaps its executor.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap<>();
    Queue<Event<?>> a = new ArrayDeque<>();
    private final Executor defaultExecutor;

    EventBus(Executor executor) {
        defaultExecutor = executor;
    }

    /**
     * Invokes the handler stored as the entry's key with the event; the entry's executor is not
     * used here.
     */
    static void access$500(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    /**
     * Returns a live view of the handlers for event.type, or an empty set if none are registered
     * for it.
     */
    final synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        Map map = handlerMap.get(event.type);
        if (map == null) {
            return Collections.emptySet();
        }
        return map.entrySet();
    }

    @Override
    public final <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, defaultExecutor, handler);
    }

    @Override
    public final synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!handlerMap.containsKey(type)) {
            handlerMap.put(type, new ConcurrentHashMap<>());
        }
        handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }
}
