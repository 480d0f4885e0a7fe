/*
 * Shows the details of one record in the database's "files" node, picked by the "key" intent
 * extra, lets the user download its file, and keeps its view and download counters up to date.
 * onCreate calls initialize, which binds the views and attaches child listeners to four nodes:
 * "files", "Download", "Views" and "users". It then calls initializeLogic, which reads the key,
 * loads ads and keeps the download row disabled. The listeners fill shared fields such as url,
 * viewCount, total_download and the uploader fields, and later steps read those fields. The
 * download button calls _download, which queues the file with DownloadManager, polls its progress
 * on a worker thread and, on success, raises the counters and shows a rewarded ad.
 */
package com.sk.pro.helper;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.util.Linkify;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields below carry state between database callbacks, click handlers and the download polling
 * thread. Counters are kept as strings and are parsed to double each time they are used.
 */
public class DownloadActivity extends AppCompatActivity {

	/**
	 * Timer used for one task, the how-to-use check run one second after start. onDestroy cancels
	 * it.
	 */
	private Timer _timer = new Timer();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Empty until the files listener sees a "url" child for this record. The download row stays
	 * disabled until then.
	 */
	private String url = "";
	/**
	 * Compared with every child key the listeners receive. Only the child whose key equals it
	 * fills the screen.
	 */
	private String intentKey = "";
	private String shareDomainLink = "";
	
	private HashMap<String, Object> downloadMap = new HashMap<>();
	private String downloads = "";
	private String key = "";
	private HashMap<String, Object> userMap = new HashMap<>();
	private String userdownloads = "";
	private String uid = "";
	private HashMap<String, Object> dataMap = new HashMap<>();
	private String down_key = "";
	private String title_n = "";
	private String fileName = "";
	private String filePath = "";
	private String outputFileName = "";
	private String outputFolder = "";
	private String cachedCategory = "";
	private String customFileName = "";
	private String category = "";
	/**
	 * Suffix that _Customize adds to "Script" file names. Each files handler sets it before
	 * calling _Customize, so within one snapshot the suffix is always current.
	 */
	private String custom_category = "";
	/**
	 * Address opened by the linear32 row. The row stays hidden and disabled until a "demo" value
	 * arrives.
	 */
	private String demo = "";
	private String fileNaame = "";
	/**
	 * Set to "ad" once a rewarded ad has loaded, and reset to "" in initializeLogic.
	 */
	private String adStatus = "";
	private HashMap<String, Object> downloadsUpdate = new HashMap<>();
	/**
	 * Download count of the record as text. It is parsed and raised by one when a download
	 * succeeds, and subtracted from the uploader's total when the file is deleted.
	 */
	private String total_download = "";
	private String total_likes = "";
	/**
	 * An empty string means the files listener has not yet reported the "views" count, so the
	 * Views listener cannot raise it yet.
	 */
	private String viewCount = "";
	/**
	 * Views snapshot that arrived before viewCount was known. The files listener replays it once
	 * the count arrives, then sets this back to null.
	 */
	private DataSnapshot pendingViews;
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Holds "true" or "false" as text. Only "false" lets a finished download raise the counters
	 * and record this user.
	 */
	private String alreadyDownloaded = "";
	/**
	 * Holds the same intent extra as intentKey. It is used as the child path for every write and
	 * is passed on to the comments and how-to-use screens.
	 */
	private String fileKey = "";
	private boolean isFlagged = false;
	private String total_comments = "";
	private HashMap<String, Object> downloadRecord = new HashMap<>();
	private HashMap<String, Object> viewsRecord = new HashMap<>();
	/**
	 * Set from the record's "uid". The users listener matches it to find the uploader's name and
	 * totals, and delete and download use it to update that user.
	 */
	private String uploader_uid = "";
	private String uploader_files = "";
	private String uploader_downloads = "";
	private HashMap<String, Object> uploaderUpdate = new HashMap<>();
	private ArrayList<String> all_keys = new ArrayList<>();
	
	/**
	 * The four references below, to "files", "Download", "Views" and "users", each get one child
	 * listener in initialize. onDestroy removes those listeners.
	 */
	private DatabaseReference files = _firebase.getReference("files");
	private ChildEventListener _files_child_listener;
	/**
	 * One Intent object is reused for every screen launched from here. Class, extras and flags set
	 * by an earlier launch stay on it for later ones.
	 */
	private Intent launchIntent = new Intent();
	private DatabaseReference Download = _firebase.getReference("Download");
	private ChildEventListener _Download_child_listener;
	private DatabaseReference Views = _firebase.getReference("Views");
	private ChildEventListener _Views_child_listener;
	private DatabaseReference users = _firebase.getReference("users");
	private ChildEventListener _users_child_listener;
	private Intent commentsIntent = new Intent();
	
	/**
	 * Null until the load callback runs. _download calls show inside a try block, so an ad that
	 * has not loaded does not stop the flow.
	 */
	private RewardedAd rewardedAd;
	private String _reward_ad_unit_id;
	
