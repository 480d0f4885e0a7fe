/*
 * A Home page fragment that lists the files of one category, named by category(). A child listener
 * on "files" passes every add, change and removal to _show. _show keeps listmap in step with the
 * database and refreshes an adapter that shows one title per row. Tapping a row opens the download
 * screen with the file's key and uploader uid when a user is signed in, and the login screen
 * otherwise.
 */
package com.sk.pro.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of Home: the files of one category, kept current by a listener on "files". The other
 * four pages extend it and name their category.
 */
public class JsonFragmentActivity extends Fragment {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Each row is a file's value map plus a "key" entry holding its database key; _show and the
	 * tap handler both rely on that entry.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private SimpleAdapter adapter;
	
	private ListView listview1;
	
	/**
	 * One Intent is reused for every tap; setClass replaces its target each time.
	 */
	private Intent i = new Intent();
	private DatabaseReference files = _firebase.getReference("files");
	private ChildEventListener _files_child_listener;
	
	/**
	 * The default is "Json"; subclasses return their own name. _show compares it to the file's
	 * "category" as an exact, case-sensitive string.
	 */
	protected String category() {
		return "Json";
	}
	
	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.json_fragment, _container, false);
		initialize(_savedInstanceState, _view);
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		listview1 = _view.findViewById(R.id.listview1);
		// Rows show only the "title" field.
		adapter = new SimpleAdapter(getContext(), listmap, android.R.layout.simple_list_item_1, new String[] {"title"}, new int[] {android.R.id.text1});
		listview1.setAdapter(adapter);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// The tapped position indexes listmap directly, because the adapter shows that
				// list in its own order.
				if (FirebaseAuth.getInstance().getCurrentUser() != null) {
					i.setClass(getContext(), DownloadActivity.class);
					i.putExtra("key", listmap.get(_param3).get("key").toString());
					i.putExtra("uid_u", listmap.get(_param3).get("uid").toString());
				}
				else {
					i.setClass(getContext(), LoginActivity.class);
				}
				startActivity(i);
			}
		});
		
		// Moves are ignored; row order is decided only by _show.
		_files_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				_show(_param1, true);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				// A change is handled as remove-and-reinsert, so a file whose category changes
				// leaves or joins this page.
				_show(_param1, true);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				// Passing false removes the row without adding it back.
				_show(_param1, false);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		files.addChildEventListener(_files_child_listener);
	}
	
	/** Drops the file's row, then adds it again when it is shown and of this page's category. */
	private void _show(final DataSnapshot _snapshot, final boolean _shown) {
		GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
		final String _childKey = _snapshot.getKey();
		final HashMap<String, Object> _childValue = _snapshot.getValue(_ind);
		// The default position is the end, so a new file is appended. A file already listed goes
		// back to its old index: with rows a, b, c, a change to b removes it at 1 and reinserts it
		// at 1.
		int _position = listmap.size();
		for (int _i = 0; _i < listmap.size(); _i++) {
			if (listmap.get(_i).get("key").equals(_childKey)) {
				listmap.remove(_i);
				_position = _i;
				break;
			}
		}
		// category() is the receiver, so a file with no "category" field simply does not match.
		if (_shown && category().equals(_childValue.get("category"))) {
			// The key is stored in the value so that later events for this file and taps on its
			// row can find it.
			_childValue.put("key", _childKey);
			listmap.add(_position, _childValue);
		}
		// The adapter is notified even when nothing was removed or added.
		adapter.notifyDataSetChanged();
	}
}
