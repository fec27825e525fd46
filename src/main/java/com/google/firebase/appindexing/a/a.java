package com.google.firebase.appindexing.a;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.appindexing.internal.Thing;

public class a<T extends a<?>> {
    public Thing.a c;
    public String d;
    public final Bundle a;
    public final String b;

    protected a(String b) {
        Preconditions.checkNotNull(b);
        Preconditions.checkNotEmpty(b);
        // Each builder gets its own Bundle, so instances never share extras.
        a = new Bundle();
        this.b = b;
    }
}
