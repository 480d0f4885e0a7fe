/*
 * Helpers for Robolectric screen tests that run against the in-process database and auth. They
 * seed nodes, create signed-in accounts, read nodes back, start activities, and capture started
 * intents and visible text. start and read call idle() themselves, so work queued on the main
 * looper, including the database callbacks, has run before the result is used. After a bare put, a
 * test calls idle() itself.
 */
package com.sk.pro.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Shared steps of the screen tests: data in the in-process database, sign-in, starting screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	
	/**
	 * Runs every task queued on the main looper up to now.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** Writes key, value pairs into the node at path. */
	protected static void put(String path, String... keyValues) {
		HashMap<String, Object> map = new HashMap<>();
		// Arguments alternate key, value; put("files/k1", "title", "Buttons") sets only title. An
		// odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		// updateChildren merges, so fields not named here keep their values.
		FirebaseDatabase.getInstance().getReference(path).updateChildren(map);
	}
	
	/** Creates and signs in an account with its users node, as the login screen does. */
	protected static String signUp(String email) throws Exception {
		// getResult() throws unless the task has already finished, so this relies on the
		// in-process auth completing at once. The new account is then the signed-in user.
		String uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret").getResult().getUser().getUid();
		// Every account starts with "2" files and "5" downloads; DownloadActivityTest computes its
		// expected counts from these.
		put("users/" + uid, "name", email.split("@")[0], "files", "2", "downloads", "5");
		return uid;
	}
	
	/** The children of the node at path, as a listener on it first sees them. */
	protected static HashMap<String, Object> read(String path) {
		// Only onChildAdded fills the map, so the result holds the children delivered by the time
		// idle() returns.
		HashMap<String, Object> children = new HashMap<>();
		FirebaseDatabase.getInstance().getReference(path).addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot snapshot, String previous) {
				children.put(snapshot.getKey(), snapshot.getValue(new GenericTypeIndicator<Object>() {}));
			}
			@Override
			public void onChildChanged(DataSnapshot snapshot, String previous) {}
			@Override
			public void onChildRemoved(DataSnapshot snapshot) {}
			@Override
			public void onChildMoved(DataSnapshot snapshot, String previous) {}
			@Override
			public void onCancelled(DatabaseError error) {}
		});
		idle();
		return children;
	}
	
	/**
	 * Removes and returns the oldest intent started since the last call, or null when there is
	 * none.
	 */
	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
	
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() drives the activity through create, start and resume until it is visible.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}
	
	/** The texts a person sees on the screen, one a line. */
	protected static String screen(Activity activity) {
		// The first line is the activity's simple class name.
		StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
		texts(activity.getWindow().getDecorView(), out);
		return out.toString();
	}
	
	private static void texts(View view, StringBuilder out) {
		// isShown() also checks every ancestor, so a hidden view's whole subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped; each shown text is indented by two spaces.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
