/*
 * Base for indexable builders: the constructor rejects a null or empty type before storing it and
 * gives every builder a fresh Bundle. The self-typed parameter T lets subclasses such as
 * Indexable.Builder name themselves.
 */
package com.google.firebase.appindexing.builders;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.appindexing.internal.Thing;

public class IndexableBuilder<T extends IndexableBuilder<?>> {
    public Thing.a c;
    public String d;
    public final Bundle bundle;
    public final String type;

    protected IndexableBuilder(String type) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotEmpty(type);
        // Each builder gets its own Bundle, so instances never share extras.
        bundle = new Bundle();
        this.type = type;
    }
}
