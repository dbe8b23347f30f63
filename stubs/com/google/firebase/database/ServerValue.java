// Stands in for the Firebase Realtime Database client's ServerValue: a value that the database
// works out from what it holds when it stores it, so writes from several users add up.
package com.google.firebase.database;

public class ServerValue {
    final long delta;

    private ServerValue(long delta) {
        this.delta = delta;
    }

    /** Adds delta to the number stored where it is written; a missing number counts as 0. */
    public static Object increment(long delta) {
        return new ServerValue(delta);
    }
}
