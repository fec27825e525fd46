/*
 * Initialises the default FirebaseApp before each test and then checks the app indexing entry
 * points. getInstance must return one shared object that holds the application context. What is
 * passed to update, start and end must be recorded in order. Builders must get their default or
 * given type and a bundle of their own. IndexableBuilder must reject a null type with
 * NullPointerException and an empty one with IllegalArgumentException.
 */
package com.google.firebase.appindexing;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.builders.IndexableBuilder;
import com.google.firebase.appindexing.internal.m;
import com.google.firebase.appindexing.internal.t;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppIndexTest {

    private Context context;

    /**
     * Runs before each test, so getInstance always finds a default app, and the context field is
     * set for the identity checks.
     */
    @Before
    public void initialiseDefaultApp() {
        context = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(context);
    }

    @Test
    public void appIndexIsSharedAndHandsIndexablesToTheService() {
        FirebaseAppIndex index = FirebaseAppIndex.getInstance();
        assertSame(index, FirebaseAppIndex.getInstance());
        // The shared instance must hold the very context passed to initializeApp, not a copy.
        assertSame(context, ((m) index).context);

        // Empty anonymous subclasses give distinct objects with no content, so only their identity
        // and order are compared.
        Indexable first = new Indexable() {};
        Indexable second = new Indexable() {};
        index.update(first, second);
        // update takes both indexables in one call, and the recorded list must keep argument
        // order.
        assertEquals(asList(first, second), ((m) index).updated);
    }

    @Test
    public void userActionsAreSharedAndStartAndEndActions() {
        FirebaseUserActions actions = FirebaseUserActions.getInstance();
        assertSame(actions, FirebaseUserActions.getInstance());
        t service = (t) actions;
        assertSame(context, service.context);

        Action action = new Action() {};
        actions.start(action);
        assertEquals(singletonList(action), service.started);
        // start alone must record no end; the end appears only after end is called.
        assertTrue(service.ended.isEmpty());
        actions.end(action);
        assertEquals(singletonList(action), service.ended);
    }

    @Test
    public void buildersKeepTheirTypeAndOwnBundle() {
        Indexable.Builder thing = new Indexable.Builder();
        // The no-argument builder defaults its type to "Thing".
        assertEquals("Thing", thing.type);
        // Two builders must not share a bundle, or values set on one would show up in the other.
        assertNotSame(thing.bundle, new Indexable.Builder().bundle);

        Action.Builder action = new Action.Builder("ViewAction");
        assertEquals("ViewAction", action.type);
        assertNotSame(action.bundle, new Action.Builder("ViewAction").bundle);
        assertNotSame(new Indexable.Metadata.Builder().bundle, new Indexable.Metadata.Builder().bundle);
    }

    @Test
    public void builderRejectsNullOrEmptyType() {
        // Anonymous subclasses reach the constructor directly, where the type check throws.
        assertThrows(NullPointerException.class, () -> new IndexableBuilder<Indexable.Builder>(null) {});
        assertThrows(IllegalArgumentException.class, () -> new IndexableBuilder<Indexable.Builder>("") {});
    }
}
