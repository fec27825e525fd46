package com.google.firebase.events;

/**
 * Stand-in for Firebase's event publisher; nothing calls a member of it.
 */
public interface Publisher {}