	private RewardedAdLoadCallback _v_rewarded_ad_load_callback;
	private FullScreenContentCallback _v_full_screen_content_callback;
	private OnUserEarnedRewardListener _v_on_user_earned_reward_listener;
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout backlayout;
	private LinearLayout frontlayout;
	private LinearLayout base;
	private ScrollView vscroll2;
	private LinearLayout linear73;
	private LinearLayout linearr1;
	private LinearLayout linear_2;
	private LinearLayout linear4;
	private LinearLayout linear32;
	private LinearLayout linear71;
	private AdView adview1;
	private TextView textview68;
	private TextView textview69;
	private TextView textview71;
	private LinearLayout linear70;
	private TextView textview52;
	private LinearLayout linear40;
	private LinearLayout linear69;
	private TextView textview12;
	private LinearLayout linear66;
	private LinearLayout linear67;
	private LinearLayout linear68;
	private CardView linear_icon;
	private LinearLayout linear64;
	private ImageView icon;
	private TextView textview70;
	private LinearLayout linear65;
	private TextView size;
	private LinearLayout linear43;
	private LinearLayout linear14;
	private LinearLayout linear48;
	private LinearLayout linear49;
	private LinearLayout linear50;
	private LinearLayout linear51;
	private LinearLayout linear52;
	private LinearLayout linear53;
	private LinearLayout linear54;
	private ImageView imageview10;
	private TextView textview60;
	private ImageView imageview12;
	private TextView textview62;
	private ImageView imageview13;
	private TextView textview64;
	private ImageView imageview14;
	private TextView textview66;
	private LinearLayout linear_download;
	private TextView textview_download;
	private TextView textview14;
	private ImageView imageview3;
	private ScrollView vscroll3;
	private LinearLayout linear41;
	private HorizontalScrollView hscroll2;
	private LinearLayout linear55;
	private CardView cardview7;
	private CardView cardview8;
	private CardView cardview9;
	private ImageView imageview5;
	private ImageView imageview6;
	private ImageView imageview7;
	private TextView textview50;
	private TextView textview51;
	private TextView textview5;
	private TextView textview46;
	private TextView textview48;
	private TextView textview49;
	private ImageView imageview15;
	
	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	private OnCompleteListener<Void> auth_updateEmailListener;
	private OnCompleteListener<Void> auth_updatePasswordListener;
	private OnCompleteListener<Void> auth_emailVerificationSentListener;
	private OnCompleteListener<Void> auth_deleteUserListener;
	private OnCompleteListener<AuthResult> auth_phoneAuthListener;
	private OnCompleteListener<Void> auth_updateProfileListener;
	private OnCompleteListener<AuthResult> auth_googleSignInListener;
	private SharedPreferences how_to_use;
	private TimerTask timerTask;
	/**
	 * prog is created lazily by _progressDialog and coreprog by _Custom_loading. _download uses
	 * its own local dialog, also named prog.
	 */
	private ProgressDialog prog;
	private ProgressDialog coreprog;
	private ProgressDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.download);
		// initialize must run first, because initializeLogic uses the views it binds and the
		// listeners it creates.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		
		// Must be assigned before initializeLogic, which passes it to RewardedAd.load.
		_reward_ad_unit_id = "YOUR_REWARDED_AD_UNIT_ID";
		initializeLogic();
		// Asks for both storage permissions if either one is denied, using request code 1000. The
		// request does not block: initializeLogic has already run by this point.
		if ((ContextCompat.checkSelfPermission(DownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) || (ContextCompat.checkSelfPermission(DownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
			ActivityCompat.requestPermissions(DownloadActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	/**
	 * The child listeners are attached here, before initializeLogic sets intentKey. This works
	 * because database events are delivered on the main thread, so none can be handled until
	 * onCreate returns.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar returns the toolbar set just above, so it is not null here.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		backlayout = findViewById(R.id.backlayout);
		frontlayout = findViewById(R.id.frontlayout);
		base = findViewById(R.id.base);
		vscroll2 = findViewById(R.id.vscroll2);
		linear73 = findViewById(R.id.linear73);
		linearr1 = findViewById(R.id.linearr1);
		linear_2 = findViewById(R.id.linear_2);
		linear4 = findViewById(R.id.linear4);
		linear32 = findViewById(R.id.linear32);
		linear71 = findViewById(R.id.linear71);
		adview1 = findViewById(R.id.adview1);
		textview68 = findViewById(R.id.textview68);
		textview69 = findViewById(R.id.textview69);
		textview71 = findViewById(R.id.textview71);
		linear70 = findViewById(R.id.linear70);
		textview52 = findViewById(R.id.textview52);
		linear40 = findViewById(R.id.linear40);
		linear69 = findViewById(R.id.linear69);
		textview12 = findViewById(R.id.textview12);
		linear66 = findViewById(R.id.linear66);
		linear67 = findViewById(R.id.linear67);
		linear68 = findViewById(R.id.linear68);
		linear_icon = findViewById(R.id.linear_icon);
		linear64 = findViewById(R.id.linear64);
		icon = findViewById(R.id.icon);
		textview70 = findViewById(R.id.textview70);
		linear65 = findViewById(R.id.linear65);
		size = findViewById(R.id.size);
		linear43 = findViewById(R.id.linear43);
		linear14 = findViewById(R.id.linear14);
		linear48 = findViewById(R.id.linear48);
		linear49 = findViewById(R.id.linear49);
		linear50 = findViewById(R.id.linear50);
		linear51 = findViewById(R.id.linear51);
		linear52 = findViewById(R.id.linear52);
		linear53 = findViewById(R.id.linear53);
		linear54 = findViewById(R.id.linear54);
		imageview10 = findViewById(R.id.imageview10);
		textview60 = findViewById(R.id.textview60);
		imageview12 = findViewById(R.id.imageview12);
		textview62 = findViewById(R.id.textview62);
		imageview13 = findViewById(R.id.imageview13);
		textview64 = findViewById(R.id.textview64);
		imageview14 = findViewById(R.id.imageview14);
		textview66 = findViewById(R.id.textview66);
		linear_download = findViewById(R.id.linear_download);
		textview_download = findViewById(R.id.textview_download);
		textview14 = findViewById(R.id.textview14);
		imageview3 = findViewById(R.id.imageview3);
		vscroll3 = findViewById(R.id.vscroll3);
		linear41 = findViewById(R.id.linear41);
		hscroll2 = findViewById(R.id.hscroll2);
		linear55 = findViewById(R.id.linear55);
		cardview7 = findViewById(R.id.cardview7);
		cardview8 = findViewById(R.id.cardview8);
		cardview9 = findViewById(R.id.cardview9);
		imageview5 = findViewById(R.id.imageview5);
		imageview6 = findViewById(R.id.imageview6);
		imageview7 = findViewById(R.id.imageview7);
		textview50 = findViewById(R.id.textview50);
		textview51 = findViewById(R.id.textview51);
		textview5 = findViewById(R.id.textview5);
		textview46 = findViewById(R.id.textview46);
		textview48 = findViewById(R.id.textview48);
		textview49 = findViewById(R.id.textview49);
		imageview15 = findViewById(R.id.imageview15);
		auth = FirebaseAuth.getInstance();
		how_to_use = getSharedPreferences("how_to_use", Activity.MODE_PRIVATE);
		
		// An empty or malformed demo address makes startActivity throw. The exception becomes a
		// toast instead of a crash.
		linear32.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				try {
					launchIntent.setAction(Intent.ACTION_VIEW);
					launchIntent.setData(Uri.parse(demo));
					startActivity(launchIntent);
				}
				catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Something Went Wrong ");
				}
			}
		});
		
		// Passes the title currently shown and fileKey, so the comments screen opens for the same
		// record.
		linear50.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				commentsIntent.setClass(getApplicationContext(), CommentsActivity.class);
				commentsIntent.putExtra("title", textview70.getText().toString());
				commentsIntent.putExtra("key", fileKey);
				startActivity(commentsIntent);
			}
		});
		
		// Passes url as it stands when the row is tapped. The row is enabled only after the files
		// listener has set url.
		linear_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_download(url, "");
			}
		});
		
		// Child events arrive for every record under "files", not just this one. Each handler
		// ignores every key except intentKey. onChildAdded also runs once for each existing child
		// when the listener is attached.
		_files_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// A key that matches no record leaves the screen empty and the download row
				// disabled.
				if (_childKey.equals(intentKey)) {
					// Read before _Customize below, so a "Script" title gets the suffix from this
					// same snapshot.
					if (_childValue.containsKey("custom_category")) {
						custom_category = _childValue.get("custom_category").toString();
					}
					// _Customize needs both values to set outputFileName and outputFolder. A
					// record missing either one keeps the previous name and folder, which start
					// out empty.
					if (_childValue.containsKey("title") && _childValue.containsKey("category")) {
						textview70.setText(_childValue.get("title").toString());
						textview49.setText(_childValue.get("category").toString());
						_Customize(_childValue.get("title").toString(), _childValue.get("category").toString());
					}
					// A stored icon address takes priority. Without one, _icons picks a built-in
					// image by category.
					if (_childValue.containsKey("icon")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("icon").toString())).into(icon);
					}
					else {
						if (_childValue.containsKey("category")) {
							_icons(_childValue.get("category").toString());
						}
					}
					if (_childValue.containsKey("size")) {
						textview64.setText(_childValue.get("size").toString().concat(""));
					}
					if (_childValue.containsKey("time")) {
						textview46.setText(_childValue.get("time").toString());
					}
					// Enabling the row here is what makes a download possible. Records without
					// "url" leave it disabled.
					if (_childValue.containsKey("url")) {
						url = _childValue.get("url").toString();
						linear_download.setEnabled(true);
					}
					if (_childValue.containsKey("demo")) {
						demo = _childValue.get("demo").toString();
						linear32.setEnabled(true);
						linear32.setVisibility(View.VISIBLE);
					}
					if (_childValue.containsKey("about")) {
						textview68.setVisibility(View.VISIBLE);
						textview69.setVisibility(View.VISIBLE);
						textview69.setText(_childValue.get("about").toString());
					}
					// The value is kept as text in total_download, so later arithmetic depends on
					// it parsing as a number.
					if (_childValue.containsKey("downloads")) {
						textview66.setText(_childValue.get("downloads").toString().concat(" Downloads"));
						total_download = _childValue.get("downloads").toString();
					}
					if (_childValue.containsKey("comments")) {
						textview62.setText(_childValue.get("comments").toString().concat(" Comments"));
						total_comments = _childValue.get("comments").toString();
					}
					// Views can be reported before this record arrives. In that case the Views
					// listener parks its snapshot in pendingViews and waits for viewCount to be
					// filled here.
					if (_childValue.containsKey("views")) {
						textview60.setText(_childValue.get("views").toString().concat(" Views"));
						viewCount = _childValue.get("views").toString();
						if (pendingViews != null) {
							// The views came first: count this user's view now that the count is known.
							_Views_child_listener.onChildAdded(pendingViews, null);
							pendingViews = null;
						}
					}
					if (_childValue.containsKey("uid")) {
						uploader_uid = _childValue.get("uid").toString();
					}
					// _ss_count shows one, two or three screenshot cards, or hides the whole
					// screenshot section.
					if (_childValue.containsKey("ss_count")) {
						_ss_count(_childValue.get("ss_count").toString());
					}
					// The click handler captures _childValue from this snapshot. A later snapshot
					// that has "ss1" installs a new handler with the new address.
					if (_childValue.containsKey("ss1")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss1").toString())).into(imageview5);
						imageview5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss1").toString());
								startActivity(launchIntent);
							}
						});
					}
					if (_childValue.containsKey("ss2")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss2").toString())).into(imageview6);
						imageview6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss2").toString());
								startActivity(launchIntent);
							}
						});
					}
					if (_childValue.containsKey("ss3")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss3").toString())).into(imageview7);
						imageview7.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss3").toString());
								startActivity(launchIntent);
							}
						});
					}
				}
			}
			
			// Same updates as onChildAdded, except that it never replays pendingViews.
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals(intentKey)) {
					if (_childValue.containsKey("custom_category")) {
						custom_category = _childValue.get("custom_category").toString();
					}
					if (_childValue.containsKey("title") && _childValue.containsKey("category")) {
						textview70.setText(_childValue.get("title").toString());
						textview49.setText(_childValue.get("category").toString());
						_Customize(_childValue.get("title").toString(), _childValue.get("category").toString());
					}
					if (_childValue.containsKey("icon")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("icon").toString())).into(icon);
					}
					else {
						if (_childValue.containsKey("category")) {
							_icons(_childValue.get("category").toString());
						}
					}
					if (_childValue.containsKey("size")) {
						textview64.setText(_childValue.get("size").toString().concat(""));
					}
					if (_childValue.containsKey("time")) {
						textview46.setText(_childValue.get("time").toString());
					}
					if (_childValue.containsKey("url")) {
						url = _childValue.get("url").toString();
						linear_download.setEnabled(true);
					}
					if (_childValue.containsKey("demo")) {
						demo = _childValue.get("demo").toString();
						linear32.setEnabled(true);
						linear32.setVisibility(View.VISIBLE);
					}
					if (_childValue.containsKey("about")) {
						textview68.setVisibility(View.VISIBLE);
						textview69.setVisibility(View.VISIBLE);
						textview69.setText(_childValue.get("about").toString());
					}
					if (_childValue.containsKey("downloads")) {
						textview66.setText(_childValue.get("downloads").toString().concat(" Downloads"));
						total_download = _childValue.get("downloads").toString();
					}
					if (_childValue.containsKey("comments")) {
						textview62.setText(_childValue.get("comments").toString().concat(" Comments"));
						total_comments = _childValue.get("comments").toString();
					}
					if (_childValue.containsKey("views")) {
						textview60.setText(_childValue.get("views").toString().concat(" Views"));
						viewCount = _childValue.get("views").toString();
					}
					if (_childValue.containsKey("uid")) {
						uploader_uid = _childValue.get("uid").toString();
					}
					if (_childValue.containsKey("ss_count")) {
						_ss_count(_childValue.get("ss_count").toString());
					}
					if (_childValue.containsKey("ss1")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss1").toString())).into(imageview5);
						imageview5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss1").toString());
								startActivity(launchIntent);
							}
						});
					}
					if (_childValue.containsKey("ss2")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss2").toString())).into(imageview6);
						imageview6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss2").toString());
								startActivity(launchIntent);
							}
						});
					}
					if (_childValue.containsKey("ss3")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss3").toString())).into(imageview7);
						imageview7.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss3").toString());
								startActivity(launchIntent);
							}
						});
					}
				}
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			// Uses the last value of the removed child to fill the same fields and views as an add
			// or change.
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals(intentKey)) {
					if (_childValue.containsKey("custom_category")) {
						custom_category = _childValue.get("custom_category").toString();
					}
					if (_childValue.containsKey("title") && _childValue.containsKey("category")) {
						textview70.setText(_childValue.get("title").toString());
						textview49.setText(_childValue.get("category").toString());
						_Customize(_childValue.get("title").toString(), _childValue.get("category").toString());
					}
					if (_childValue.containsKey("icon")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("icon").toString())).into(icon);
					}
					else {
						if (_childValue.containsKey("category")) {
							_icons(_childValue.get("category").toString());
						}
					}
					if (_childValue.containsKey("size")) {
						textview64.setText(_childValue.get("size").toString().concat(""));
					}
					if (_childValue.containsKey("time")) {
						textview46.setText(_childValue.get("time").toString());
					}
					if (_childValue.containsKey("url")) {
						url = _childValue.get("url").toString();
						linear_download.setEnabled(true);
					}
					if (_childValue.containsKey("demo")) {
						demo = _childValue.get("demo").toString();
						linear32.setEnabled(true);
						linear32.setVisibility(View.VISIBLE);
					}
					if (_childValue.containsKey("about")) {
						textview68.setVisibility(View.VISIBLE);
						textview69.setVisibility(View.VISIBLE);
						textview69.setText(_childValue.get("about").toString());
					}
					if (_childValue.containsKey("downloads")) {
						textview66.setText(_childValue.get("downloads").toString().concat(" Downloads"));
						total_download = _childValue.get("downloads").toString();
					}
					if (_childValue.containsKey("comments")) {
						textview62.setText(_childValue.get("comments").toString().concat(" Comments"));
						total_comments = _childValue.get("comments").toString();
					}
					if (_childValue.containsKey("views")) {
						textview60.setText(_childValue.get("views").toString().concat(" Views"));
						viewCount = _childValue.get("views").toString();
					}
					if (_childValue.containsKey("uid")) {
						uploader_uid = _childValue.get("uid").toString();
					}
					if (_childValue.containsKey("ss_count")) {
						_ss_count(_childValue.get("ss_count").toString());
					}
					if (_childValue.containsKey("ss1")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss1").toString())).into(imageview5);
						imageview5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss1").toString());
								startActivity(launchIntent);
							}
						});
					}
					if (_childValue.containsKey("ss2")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss2").toString())).into(imageview6);
						imageview6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss2").toString());
								startActivity(launchIntent);
							}
						});
					}
					if (_childValue.containsKey("ss3")) {
						Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("ss3").toString())).into(imageview7);
						imageview7.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								launchIntent.setClass(getApplicationContext(), ImagesActivity.class);
								launchIntent.putExtra("img", _childValue.get("ss3").toString());
								startActivity(launchIntent);
							}
						});
					}
				}
			}
			
			// Reads the error code and message but does nothing with them, so a failed listen
			// leaves the screen as it is.
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		files.addChildEventListener(_files_child_listener);
		
		// Stores the loaded ad for _download, which shows it after a successful download.
		_v_rewarded_ad_load_callback = new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd loadedAd) {
				
				rewardedAd = loadedAd;
				adStatus = "ad";
				
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// On failure rewardedAd stays null and adStatus keeps its value.
				final int _errorCode = loadAdError.getCode();
				final String _errorMessage = loadAdError.getMessage();
				
			}
		};
		
		_v_full_screen_content_callback = new FullScreenContentCallback() {
			@Override
			public void onAdShowedFullScreenContent() {
				
			}
			@Override
			public void onAdDismissedFullScreenContent() {
				
				
			}
			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				final int _errorCode = adError.getCode();
				final String _errorMessage = adError.getMessage();
				
			}
		};
		
		// Passed to rewardedAd.show in _download. It reads the reward amount and type but does not
		// act on them.
		_v_on_user_earned_reward_listener = new OnUserEarnedRewardListener() {
			@Override
			public void onUserEarnedReward(RewardItem rewardItem) {
				final int _rewardAmount = rewardItem.getAmount();
				final String _rewardType = rewardItem.getType();
				
			}
		};
		
		// Tracks whether the current user already has a download record for this file, so that
		// repeat downloads do not raise the counters.
		_Download_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals(intentKey)) {
					// The marker key is the user id followed by "downloads", for example
					// "u1downloads" for uid "u1". This matches what _download writes after a
					// success.
					if (_childValue.containsKey(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("downloads"))) {
						alreadyDownloaded = "true";
					}
					else {
						// If the file has no child under "Download", this listener never fires for
						// it, and the "false" set in initializeLogic stands.
						alreadyDownloaded = "false";
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals(intentKey)) {
					if (_childValue.containsKey(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("downloads"))) {
						alreadyDownloaded = "true";
					}
					else {
						alreadyDownloaded = "false";
					}
				}
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		Download.addChildEventListener(_Download_child_listener);
		
		// Raises the record's view count once per user, using a per-user marker under "Views" in
		// the same way downloads are tracked.
		_Views_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Closes the loading dialog for any Views child, matching or not. _Custom_loading
				// does nothing when coreprog was never created.
				_Custom_loading(false);
				if (_childKey.equals(intentKey)) {
					// Only a user without the uid-plus-"views" marker is counted, so reopening the
					// screen adds nothing.
					if (!_childValue.containsKey(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("views"))) {
						// The count is not known yet. The snapshot is kept and replayed by the
						// files listener, which avoids writing a count based on an empty string.
						if (viewCount.equals("")) {
							pendingViews = _param1;
							return;
						}
						map = new HashMap<>();
						// For example, viewCount "12" parses to 12.0, adding one gives 13.0, and
						// the long cast gives "13".
						map.put("views", String.valueOf((long)(Double.parseDouble(viewCount) + 1)));
						// The count and the marker are written as two separate updates: the new
						// count on the file, then the user's marker under "Views".
						files.child(fileKey).updateChildren(map);
						map.clear();
						viewsRecord = new HashMap<>();
						viewsRecord.put(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("views"), "true");
						Views.child(fileKey).updateChildren(viewsRecord);
						map.clear();
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		Views.addChildEventListener(_Views_child_listener);
		
		// Finds the uploader's child by uploader_uid. The uid comes from the files listener, so a
		// users child handled before that uid is known will not match.
		_users_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals(uploader_uid)) {
					if (_childValue.containsKey("name")) {
						// The uploader's name goes into both the size view and textview51.
						size.setText(_childValue.get("name").toString());
						textview51.setText(_childValue.get("name").toString());
					}
					if (_childValue.containsKey("files")) {
						uploader_files = _childValue.get("files").toString();
					}
					if (_childValue.containsKey("downloads")) {
						uploader_downloads = _childValue.get("downloads").toString();
					}
				}
				// Runs for every users child, matching or not. The first one to arrive swaps the
				// loading layout for the content.
				vscroll2.setVisibility(View.VISIBLE);
				linear73.setVisibility(View.GONE);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals(uploader_uid)) {
					if (_childValue.containsKey("name")) {
						size.setText(_childValue.get("name").toString());
						textview51.setText(_childValue.get("name").toString());
					}
					if (_childValue.containsKey("files")) {
						uploader_files = _childValue.get("files").toString();
					}
					if (_childValue.containsKey("downloads")) {
						uploader_downloads = _childValue.get("downloads").toString();
					}
				}
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals(uploader_uid)) {
					if (_childValue.containsKey("name")) {
						size.setText(_childValue.get("name").toString());
						textview51.setText(_childValue.get("name").toString());
					}
					if (_childValue.containsKey("files")) {
						uploader_files = _childValue.get("files").toString();
					}
					if (_childValue.containsKey("downloads")) {
						uploader_downloads = _childValue.get("downloads").toString();
					}
				}
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		users.addChildEventListener(_users_child_listener);
		
		// Each of the authentication completion listeners below reads success and the error
		// message and does nothing further with them.
		auth_updateEmailListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		auth_updatePasswordListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		auth_emailVerificationSentListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		auth_deleteUserListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		auth_phoneAuthListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		auth_updateProfileListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		auth_googleSignInListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		_auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		_auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				
			}
		};
	}
	
	private void initializeLogic() {
		setTitle("Download");
		// Without a "key" extra both keys stay empty. No record then matches, and the download row
		// stays disabled.
		if (getIntent().hasExtra("key")) {
			intentKey = getIntent().getStringExtra("key");
			fileKey = getIntent().getStringExtra("key");
		}
		// Starts loading the rewarded ad as soon as the screen opens, so it may be ready by the
		// time a download finishes.
		RewardedAd.load(this, _reward_ad_unit_id, new AdRequest.Builder().build(), _v_rewarded_ad_load_callback);
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			adview1.loadAd(adRequest);
		}
		// Only the download row gets the ripple and becomes clickable through the last argument.
		// The three other rows get a plain rounded background.
		_round_corner_and_ripple(linear_download, 360, 5, "#1d7a73", true);
		_round_corner_and_ripple(linear49, 153, 5, "#1d7a73", false);
		_round_corner_and_ripple(linear51, 153, 5, "#1d7a73", false);
		_round_corner_and_ripple(linear53, 153, 5, "#1d7a73", false);
		// Stays disabled until the files listener supplies url, and linear32 stays disabled until
		// it supplies demo.
		linear_download.setEnabled(false);
		linear32.setEnabled(false);
		icon.setImageResource(R.drawable.ic_extension_white);
		linear32.setVisibility(View.GONE);
		// The loading layout shows until the users listener runs and switches to the content
		// scroll view.
		linear73.setVisibility(View.VISIBLE);
		vscroll2.setVisibility(View.GONE);
		_removeScrollBar(vscroll2);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setElevation(12f);
		}
		alreadyDownloaded = "false";
		adStatus = "";
		textview68.setVisibility(View.GONE);
		textview69.setVisibility(View.GONE);
		// The anonymous GradientDrawable subclass sets corner radius and color inline and returns
		// itself, so the result can be passed straight to setBackground.
		imageview5.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(10, Color.TRANSPARENT));
		imageview6.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(10, Color.TRANSPARENT));
		imageview7.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(10, Color.TRANSPARENT));
		// Runs on the timer thread, so the check and the activity launch are posted to the UI
		// thread.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The how-to-use screen opens only when the stored preference is the exact
						// string "true". A missing key or any other value does nothing.
						if (how_to_use.contains("how_to_use")) {
							if (how_to_use.getString("how_to_use", "").equals("true")) {
								launchIntent.setClass(getApplicationContext(), HowToUseActivity.class);
								launchIntent.putExtra("key", fileKey);
								startActivity(launchIntent);
							}
						}
					}
				});
			}
		};
		// One run, 1000 ms after scheduling. It is not repeated.
		_timer.schedule(timerTask, 1000);
		Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/lo.gif")).into(imageview15);
	}
	
	/**
	 * Back always starts the home screen with CLEAR_TOP and finishes this activity, rather than
	 * returning to whatever screen opened it.
	 */
	@Override
	public void onBackPressed() {
		launchIntent.setClass(getApplicationContext(), HomeActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launchIntent);
		finish();
	}
	
	/**
	 * Adds items with ids 0, 1 and 2, which onOptionsItemSelected switches on. Item 2 is added
	 * only when the "uid_u" extra equals the signed-in user's uid.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu _menu) {
		MenuItem item0 = _menu.add(0, 0, 0, "Shere Link ");
		item0.setIcon(R.drawable.copy_link);
		item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		MenuItem item1 = _menu.add(0, 1, 0, "Report");
		item1.setIcon(R.drawable.copy_link);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		if (getIntent().hasExtra("uid_u")) {
			if (getIntent().getStringExtra("uid_u").equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
				MenuItem item2 = _menu.add(0, 2, 0, "Delete File");
				item2.setIcon(R.drawable.copy_link);
				item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			}
		}
		return super.onCreateOptionsMenu(_menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem _item) {
		int _id = _item.getItemId();
		final String _title = (String) _item.getTitle();
		switch (_id) {
			case 0:
			// Builds the share link from intentKey, so a record's link carries its own key as the
			// "key" parameter.
			_ShareLink("app-share.example", "p", "key=".concat(intentKey));
			SketchwareUtil.showMessage(getApplicationContext(), "Wait Shere");
			break;
			case 1:
			SketchwareUtil.showMessage(getApplicationContext(), "Coming Soon ");
			break;
			case 2:
			try {
				uploaderUpdate = new HashMap<>();
				// Both new totals are computed before anything is removed, so a value that fails
				// to parse throws here and nothing is deleted. For example, uploader downloads
				// "50" and file downloads "7" give "43", and files "5" gives "4".
				uploaderUpdate.put("downloads", String.valueOf((long)(Double.parseDouble(uploader_downloads) - Double.parseDouble(total_download))));
				uploaderUpdate.put("files", String.valueOf((long)(Double.parseDouble(uploader_files) - 1)));
				// The file record is removed first, then the uploader totals are updated. Both
				// writes run without waiting for the other to finish.
				files.child(fileKey).removeValue();
				users.child(uploader_uid).updateChildren(uploaderUpdate);
				uploaderUpdate.clear();
				SketchwareUtil.showMessage(getApplicationContext(), "File Delete Success ");
				launchIntent.setClass(getApplicationContext(), HomeActivity.class);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchIntent);
				finish();
			}
			catch (Exception e) {
				// Any exception in the delete steps lands here. The snackbar's action has an empty
				// handler, so tapping it only dismisses the bar.
				Snackbar.make(linear73, "Something Went Wrong ", Snackbar.LENGTH_LONG).setAction("Try Again ", new View.OnClickListener() {
					@Override
					public void onClick(View _v) {
						
					}
				}).show();
			}
			break;
			default:
			break;
		}
		// Returns the superclass result for every item, including the handled ones.
		return super.onOptionsItemSelected(_item);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the timer and removing the four listeners keeps their callbacks from touching
		// this screen after it is destroyed.
		_timer.cancel();
		files.removeEventListener(_files_child_listener);
		Download.removeEventListener(_Download_child_listener);
		Views.removeEventListener(_Views_child_listener);
		users.removeEventListener(_users_child_listener);
		if (adview1 != null) {
			adview1.destroy();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (adview1 != null) {
			adview1.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adview1 != null) {
			adview1.resume();
		}
	}
	
	/**
	 * Radius and elevation are cast to int. With _round_corner true the view also gets a grey
	 * ripple and becomes clickable. With false it gets only the rounded color fill.
	 */
	public void _round_corner_and_ripple(final View _view, final double _radius, final double _elevation, final String _bgColorCode, final boolean _round_corner) {
		if (_round_corner) {
			GradientDrawable round_and_ripple = new GradientDrawable();
			round_and_ripple.setColor(Color.parseColor(_bgColorCode));
			round_and_ripple.setCornerRadius((int)_radius);
			_view.setElevation((int)_elevation);
			// A single empty state set matches every state, so the grey ripple color applies
			// whatever the view's state.
			RippleDrawable ripple_effect = new RippleDrawable(new ColorStateList(new int[][] {new int[] {}}, new int[] {Color.parseColor("#9e9e9e")}), round_and_ripple, null);
			_view.setClickable(true);
			_view.setBackground(ripple_effect);
		}
		else {
			GradientDrawable round_and_ripple = new GradientDrawable();
			round_and_ripple.setColor(Color.parseColor(_bgColorCode));
			round_and_ripple.setCornerRadius((int)_radius);
			_view.setBackground(round_and_ripple);
			_view.setElevation((int)_elevation);
		}
	}
	
	
	/**
	 * _focus is the fill color and _pressed is the ripple color.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable GG = new GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// The stroke color is normalized to have one leading "#", so "1d7a73" and "#1d7a73" give
		// the same color.
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Shows a non-cancelable dialog from the material_dialog layout with the given title, message
	 * and button text. Links in the message become clickable.
	 */
	public void _TelegramDialog(final String _title, final String _msg, final String _icon, final String _b2) {
		final AlertDialog dialog1 = new AlertDialog.Builder(DownloadActivity.this).create(); View inflate = getLayoutInflater().inflate(R.layout.material_dialog, null);dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog1.setView(inflate);
		final TextView t1 = inflate.findViewById(R.id.t1);
		final TextView t2 = inflate.findViewById(R.id.t2);
		final TextView b2 = inflate.findViewById(R.id.b2);
		final LinearLayout bg = inflate.findViewById(R.id.bg);
		final LinearLayout l1 = inflate.findViewById(R.id.linear3);
		final ScrollView vscroll1 = inflate.findViewById(R.id.vscroll1);
		t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/unionsoftsans_bold.ttf"), Typeface.NORMAL);
		t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_regular.ttf"), Typeface.NORMAL);
		b2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_regular.ttf"), Typeface.NORMAL);
		t1.setText(_title);
		t2.setText(_msg);
		b2.setText(_b2);
		t1.setTextSize(23);
		t2.setTextSize(15);
		_removeScrollBar(vscroll1);
		_getLinks(t2, "");
		_rippleRoundStroke(bg, "#FFFFFF", "#000000", 15, 0, "#000000");
		_rippleRoundStroke(b2, "#ffffff", "#1d7a73", 5, 0, "#000000");
		// The button always dismisses the dialog, and goes home only when _b2 is exactly "Exit".
		// _download passes "Ok I Understand" as _b2, so that dialog just closes.
		b2.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { dialog1.dismiss();if (_b2.equals("Exit")) {
					
					launchIntent.setClass(getApplicationContext(), HomeActivity.class);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(launchIntent);
					finish();
				}
			
		} });
		// Not cancelable, so back and outside taps are ignored and only the button closes it.
		dialog1.setCancelable(false); dialog1.show();
	}
	
	
	public void _removeScrollBar(final View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	/**
	 * An empty colour uses a fixed blue for links. Any other value goes to Color.parseColor, which
	 * throws IllegalArgumentException on a string it cannot parse.
	 */
	public void _getLinks(final TextView _textview, final String _colour) {
		if (_colour.equals("")) {
			_textview.setClickable(true);
			android.text.util.Linkify.addLinks(_textview, Linkify.ALL);
			_textview.setLinkTextColor(Color.parseColor("#2196F3"));
			_textview.setLinksClickable(true);
		}
		else {
			_textview.setClickable(true);
			android.text.util.Linkify.addLinks(_textview, Linkify.ALL);
			_textview.setLinkTextColor(Color.parseColor(_colour));
			_textview.setLinksClickable(true);
		}
	}
	
	
	/**
	 * Reuses one dialog across calls: true creates it on first use and shows it with the new
	 * message, false dismisses it if it exists.
	 */
	public void _progressDialog(final boolean _status, final String _title, final String _txt) {
		if (_status) {
			if (prog == null) {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_txt);
			prog.show();
		}
		else {
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
	
	/**
	 * Builds a rounded, stroked background with or without a grey ripple. When _animation is true
	 * it also adds a touch listener that scales the view to 0.9 on press and back to 1 on release
	 * over _duration ms.
	 */
	public void _GradientDrawable(final View _view, final double _rad, final double _stroke, final double _elev, final String _color_value, final String _color_code, final boolean _ripple, final boolean _animation, final double _duration) {
		GradientDrawable gd = new GradientDrawable();
		if (_ripple){
			gd.setColor(Color.parseColor(_color_value));
			gd.setCornerRadius((int)_rad);
			gd.setStroke((int)_stroke, Color.parseColor(_color_code));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_elev);
			}
			RippleDrawable rd = new RippleDrawable(new ColorStateList(new int[][] { new int[] {  } }, new int[] { Color.parseColor("#9e9e9e") }), gd, null);
			_view.setClickable(true);
			_view.setBackground(rd);
		}
		else {
			gd.setColor(Color.parseColor(_color_value));
			gd.setCornerRadius((int)_rad);
			gd.setStroke((int)_stroke, Color.parseColor(_color_code));
			_view.setBackground(gd);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_elev);
			}
		}
		if (_animation) {
			_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View _view2, MotionEvent _event) {
					switch (_event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						{
							ObjectAnimator anm = new ObjectAnimator();
							anm.setTarget(_view);
							anm.setPropertyName("scaleX");
							anm.setFloatValues(0.9f);
							anm.setDuration((int)_duration);
							anm.start();
							anm = new ObjectAnimator();
									anm.setTarget(_view);
									anm.setPropertyName("scaleY");
									anm.setFloatValues(0.9f);
									anm.setDuration((int)_duration);
									anm.start();
									break;
								}
						case MotionEvent.ACTION_UP:
						{
							ObjectAnimator anm = new ObjectAnimator();
							anm.setTarget(_view);
							anm.setPropertyName("scaleX");
							anm.setFloatValues(1f);
							anm.setDuration((int)_duration);
							anm.start();
							anm = new ObjectAnimator();
									anm.setTarget(_view);
									anm.setPropertyName("scaleY");
									anm.setFloatValues(1f);
									anm.setDuration((int)_duration);
									anm.start();
									break;
								}
						default:
						break;
					}
					// Returning false lets the touch continue to the view's own handling, so
					// clicks still work alongside the scale animation.
					return false;
				}
			});
		}
		// Clipping to the outline makes the view's content follow the background's rounded
		// corners.
		_view.setClipToOutline(true);
	}
	
	
	/**
	 * All sizes are cast to int, and both colors go through Color.parseColor, which throws
	 * IllegalArgumentException on an unparseable string.
	 */
	public void _setProperties(final View _view, final double _st, final double _st_width, final String _st_color, final String _bd_color) {
		// Corner radius ; stroke width ; stroke color ; body color
		_view.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int radius, int width, int color, int bdcolor) {
					this.setCornerRadius(radius);
					this.setStroke(width,color);
					this.setColor(bdcolor);
					
					return this; 
				}
			}.getIns((int)_st, (int)_st_width, Color.parseColor(_st_color), Color.parseColor(_bd_color)));
	}
	
	
	public void _menu() {
		
	}
	
	public void _ShareLink(final String _root_url, final String _location, final String _location_parameters) {
		shareDomainLink = "https://".concat(_root_url.concat("/".concat(_location.concat("/?".concat(_location_parameters)))));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareDomainLink);
		startActivity(Intent.createChooser(intent, "Sk Pro Helper "));
		SketchwareUtil.showMessage(getApplicationContext(), "Share Link Copied");
		
	}
	
	
	/**
	 * Same drawing as _rippleRoundStroke: _c1 is the fill, _c2 the ripple color and _c3 the stroke
	 * color, which gets one leading "#" whatever its input.
	 */
	public void _RippleRpundStroke(final View _view, final String _c1, final String _c2, final double _rd, final double _stroke, final String _c3) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_c1));
		GG.setCornerRadius((float)_rd);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _c3.replace("#", "")));
		
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_c2)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Maps category to output file extension and folder. The title is trimmed and lowercased, so "
	 * My Proj " in "Project" becomes "my proj.swb". An unmatched category leaves both fields
	 * unchanged.
	 */
	public void _Customize(final String _title, final String _category) {
		if (_category.equals("Project")) {
			outputFileName = _title.trim().toLowerCase().concat(".swb");
			outputFolder = "/Sk Pro Helper/Projects/";
		}
		else {
			if (_category.equals("Json")) {
				outputFileName = _title.trim().toLowerCase().concat(".json");
				outputFolder = "/Sk Pro Helper/Blocks/";
			}
			else {
				if (_category.equals("Java")) {
					outputFileName = _title.trim().toLowerCase().concat(".txt");
					outputFolder = "/Sk Pro Helper/Java Codes/";
				}
				else {
					if (_category.equals("Library")) {
						outputFileName = _title.trim().toLowerCase().concat(".zip");
						outputFolder = "/Sk Pro Helper/Library/";
					}
					else {
						// Script names take custom_category verbatim after trimming. Any separator
						// such as a dot must be part of that value.
						if (_category.equals("Script")) {
							outputFileName = _title.toLowerCase().trim().concat(custom_category.trim());
							outputFolder = "/Sk Pro Helper/Script/";
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * true shows a borderless, transparent-background dialog with the loading animation, creating
	 * it on first use. false dismisses it if it exists.
	 */
	public void _Custom_loading(final boolean _option) {
		if (_option) {
			if (coreprog == null) {
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				// Window features must be requested before the dialog sets its content. Doing it
				// at creation, before the first show, meets that rule.
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			coreprog.show();
			// Set after show because the dialog installs its own layout when first shown. Calling
			// this afterwards replaces that layout with the custom one.
			coreprog.setContentView(R.layout.custom_loading);
			LinearLayout l1 = coreprog.findViewById(R.id.linear5);
			ImageView img = coreprog.findViewById(R.id.img);
			Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/lo.gif")).into(img);
		}
		else {
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	
	
	/**
	 * Queues url into the public Downloads directory under outputFolder, named outputFileName. A
	 * worker thread then follows progress every 500 ms, and the UI is updated through
	 * runOnUiThread.
	 */
	public void _download(final String _url, final String _progress) {
		FileUtil.makeDir(FileUtil.getPackageDataDir(getApplicationContext()));
		
		// Without an active connected network the else branch only shows a snackbar, and nothing
		// is queued.
		ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if(activeNetwork!=null && activeNetwork.isConnected()) {
			final String fileName = outputFileName;
			// The public Downloads directory name is joined with outputFolder, so the file lands
			// in the matching category folder there.
			String destinationDir = Environment.DIRECTORY_DOWNLOADS + outputFolder; // Set the destination directory
			File destinationFile = new File(Environment.getExternalStoragePublicDirectory(destinationDir).getPath());
			
			if (!destinationFile.exists()) {
				destinationFile.mkdirs();
			}
			
			final File targetFile = new File(destinationFile, fileName);
			// A name that resolves outside the target folder, such as one starting with "../", is
			// refused before anything is queued.
			if (!_isInsideFolder(destinationFile, targetFile)) {
				SketchwareUtil.showMessage(getApplicationContext(), "Something Went Wrong ");
				return;
			}
			
			final Uri destinationUri = Uri.fromFile(targetFile);
			
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(_url));
			request.setDescription("Downloader" + " - " + _url); // Set a description for the download request
			request.setTitle(fileName); // Set the title for the download request
			request.allowScanningByMediaScanner();
			// The system notification is shown while the download runs and stays after it
			// completes.
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationUri(destinationUri); // Set the destination URI
			
			DownloadManager manager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
			// The returned id is the only link between the poll loop and this download. Each query
			// filters on it.
			long downloadId = manager.enqueue(request);
			
			// Local dialog, separate from the prog field, so it is not shared with
			// _progressDialog.
			final ProgressDialog prog = new ProgressDialog(this);
			prog.setMax(100);
			prog.setIndeterminate(true);
			prog.setCancelable(false);
			prog.setCanceledOnTouchOutside(false);
			prog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			prog.setTitle("Downloader");
			
			// Polls every 500 ms until the download reports success or failure, or disappears from
			// DownloadManager.
			new Thread(new Runnable() {
				@Override
				public void run() {
						boolean downloading = true;
						while (downloading) {
								DownloadManager.Query query = new DownloadManager.Query();
								query.setFilterById(downloadId);
								Cursor cursor = manager.query(query);
								if (!cursor.moveToFirst()) {
										// The download was cancelled or removed: nothing is left to follow.
										cursor.close();
										runOnUiThread(new Runnable() { @Override public void run() { prog.dismiss(); } });
										break;
								}
								
								// The values are copied into finals before the cursor is closed
								// below, because the UI runnable runs later on another thread.
								final long bytes_downloaded = cursor.getLong(cursor
										.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
								final long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
								final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
								
								// The loop ends after this pass, but the pass still posts its UI
								// update, so the final status is always handled.
								if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
										downloading = false;
								}
								
								// Multiplying by 100L before dividing keeps the percentage in
								// whole numbers without overflow for normal sizes. For example,
								// 5000 of 20000 bytes gives 25. A total of zero or -1, which means
								// the size is unknown, gives 0.
								final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100L) / bytes_total) : 0;
								
								runOnUiThread(new Runnable() {
										@Override
										public void run() {
												// Update the progress dialog's message
												prog.setTitle("Downloading...");
												prog.setMessage("Downloading " + outputFileName + ".\n\nProgress - " + dl_progress + "%");
												prog.setProgress(dl_progress);
												prog.show();
												
												// Dismiss the progress dialog once, when the download completes
												if (status == DownloadManager.STATUS_SUCCESSFUL) {
														prog.dismiss();
														try {
																// Counters are raised only for a first download by
																// this user. All three writes share one try block,
																// so a parse failure skips the writes after it. For
																// example, total_download "9" becomes "10".
																if (alreadyDownloaded.equals("false")) {
																		downloadsUpdate = new HashMap<>();
																		downloadsUpdate.put("downloads", String.valueOf((long)(Double.parseDouble(total_download) + 1)));
																		files.child(fileKey).updateChildren(downloadsUpdate);
																		downloadsUpdate.clear();
																		uploaderUpdate = new HashMap<>();
																		uploaderUpdate.put("downloads", String.valueOf((long)(Double.parseDouble(uploader_downloads) + 1)));
																		users.child(uploader_uid).updateChildren(uploaderUpdate);
																		uploaderUpdate.clear();
																		downloadRecord = new HashMap<>();
																		downloadRecord.put(FirebaseAuth.getInstance().getCurrentUser().getUid().concat("downloads"), "true");
																		Download.child(fileKey).updateChildren(downloadRecord);
																		downloadRecord.clear();
																}
														} catch (Exception e) {
														}
														// If no ad loaded, rewardedAd is null and the
														// exception is caught, so the success dialog still
														// appears.
														try {
																rewardedAd.show(DownloadActivity.this, _v_on_user_earned_reward_listener);
														} catch (Exception e) {
														}
														// Shows the full local path of the saved file. The
														// "exit" argument lands in _icon, not in the button
														// text.
														_TelegramDialog("Info !", "Download File Saved In : " + destinationUri.getPath(), "exit", "Ok I Understand");
												} else {
														// A paused download keeps the dialog open and adds
														// "Paused" to the progress message.
														if (status == DownloadManager.STATUS_PAUSED) {
																prog.setMessage("Downloading " + outputFileName + ".\n\nProgress - " + dl_progress + "%" + "\nPaused");
														}
														if (status == DownloadManager.STATUS_FAILED) {
																prog.dismiss();
														}
												}
										}
								});
								// Closed on every pass, after its values are copied, so each query
								// releases its cursor.
								cursor.close();
								// An interrupt only shortens the wait, and polling continues.
								try { Thread.sleep(500); } catch (InterruptedException e) {}
						}
				}
			}).start();
		}else{
			// The snackbar text uses the same asset font as the dialogs.
			Snackbar snack = Snackbar.make(linear73, "No Internet Connection", Snackbar.LENGTH_LONG);
			TextView text_holder = snack.getView().findViewById(com.google.android.material.R.id.snackbar_text);
			text_holder.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_regular.ttf"));
			snack.setAction("TRY AGAIN", new View.OnClickListener() {@Override public void onClick(View v) {
						}
			}
			);
			// A custom duration of 3000 ms replaces the LENGTH_LONG given when the snackbar was
			// built.
			snack.setDuration(3000);
			snack.show(); 
		}
	}
	
	
	/**
	 * Canonical paths resolve "." and "..", so a name that climbs out of the folder is caught even
	 * when the raw path looks nested.
	 */
	private boolean _isInsideFolder(final File _folder, final File _target) {
		try {
			String base = _folder.getCanonicalPath();
			String path = _target.getCanonicalPath();
			// The separator is added before the prefix test so that a sibling folder sharing the
			// prefix, such as "Projects2" next to "Projects", does not pass.
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder, and the download is
			// refused.
			return false;
		}
	}
	
	
	/**
	 * The view is cast to LinearLayout, so any other view type throws ClassCastException. The next
	 * layout change inside it is animated over _duration ms.
	 */
	public void _TransitionManager(final View _layout, final double _duration) {
		LinearLayout layout = (LinearLayout) _layout;
		final AutoTransition transition = new AutoTransition();
		transition.setDuration((long)_duration);
		TransitionManager.beginDelayedTransition(layout, transition);
	}
	
	
	/**
	 * Uses the same five category names as _Customize. Any other category leaves the current icon
	 * and tint in place.
	 */
	public void _icons(final String _category) {
		if (_category.equals("Project")) {
			icon.setImageResource(R.drawable.cellphone_cog);
			icon.setColorFilter(0xff009688, PorterDuff.Mode.MULTIPLY);
			
		}
		else {
			if (_category.equals("Json")) {
				icon.setImageResource(R.drawable.ic_extension_white);
				icon.setColorFilter(0xff009688, PorterDuff.Mode.MULTIPLY);
			}
			else {
				if (_category.equals("Java")) {
					icon.setImageResource(R.drawable.all__3);
					icon.setColorFilter(0xff009688, PorterDuff.Mode.MULTIPLY);
				}
				else {
					if (_category.equals("Library")) {
						icon.setImageResource(R.drawable.all__4);
						icon.setColorFilter(0xff009688, PorterDuff.Mode.MULTIPLY);
					}
					else {
						if (_category.equals("Script")) {
							icon.setImageResource(R.drawable.all__2);
							icon.setColorFilter(0xff009688, PorterDuff.Mode.MULTIPLY);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Shortens a count to one decimal place with a K, M, B or T suffix. For example, 999 shows
	 * "999", 1500 shows "1.5K" and 2340000 shows "2.3M".
	 */
	public void _setCount(final TextView _view, final double _value) {
		if (_value < 1000) {
			_view.setText(String.valueOf((long)_value));
			return;
		}
		// DecimalFormat rounds half-even by default, so a halfway value rounds to the even tenth.
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		String prefix = null;
		double value = _value;
		    
		// Each branch divides by the power of 1000 that matches its suffix. Values of at least one
		// trillion all fall through to "T".
		if (_value < 1000000) {
			
			prefix = "K";
			value /= 1000.0;
		} else 
		if (_value < 1000000000) {
			prefix = "M";
			value /= 1000000.0;
		} 
		
		else if (_value < 1000000000000L) {
			prefix = "B";
			value /= 1000000000.0;
		} 
		
		else {
			prefix = "T";
			value /= 1000000000000L;
		}
		
		_view.setText(decimalFormat.format(value) + prefix);
	}
	
	
	/**
	 * "1", "2" and "3" show that many screenshot cards, compared as exact strings.
	 */
	public void _ss_count(final String _count) {
		if (_count.equals("1")) {
			cardview7.setVisibility(View.VISIBLE);
			cardview8.setVisibility(View.GONE);
			cardview9.setVisibility(View.GONE);
		}
		else {
			if (_count.equals("2")) {
				cardview7.setVisibility(View.VISIBLE);
				cardview8.setVisibility(View.VISIBLE);
				cardview9.setVisibility(View.GONE);
			}
			else {
				if (_count.equals("3")) {
					cardview7.setVisibility(View.VISIBLE);
					cardview8.setVisibility(View.VISIBLE);
					cardview9.setVisibility(View.VISIBLE);
				}
				else {
					// Any other value, including "0", hides the whole screenshot section and
					// leaves the cards' visibility unchanged.
					linear40.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Shows a short toast with the given text.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Returns a value from _min to _max inclusive. For example, 1 and 6 give nextInt(6) + 1, which
	 * is one of 1 to 6. If _max is less than _min, nextInt gets a non-positive bound and throws
	 * IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects only the positions still marked checked, as doubles. For example, a checked map of
	 * {2: true, 5: false} gives [2.0].
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the current display density. For example, 16 dp at density 2.0 is
	 * 32.0 pixels.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
