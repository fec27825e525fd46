package com.google.firebase.appindexing;

import android.os.Bundle;

public interface a_2 {
    final class a {
        public String c;
        public String d;
        public String e;
        public com.google.firebase.appindexing.internal.g f;
        public String g;
        public final Bundle a = new Bundle();
        public final String b;

        /**
         * The type is fixed here. Each instance gets its own empty Bundle.
         */
        public a(String type) {
            b = type;
        }
    }

    interface b {
        final class a {
            public boolean a = true;
            private boolean b = false;
        }
    }
}
