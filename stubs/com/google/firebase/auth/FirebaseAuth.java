// Stand-in for Firebase Auth: plain email/password accounts held in memory, one set per app process.
package com.google.firebase.auth;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
	private static FirebaseAuth instance;
	private static Object owner;

	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, FirebaseUser> users = new HashMap<>();
	private FirebaseUser currentUser;

	private FirebaseAuth() {
	}

	public static synchronized FirebaseAuth getInstance() {
		Object app = ActivityThread.currentApplication();
		if (instance == null || owner != app) {
			instance = new FirebaseAuth();
			owner = app;
		}
		return instance;
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public void signOut() {
		currentUser = null;
	}

	public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
		// Unlike the library, this stub checks neither email format nor password length (the
		// library rejects passwords under six characters), and it returns an already completed
		// task.
		String id = email.trim().toLowerCase(Locale.ROOT);
		if (users.containsKey(id)) {
			return Tasks.forException(new Exception("The email address is already in use by another account."));
		}
		FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email.trim());
		users.put(id, user);
		passwords.put(id, password);
		return signedIn(user);
	}

	public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
		String id = email.trim().toLowerCase(Locale.ROOT);
		if (!users.containsKey(id) || !passwords.get(id).equals(password)) {
			return Tasks.forException(new Exception("The password is invalid or the user does not exist."));
		}
		return signedIn(users.get(id));
	}

	private Task<AuthResult> signedIn(FirebaseUser user) {
		currentUser = user;
		AuthResult result = () -> user;
		return Tasks.forResult(result);
	}
}
