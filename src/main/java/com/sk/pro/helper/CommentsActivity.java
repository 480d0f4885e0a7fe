/*
 * Shows and posts the comments of one file, whose database key comes in the "key" intent extra and
 * picks the child under "comments". A child listener appends each stored comment to listmap, and a
 * two-line list view shows its name and text. Sending pushes a new comment with the signed-in
 * user's email name part. It then writes the file's "comments" count under "files" as the number
 * of listed rows plus one, so that count rests on how many comments the listener has already
 * delivered.
 */
package com.sk.pro.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentsActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private String key = "";
	/**
	 * Replaced with a fresh map before each write, so the comment write and the count write never
	 * share entries.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Backing list of the adapter; rows are appended in the order the listener receives them and
	 * are never removed here.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private SimpleAdapter adapter;
	
	private TextView title;
	private ListView listview1;
	private EditText comment;
	private Button send;
	
	private DatabaseReference files = _firebase.getReference("files");
	private DatabaseReference comments;
	private ChildEventListener _comments_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.comments);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		title = findViewById(R.id.title);
		listview1 = findViewById(R.id.listview1);
		comment = findViewById(R.id.comment);
		send = findViewById(R.id.send);
		key = getIntent().getStringExtra("key");
		title.setText(getIntent().getStringExtra("title"));
		comments = _firebase.getReference("comments").child(key);
		// Binds "name" to the first line and "comment" to the second line of the built-in two-line
		// row.
		adapter = new SimpleAdapter(this, listmap, android.R.layout.simple_list_item_2, new String[] {"name", "comment"}, new int[] {android.R.id.text1, android.R.id.text2});
		listview1.setAdapter(adapter);
		
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Text that is empty or only whitespace shows a message and writes nothing.
				if (comment.getText().toString().trim().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Write A Comment ");
					return;
				}
				map = new HashMap<>();
				// Keeps the text before the first "@", so an email whose local part is "ana" is
				// stored as "ana".
				map.put("name", FirebaseAuth.getInstance().getCurrentUser().getEmail().split("@")[0]);
				map.put("comment", comment.getText().toString().trim());
				// push() makes a new unique child key, so every comment is its own node; the
				// listener then adds it to the list.
				comments.push().updateChildren(map);
				map = new HashMap<>();
				// The count is stored as text; with three rows listed, this writes "4".
				map.put("comments", String.valueOf(listmap.size() + 1));
				files.child(key).updateChildren(map);
				comment.setText("");
			}
		});
		
		// Existing and newly added comments both arrive through onChildAdded; edits, moves and
		// removals of comments leave the list unchanged.
		_comments_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				// Each child is read as a map whose "name" and "comment" entries feed the adapter.
				listmap.add(_param1.getValue(_ind));
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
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
		// Attached after the adapter is set, so the first callbacks can already refresh the list.
		comments.addChildEventListener(_comments_child_listener);
	}
}
