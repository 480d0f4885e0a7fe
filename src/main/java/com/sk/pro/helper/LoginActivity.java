/*
 * Signs a user in, or creates an account, with email and password, and then opens Home. Both
 * buttons first check the fields with _filled. Account creation writes a "users" node under the
 * new uid, then hands the same task to the sign-in listener. So success on either path opens Home,
 * and failure shows the error text. Both listeners are assigned inside initialize, before any
 * click can run, so the click handlers find them set.
 */
package com.sk.pro.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private HashMap<String, Object> map = new HashMap<>();
	
	private EditText email;
	private EditText password;
	private Button login;
	private Button create;
	
	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private DatabaseReference users = _firebase.getReference("users");
	private Intent i = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.login);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		email = findViewById(R.id.email);
		password = findViewById(R.id.password);
		login = findViewById(R.id.login);
		create = findViewById(R.id.create);
		auth = FirebaseAuth.getInstance();
		
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (_filled()) {
					// The email is trimmed but the password is used exactly as typed. The listener
					// is scoped to this activity, so it is dropped if the activity stops first.
					auth.signInWithEmailAndPassword(email.getText().toString().trim(), password.getText().toString()).addOnCompleteListener(LoginActivity.this, _auth_sign_in_listener);
				}
			}
		});
		
		create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (_filled()) {
					auth.createUserWithEmailAndPassword(email.getText().toString().trim(), password.getText().toString()).addOnCompleteListener(LoginActivity.this, _auth_create_user_listener);
				}
			}
		});
		
		_auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				// Empty when the task has no exception; only the sign-in listener shows this text.
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				if (_success) {
					// The details screen waits for a "users" child and counts on these numbers.
					map = new HashMap<>();
					// The name is the part of the email before the first "@".
					map.put("name", email.getText().toString().trim().split("@")[0]);
					// Counts are stored as text "0", the same form UploadActivity uses when it
					// increments "files".
					map.put("files", "0");
					map.put("downloads", "0");
					// After a successful creation the new account is the signed-in user, so this
					// is its uid.
					users.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(map);
				}
				// Both outcomes go to the sign-in listener, which opens Home on success or shows
				// the error on failure.
				_auth_sign_in_listener.onComplete(_param1);
			}
		};
		
		_auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				if (_success) {
					i.setClass(getApplicationContext(), HomeActivity.class);
					// CLEAR_TOP closes any screens above an existing Home in the task; finish()
					// also takes login off the back stack.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), _errorMessage);
				}
			}
		};
	}
	
	private boolean _filled() {
		// The password is not trimmed, so only a completely empty password is rejected here.
		if (email.getText().toString().trim().equals("") || password.getText().toString().equals("")) {
			SketchwareUtil.showMessage(getApplicationContext(), "Enter Email And Password ");
			return false;
		}
		return true;
	}
}
