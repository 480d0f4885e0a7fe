// Stand-in for the Firebase Realtime Database: a small in-process database, one per app process,
// loaded from a JSON file (system property firebase.database.file, default stubs/database.json).
// Child events are posted to the main looper, never delivered inside the call that causes them.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;
	private static Object owner;

	private final Map<String, Object> root;
	private final List<Registration> registrations = new ArrayList<>();

	private static class Registration {
		final List<String> path;
		final ChildEventListener listener;
		boolean active;

		Registration(List<String> path, ChildEventListener listener) {
			this.path = path;
			this.listener = listener;
		}
	}

	private FirebaseDatabase(Map<String, Object> root) {
		this.root = root;
	}

	public static synchronized FirebaseDatabase getInstance() {
		Object app = ActivityThread.currentApplication();
		// A new application object gets a fresh database reloaded from the file. The library
		// instead keeps one instance per app and syncs it with the server.
		if (instance == null || owner != app) {
			instance = new FirebaseDatabase(load());
			owner = app;
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, split(new ArrayList<>(), path));
	}

	// ---- package-private operations used by DatabaseReference ----

	static List<String> split(List<String> into, String path) {
		// Unlike the library, which rejects paths containing '.', '#', '$', '[' or ']' with an
		// exception, this drops empty segments and checks nothing.
		if (path != null) {
			for (String s : path.split("/")) {
				if (!s.isEmpty()) {
					into.add(s);
				}
			}
		}
		return into;
	}

	void addListener(List<String> path, ChildEventListener listener) {
		Registration reg = new Registration(path, listener);
		registrations.add(reg);
		deliver(reg, () -> {
			reg.active = true;
			TreeMap<String, Object> children = children(path);
			String prev = null;
			for (Map.Entry<String, Object> e : children.entrySet()) {
				listener.onChildAdded(new DataSnapshot(e.getKey(), e.getValue()), prev);
				prev = e.getKey();
			}
		});
	}

	/** Stops the listener's events on path, those already posted included. */
	void removeListener(List<String> path, ChildEventListener listener) {
		registrations.removeIf(reg -> reg.listener == listener && reg.path.equals(path));
	}

	void update(List<String> path, Map<String, Object> values) {
		write(path, () -> {
			for (Map.Entry<String, Object> e : values.entrySet()) {
				List<String> target = split(new ArrayList<>(path), e.getKey());
				if (target.size() > path.size()) {
					setAt(target, normalize(e.getValue()));
				}
			}
		});
	}

	void remove(List<String> path) {
		write(path, () -> {
			if (path.isEmpty()) {
				root.clear();
			} else {
				setAt(path, null);
			}
		});
	}

	// ---- internals ----

	private void write(List<String> path, Runnable change) {
		List<Registration> affected = new ArrayList<>();
		Map<List<String>, TreeMap<String, Object>> before = new HashMap<>();
		for (Registration reg : registrations) {
			if (reg.active && related(reg.path, path)) {
				affected.add(reg);
				before.computeIfAbsent(reg.path, this::children);
			}
		}
		change.run();
		Map<List<String>, TreeMap<String, Object>> after = new HashMap<>();
		for (Registration reg : affected) {
			TreeMap<String, Object> old = before.get(reg.path);
			TreeMap<String, Object> now = after.computeIfAbsent(reg.path, this::children);
			ChildEventListener l = reg.listener;
			for (Map.Entry<String, Object> e : old.entrySet()) {
				if (!now.containsKey(e.getKey())) {
					DataSnapshot snap = new DataSnapshot(e.getKey(), e.getValue());
					deliver(reg, () -> l.onChildRemoved(snap));
				}
			}
			for (Map.Entry<String, Object> e : now.entrySet()) {
				if (!old.containsKey(e.getKey())) {
					DataSnapshot snap = new DataSnapshot(e.getKey(), e.getValue());
					String prev = now.lowerKey(e.getKey());
					deliver(reg, () -> l.onChildAdded(snap, prev));
				}
			}
			for (Map.Entry<String, Object> e : now.entrySet()) {
				if (old.containsKey(e.getKey()) && !old.get(e.getKey()).equals(e.getValue())) {
					DataSnapshot snap = new DataSnapshot(e.getKey(), e.getValue());
					String prev = now.lowerKey(e.getKey());
					deliver(reg, () -> l.onChildChanged(snap, prev));
				}
			}
		}
	}

	private static boolean related(List<String> a, List<String> b) {
		int n = Math.min(a.size(), b.size());
		return a.subList(0, n).equals(b.subList(0, n));
	}

	/** Deep copies of the direct children of the node at path, in key order. */
	@SuppressWarnings("unchecked")
	private TreeMap<String, Object> children(List<String> path) {
		// Keys are ordered as plain strings, so "10" comes before "9". The library instead puts
		// keys that parse as 32-bit integers first, in numeric order.
		TreeMap<String, Object> out = new TreeMap<>();
		Object node = root;
		for (String s : path) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(s) : null;
		}
		if (node instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
				out.put(e.getKey(), copy(e.getValue()));
			}
		}
		return out;
	}

	/** Sets (or removes, when value is null) the node at path; removes parent maps left empty. */
	@SuppressWarnings("unchecked")
	private void setAt(List<String> path, Object value) {
		List<Map<String, Object>> chain = new ArrayList<>();
		Map<String, Object> node = root;
		for (int i = 0; i < path.size() - 1; i++) {
			chain.add(node);
			Object next = node.get(path.get(i));
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new HashMap<String, Object>();
				node.put(path.get(i), next);
			}
			node = (Map<String, Object>) next;
		}
		String last = path.get(path.size() - 1);
		if (value == null) {
			node.remove(last);
		} else {
			node.put(last, value);
		}
		for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
			chain.get(i).remove(path.get(i));
			node = chain.get(i);
		}
	}

	/** Deep copy of a value as it would be stored: null and empty maps mean "no value". */
	@SuppressWarnings("unchecked")
	private static Object normalize(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		HashMap<String, Object> out = new HashMap<>();
		for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
			Object v = normalize(e.getValue());
			if (v != null) {
				out.put(String.valueOf(e.getKey()), v);
			}
		}
		return out.isEmpty() ? null : out;
	}

	@SuppressWarnings("unchecked")
	static Object copy(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		HashMap<String, Object> out = new HashMap<>();
		for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
			out.put(e.getKey(), copy(e.getValue()));
		}
		return out;
	}

	/** Posts an event of the registration, dropped when the listener is removed before it runs. */
	private void deliver(Registration reg, Runnable r) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (registrations.contains(reg)) {
				r.run();
			}
		});
	}

	private static HashMap<String, Object> load() {
		File file = new File(System.getProperty("firebase.database.file", "stubs/database.json"));
		if (!file.isFile()) {
			return new HashMap<>();
		}
		try {
			return fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read database file " + file, e);
		}
	}

	private static HashMap<String, Object> fromJson(JSONObject json) throws Exception {
		HashMap<String, Object> out = new HashMap<>();
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			Object v = json.get(key);
			if (v instanceof JSONObject) {
				HashMap<String, Object> child = fromJson((JSONObject) v);
				if (!child.isEmpty()) {
					out.put(key, child);
				}
			} else if (v != JSONObject.NULL) {
				// Numbers and booleans from the file become strings here. The library reads them
				// back as Long, Double or Boolean.
				out.put(key, v.toString());
			}
		}
		return out;
	}
}
