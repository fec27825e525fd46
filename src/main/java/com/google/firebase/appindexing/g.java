package com.google.firebase.appindexing;

import android.os.Bundle;

import com.google.android.gms.internal.h.ey;

public interface g {
    final class a extends com.google.firebase.appindexing.a.a<a> {
        public a() {
            // Builders made with no arguments always get the type "Thing".
            this("Thing");
        }

        private a(String type) {
            super(type);
        }
    }

    interface b {
        final class a {
            /**
             * Each default is read from ey.a.g() whenever an instance is built.
             */
            public boolean a_4 = ey.a.g().zzqb;
            public int b = ey.a.g().zzqc;
            public String c = ey.a.g().zzqd;
            public final Bundle d = new Bundle();
        }
    }
}
