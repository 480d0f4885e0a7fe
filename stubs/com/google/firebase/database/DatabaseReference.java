// Stand-in for the Firebase Realtime Database: a reference to one path in the in-process database
// kept by FirebaseDatabase.
package com.google.firebase.database;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
	private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();
	private static long lastPushTime;
	private static final int[] lastRandom = new int[12];

	private final FirebaseDatabase database;
	private final List<String> path;

	DatabaseReference(FirebaseDatabase database, List<String> path) {
		this.database = database;
		this.path = Collections.unmodifiableList(path);
	}

	public DatabaseReference child(String key) {
		return new DatabaseReference(database, FirebaseDatabase.split(new ArrayList<>(path), key));
	}

	public DatabaseReference push() {
		return child(nextPushKey());
	}

	public String getKey() {
		return path.isEmpty() ? null : path.get(path.size() - 1);
	}

	/**
	 * Unlike the library, where updateChildren and removeValue return a Task that completes once
	 * the server accepts the write, these return nothing.
	 */
	public void updateChildren(Map<String, Object> values) {
		database.update(path, values);
	}

	public void removeValue() {
		database.remove(path);
	}

	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.addListener(path, listener);
		return listener;
	}

	public void removeEventListener(ChildEventListener listener) {
		database.removeListener(path, listener);
	}

	/** 8 chars of millisecond time, then 12 random chars, incremented within one millisecond. */
	private static synchronized String nextPushKey() {
		long now = System.currentTimeMillis();
		if (now == lastPushTime) {
			for (int i = lastRandom.length - 1; i >= 0; i--) {
				lastRandom[i] = (lastRandom[i] + 1) % 64;
				if (lastRandom[i] != 0) {
					break;
				}
			}
		} else {
			lastPushTime = now;
			for (int i = 0; i < lastRandom.length; i++) {
				lastRandom[i] = RANDOM.nextInt(64);
			}
		}
		char[] key = new char[20];
		long t = now;
		for (int i = 7; i >= 0; i--) {
			key[i] = PUSH_CHARS.charAt((int) (t % 64));
			t /= 64;
		}
		for (int i = 0; i < 12; i++) {
			key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
		}
		return new String(key);
	}
}
