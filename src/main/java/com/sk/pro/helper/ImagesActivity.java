/*
 * Shows one image: the "img" extra is parsed as a URI, and Glide loads it into the layout's image
 * view.
 */
package com.sk.pro.helper;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class ImagesActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.images);
		imageview1 = findViewById(R.id.imageview1);
		// Glide is bound to the application context, so the load follows the app's lifecycle
		// rather than this activity's.
		Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("img"))).into(imageview1);
	}
}
