package com.google.firebase.c;

import com.google.firebase.FirebaseApp;

/**
 * Declares no members; it only marks itself as a FirebaseApp.a.
 */
public final class a implements FirebaseApp.a {}
