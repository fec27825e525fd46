package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's job: the service class name and the tag. */
public final class Job {
    public final String service;
    public final String tag;

    Job(String service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    /** The job builder: the service class name and the tag. */
    public static final class Builder {
        public String service;
        public String tag;

        public Builder(Object validator) {
        }

        public final Job build() {
            return new Job(service, tag);
        }
    }
}
