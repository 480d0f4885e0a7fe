// Stand-in for the Firebase Realtime Database: names the wanted type in DataSnapshot.getValue.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
