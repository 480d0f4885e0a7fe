/*
 * Forwards straight to Home and finishes, so pressing back from Home does not return here.
 */
package com.sk.pro.helper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainnActivity extends AppCompatActivity {
	
	private Intent i = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The launcher only opens the home screen.
		i.setClass(getApplicationContext(), HomeActivity.class);
		startActivity(i);
		finish();
	}
}
