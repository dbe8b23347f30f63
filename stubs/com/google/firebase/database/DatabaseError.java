// Stands in for the Firebase Realtime Database client's DatabaseError. The in-memory database of
// FirebaseDatabase never fails, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
