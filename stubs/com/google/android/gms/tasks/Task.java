package com.google.android.gms.tasks;

/**
 * Stand-in for the play-services task that a call returns. The stand-in clients finish their work
 * before they return, so every task is already complete.
 */
public class Task<TResult> {}
