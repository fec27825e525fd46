package com.google.android.gms.e;

/**
 * Stand-in for the play-services task that a call returns, under its recovered name. The stand-in
 * clients finish their work before they return, so every task is already complete.
 */
public class h<TResult> {}
