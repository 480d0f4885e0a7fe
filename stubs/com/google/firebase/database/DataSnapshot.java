// Stand-in for the Firebase Realtime Database: an immutable copy of one child (key and value)
// taken when the event was produced.
package com.google.firebase.database;

public class DataSnapshot {
	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	/** A deep copy of the value: a HashMap<String, Object> for a map, else the leaf (a String). */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) FirebaseDatabase.copy(value);
	}
}
