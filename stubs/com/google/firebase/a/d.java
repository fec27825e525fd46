package com.google.firebase.a;

/**
 * Stand-in for Firebase's event publisher under its recovered name; nothing calls a member of it.
 */
public interface d {}
