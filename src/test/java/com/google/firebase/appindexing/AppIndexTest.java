package com.google.firebase.appindexing;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.appindexing.internal.m;
import com.google.firebase.appindexing.internal.t;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppIndexTest {

    private Context context;

    @Before
    public void initialiseDefaultApp() {
        context = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(context);
    }

    @Test
    public void appIndexIsSharedAndHandsIndexablesToTheService() {
        FirebaseAppIndex index = FirebaseAppIndex.getInstance();
        assertSame(index, FirebaseAppIndex.getInstance());
        assertSame(context, ((m) index).context);

        g first = new g() {};
        g second = new g() {};
        index.update(first, second);
        assertEquals(asList(first, second), ((m) index).updated);
    }

    @Test
    public void userActionsAreSharedAndStartAndEndActions() {
        FirebaseUserActions actions = FirebaseUserActions.getInstance();
        assertSame(actions, FirebaseUserActions.getInstance());
        t service = (t) actions;
        assertSame(context, service.context);

        a_2 action = new a_2() {};
        actions.start(action);
        assertEquals(singletonList(action), service.started);
        assertTrue(service.ended.isEmpty());
        actions.end(action);
        assertEquals(singletonList(action), service.ended);
    }

    @Test
    public void buildersKeepTheirTypeAndOwnBundle() {
        g.a thing = new g.a();
        assertEquals("Thing", thing.b);
        assertNotSame(thing.a, new g.a().a);

        a_2.a action = new a_2.a("ViewAction");
        assertEquals("ViewAction", action.b);
        assertNotSame(action.a, new a_2.a("ViewAction").a);
        assertNotSame(new g.b.a().d, new g.b.a().d);
    }

    @Test
    public void builderRejectsNullOrEmptyType() {
        assertThrows(NullPointerException.class, () -> new com.google.firebase.appindexing.a.a<g.a>(null) {});
        assertThrows(IllegalArgumentException.class, () -> new com.google.firebase.appindexing.a.a<g.a>("") {});
    }
}
