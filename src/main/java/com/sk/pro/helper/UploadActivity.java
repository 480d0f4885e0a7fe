/*
 * Publishes a new file entry for the signed-in user, whose uid initialize reads, so a user must be
 * signed in when the screen opens. On tap it checks the title and URL, then writes the file under
 * a fresh push key in "files" with zeroed counters and the current date. It seeds "Views" and
 * "Download" nodes for that key with the uploader's own marker and raises the user's "files" count
 * by one. The current count comes from a listener on "users" that copies this uid's value into
 * user_files; before it arrives, the count starts from "0".
 */
package com.sk.pro.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class UploadActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private String uid = "";
	/**
	 * The user's file count as text, kept current by the users listener.
	 */
	private String user_files = "0";
	private HashMap<String, Object> map = new HashMap<>();
	
	private EditText title;
	private EditText url;
	private EditText about;
	private Spinner category;
	private EditText custom_category;
	private Button upload;
	
	private DatabaseReference files = _firebase.getReference("files");
	private DatabaseReference Views = _firebase.getReference("Views");
	private DatabaseReference Download = _firebase.getReference("Download");
	private DatabaseReference users = _firebase.getReference("users");
	private ChildEventListener _users_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.upload);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		title = findViewById(R.id.title);
		url = findViewById(R.id.url);
		about = findViewById(R.id.about);
		category = findViewById(R.id.category);
		custom_category = findViewById(R.id.custom_category);
		upload = findViewById(R.id.upload);
		// Read once when the screen opens; every write below uses this uid.
		uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
		
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (title.getText().toString().trim().equals("") || url.getText().toString().trim().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Enter Title And Url ");
					return;
				}
				// push().getKey() only generates a key without writing, so every write below can
				// share it.
				final String _key = files.push().getKey();
				map = new HashMap<>();
				map.put("title", title.getText().toString().trim());
				// The spinner's text becomes the category; a list page shows the file only when
				// this text equals its category() exactly.
				map.put("category", category.getSelectedItem().toString());
				map.put("url", url.getText().toString().trim());
				map.put("about", about.getText().toString().trim());
				// The custom extension is saved only for "Script"; for other categories the field
				// is ignored even if filled.
				if (category.getSelectedItem().toString().equals("Script")) {
					map.put("custom_category", custom_category.getText().toString().trim());
				}
				map.put("uid", uid);
				// Two-digit day and month and a four-digit year, separated by slashes, in the
				// device's default locale and time zone.
				map.put("time", new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
				map.put("downloads", "0");
				map.put("views", "0");
				map.put("comments", "0");
				files.child(_key).updateChildren(map);
				// The details screen counts views and downloads only under an existing node.
				map = new HashMap<>();
				// The marker key is the uid with "views" appended; Download below uses the uid
				// with "downloads" appended.
				map.put(uid.concat("views"), "true");
				Views.child(_key).updateChildren(map);
				map = new HashMap<>();
				map.put(uid.concat("downloads"), "true");
				Download.child(_key).updateChildren(map);
				map = new HashMap<>();
				// Parsed as a double and cast to long, so "2" and "2.0" both become "3". Text that
				// is not a number throws NumberFormatException.
				map.put("files", String.valueOf((long)(Double.parseDouble(user_files) + 1)));
				users.child(uid).updateChildren(map);
				SketchwareUtil.showMessage(getApplicationContext(), "Upload Success ");
				// The screen closes straight after the writes are issued; none of them is awaited.
				finish();
			}
		});
		
		_users_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only this user's node is used; a node without "files" leaves the earlier value
				// in place.
				if (_param1.getKey().equals(uid) && _childValue.containsKey("files")) {
					user_files = _childValue.get("files").toString();
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				// Changes take the same path, so user_files follows later updates to the count.
				onChildAdded(_param1, _param2);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		users.addChildEventListener(_users_child_listener);
	}
}
