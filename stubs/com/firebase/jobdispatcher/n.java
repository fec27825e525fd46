package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's job: the service class name and the tag. */
public final class n {
    public final String a;
    public final String b;

    n(String service, String tag) {
        a = service;
        b = tag;
    }

    /** The job builder: {@code a} is the service class name, {@code c} the tag. */
    public static final class a {
        public String a;
        public String c;

        public a(Object validator) {
        }

        public final n j() {
            return new n(a, c);
        }
    }
}
