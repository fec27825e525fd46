package com.google.firebase.components;

import static java.util.Collections.emptySet;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

import org.junit.Test;

public class EventSubscriptionTest {

    private final Executor given = Runnable::run;
    private final o subscriptions = new o(given);
    private final b<String> handler = event -> { };

    @Test
    public void listsAHandlerWithTheDefaultExecutorForItsEventTypeOnly() {
        subscriptions.a(String.class, handler);

        assertEquals(singletonMap(handler, given).entrySet(), subscriptions.a(new a<>(String.class)));
        assertEquals(emptySet(), subscriptions.a(new a<>(Integer.class)));
    }

    @Test
    public void subscribingAgainReplacesTheExecutor() {
        Executor other = ForkJoinPool.commonPool();
        subscriptions.a(String.class, handler);
        subscriptions.a(String.class, other, handler);

        assertEquals(singletonMap(handler, other).entrySet(), subscriptions.a(new a<>(String.class)));
    }

    @Test
    public void rejectsNullArguments() {
        assertThrows(NullPointerException.class, () -> subscriptions.a(null, given, handler));
        assertThrows(NullPointerException.class, () -> subscriptions.a(String.class, null, handler));
        assertThrows(NullPointerException.class, () -> subscriptions.a(String.class, given, null));
    }
}
