/*
 * Groups two builders: Action.Builder stores the type it is given and creates its own empty Bundle
 * for each instance, so builders never share extras, while Metadata.Builder holds only fields with
 * default values.
 */
package com.google.firebase.appindexing;

import android.os.Bundle;

public interface Action {
    final class Builder {
        public String c;
        public String d;
        public String e;
        public com.google.firebase.appindexing.internal.g f;
        public String g;
        public final Bundle bundle = new Bundle();
        public final String type;

        /**
         * The type is fixed here. Each instance gets its own empty Bundle.
         */
        public Builder(String type) {
            this.type = type;
        }
    }

    interface Metadata {
        final class Builder {
            public boolean a = true;
            private boolean b = false;
        }
    }
}
