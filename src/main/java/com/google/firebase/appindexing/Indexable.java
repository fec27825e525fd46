/*
 * Declares the indexable-item contract with two builders. Builder starts every item with the type
 * "Thing". Metadata.Builder seeds its three settings from values read off ey.a.g() and keeps extra
 * values in its own Bundle.
 */
package com.google.firebase.appindexing;

import android.os.Bundle;

import com.google.android.gms.internal.h.ey;
import com.google.firebase.appindexing.builders.IndexableBuilder;

public interface Indexable {
    final class Builder extends IndexableBuilder<Builder> {
        public Builder() {
            this("Thing");
        }

        private Builder(String type) {
            super(type);
        }
    }

    interface Metadata {
        final class Builder {
            public boolean a_4 = ey.a.g().zzqb;
            public int b = ey.a.g().zzqc;
            public String c = ey.a.g().zzqd;
            public final Bundle bundle = new Bundle();
        }
    }
}
