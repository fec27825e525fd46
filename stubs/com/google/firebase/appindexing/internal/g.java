package com.google.firebase.appindexing.internal;

/**
 * Stand-in for the app-indexing service's action metadata type under its recovered name (a type
 * only).
 */
public final class g {}
