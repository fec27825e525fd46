package com.google.firebase.c;

import com.google.firebase.c_2;

/**
 * Declares no members; it only marks itself as a c_2.a.
 */
public final class a implements c_2.a {}
