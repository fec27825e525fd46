/*
 * Checks how EventBus records subscriptions, as seen through getHandlers, which should return
 * handler-to-executor entries for an event's type. JUnit builds fresh fields for each test, so
 * every test starts with no subscriptions.
 */
package com.google.firebase.components;

import static java.util.Collections.emptySet;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

import org.junit.Test;

public class EventSubscriptionTest {

    /**
     * Runs each task on the calling thread; the tests only compare it as the expected executor.
     */
    private final Executor given = Runnable::run;
    private final EventBus subscriptions = new EventBus(given);
    private final EventHandler<String> handler = event -> { };

    @Test
    public void listsAHandlerWithTheDefaultExecutorForItsEventTypeOnly() {
        subscriptions.subscribe(String.class, handler);

        assertEquals(singletonMap(handler, given).entrySet(), subscriptions.getHandlers(new Event<>(String.class)));
        // A handler registered for String must not appear for another type, and the result must be
        // an empty set rather than null.
        assertEquals(emptySet(), subscriptions.getHandlers(new Event<>(Integer.class)));
    }

    @Test
    public void subscribingAgainReplacesTheExecutor() {
        Executor other = ForkJoinPool.commonPool();
        subscriptions.subscribe(String.class, handler);
        // The common pool differs from the default executor, so only an overwritten entry, not an
        // added one, can match.
        subscriptions.subscribe(String.class, other, handler);

        assertEquals(singletonMap(handler, other).entrySet(), subscriptions.getHandlers(new Event<>(String.class)));
    }

    @Test
    public void rejectsNullArguments() {
        // Each call has exactly one null argument, so each assertion covers one null check.
        assertThrows(NullPointerException.class, () -> subscriptions.subscribe(null, given, handler));
        assertThrows(NullPointerException.class, () -> subscriptions.subscribe(String.class, null, handler));
        assertThrows(NullPointerException.class, () -> subscriptions.subscribe(String.class, given, null));
    }
}
