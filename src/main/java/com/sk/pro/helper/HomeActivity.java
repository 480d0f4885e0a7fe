/*
 * Runs the app's main screen: a five-page pager of file categories under a row of pill-shaped tab
 * buttons, a side drawer of links and dialogs, a banner ad, and a button that leads to upload or
 * login depending on the sign-in state. onCreate binds views and listeners in initialize, then
 * initializeLogic restyles them, wraps the front content in rounded cards, shows a loading dialog
 * and hides the button. A child listener on the remote database's "update" node ends that loading
 * state, shows the button and, when the published version is numerically higher than the installed
 * one, opens an update dialog that cannot be dismissed without its button. Tab clicks, pager
 * scrolls and back presses all end in _Tablayout or setCurrentItem, which keep the highlighted
 * label and the current page in step. The drawable helpers build GradientDrawable and
 * RippleDrawable backgrounds from hex color strings, which Color.parseColor must accept.
 */
package com.sk.pro.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the view references, the shared Intents and the loading dialog as fields, because the
 * anonymous listeners built in initialize and the helper methods below reach them only through
 * these fields.
 */
public class HomeActivity extends AppCompatActivity {
	
	
	private Timer _timer = new Timer();
	
	/**
	 * Installed version name, read once in initializeLogic and later parsed as a number against
	 * the remote version when the update child arrives.
	 */
	private String ver = "";
	/**
	 * version, description and update_link are copied from the remote "update" child each time
	 * onChildAdded receives it.
	 */
	private String version = "";
	private String description = "";
	private String update_link = "";
	private String package_name = "";
	private String back = "";
	private String cen = "";
	
	private ArrayList<String> list = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> FILES = new ArrayList<>();
	private ArrayList<String> all_key = new ArrayList<>();
	
	private AlertDialog.Builder dialog4;
	private AlertDialog.Builder dialog2;
	/**
	 * Built on the first _Custom_loading(true) and reused for every later show, so it is null
	 * until the loading dialog has been shown once.
	 */
	private ProgressDialog coreprog;
	private TimerTask t;
	private FragmentFragmentAdapter fragmentAdapter;
	
	private CoordinatorLayout _coordinator;
	private AppBarLayout _app_bar;
	private Toolbar _toolbar;
	private DrawerLayout _drawer;
	
	private ViewPager viewpager1;
	private LinearLayout linear7;
	private HorizontalScrollView hscroll1;
	private LinearLayout frontlayout;
	private LinearLayout backlayout;
	private LinearLayout linear6;
	private TextView json_txt;
	private TextView java_txt;
	private TextView library_txt;
	private TextView xml_txt;
	private LinearLayout xml_lay;
	private LinearLayout library_lay;
	private LinearLayout java_lay;
	private LinearLayout jsan_lay;
	private TextView project_txt;
	private LinearLayout project_lay;
	private LinearLayout _drawer_linear1;
	private ImageView _drawer_imageview1;
	private LinearLayout _drawer_linear5;
	private ImageView _drawer_close;
	private TextView _drawer_textview8;
	private LinearLayout _drawer_linear_home;
	private LinearLayout _drawer_linear_aboutapp;
	private LinearLayout _drawer_linear_about;
	private LinearLayout _drawer_linear_support;
	private LinearLayout _drawer_linear_rate;
	private LinearLayout _drawer_linear_other;
	private ImageView _drawer_home_img;
	private TextView _drawer_textview1;
	private ImageView _drawer_aboutapp_img;
	private TextView _drawer_textview2;
	private ImageView _drawer_about_img;
	private TextView _drawer_textview3;
	private ImageView _drawer_support_img;
	private TextView _drawer_textview4;
	private ImageView _drawer_rate_img;
	private TextView _drawer_textview6;
	private ImageView _drawer_other_img;
	private LinearLayout _drawer_linear_exit;
	private ImageView _drawer_exit_img;
	private TextView _drawer_textview7;
	private LinearLayout _drawer_linear2;
	private LinearLayout _drawer_linear3;
	private TextView _drawer_textview5;
	private LinearLayout _drawer_linear4;
	private FloatingActionButton _fab;
	private LinearLayout background;
	private LinearLayout linear3;
	private ImageView imageview1;
	private ImageView imageview5;
	private ImageView imageview2;
	private ImageView imageview7;
	private ImageView imageview3;
	private AdView adview1;
	private AdView abanner;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseAuth auth;
	private OnCompleteListener<Void> auth_deleteUserListener;
	private OnCompleteListener<Void> auth_emailVerificationSentListener;
	private OnCompleteListener<AuthResult> auth_googleSignInListener;
	private OnCompleteListener<AuthResult> auth_phoneAuthListener;
	private OnCompleteListener<Void> auth_updateEmailListener;
	private OnCompleteListener<Void> auth_updatePasswordListener;
	private OnCompleteListener<Void> auth_updateProfileListener;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	
	private double hd = 0;
	private String edittext_string = "";
	private double list_number = 0;
	private double list_number2 = 0;
	private ChildEventListener _update_child_listener;
	/**
	 * Shared by the drawer's home, support, rate and other handlers, which each set the action,
	 * data or class they need on this one object.
	 */
	private Intent drawer_intent = new Intent();
	/**
	 * Shared by the floating button and the update dialog's button.
	 */
	private Intent i = new Intent();
	/**
	 * Configured and started in _Image_Animation; it rotates the drawer's top image.
	 */
	private ObjectAnimator animation = new ObjectAnimator();
	/**
	 * The same reference attaches the child listener in initialize and removes it in onDestroy.
	 */
	private DatabaseReference update = _firebase.getReference("update");
	private Intent info_intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// setContentView must come before initialize, because every findViewById there looks up
		// views in the home layout; initializeLogic runs last since it loads an ad and styles the
		// views that initialize has bound.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar returns the toolbar here only because setSupportActionBar has just
		// installed it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		_fab = findViewById(R.id._fab);
		_drawer = findViewById(R.id._drawer);
		// The toggle ties the toolbar's navigation icon to the drawer, and syncState sets that
		// icon to match whether the drawer starts open or closed.
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(HomeActivity.this, _drawer, _toolbar, R.string.app_name, R.string.app_name); _drawer.addDrawerListener(_toggle); _toggle.syncState();
		LinearLayout _nav_view = findViewById(R.id._nav_view);
		backlayout = findViewById(R.id.backlayout);
		frontlayout = findViewById(R.id.frontlayout);
		background = findViewById(R.id.background);
		linear7 = findViewById(R.id.linear7);
		linear3 = findViewById(R.id.linear3);
		viewpager1 = findViewById(R.id.viewpager1);
		adview1 = findViewById(R.id.adview1);
		hscroll1 = findViewById(R.id.hscroll1);
		linear6 = findViewById(R.id.linear6);
		jsan_lay = findViewById(R.id.jsan_lay);
		project_lay = findViewById(R.id.project_lay);
		java_lay = findViewById(R.id.java_lay);
		library_lay = findViewById(R.id.library_lay);
		xml_lay = findViewById(R.id.xml_lay);
		imageview1 = findViewById(R.id.imageview1);
		json_txt = findViewById(R.id.json_txt);
		imageview5 = findViewById(R.id.imageview5);
		project_txt = findViewById(R.id.project_txt);
		imageview2 = findViewById(R.id.imageview2);
		java_txt = findViewById(R.id.java_txt);
		imageview7 = findViewById(R.id.imageview7);
		library_txt = findViewById(R.id.library_txt);
		imageview3 = findViewById(R.id.imageview3);
		xml_txt = findViewById(R.id.xml_txt);
		
		// Drawer children are looked up inside _nav_view, not the whole activity, because ids such
		// as linear1, linear3 and imageview1 also exist in the main content, and an activity-wide
		// search could return the wrong view.
		_drawer_linear1 = _nav_view.findViewById(R.id.linear1);
		_drawer_linear4 = _nav_view.findViewById(R.id.linear4);
		_drawer_linear3 = _nav_view.findViewById(R.id.linear3);
		_drawer_linear2 = _nav_view.findViewById(R.id.linear2);
		_drawer_linear_exit = _nav_view.findViewById(R.id.linear_exit);
		_drawer_imageview1 = _nav_view.findViewById(R.id.imageview1);
		_drawer_linear5 = _nav_view.findViewById(R.id.linear5);
		_drawer_close = _nav_view.findViewById(R.id.close);
		_drawer_textview8 = _nav_view.findViewById(R.id.textview8);
		_drawer_linear_home = _nav_view.findViewById(R.id.linear_home);
		_drawer_linear_aboutapp = _nav_view.findViewById(R.id.linear_aboutapp);
		_drawer_linear_about = _nav_view.findViewById(R.id.linear_about);
		_drawer_linear_support = _nav_view.findViewById(R.id.linear_support);
		_drawer_linear_rate = _nav_view.findViewById(R.id.linear_rate);
		_drawer_linear_other = _nav_view.findViewById(R.id.linear_other);
		_drawer_home_img = _nav_view.findViewById(R.id.home_img);
		_drawer_textview1 = _nav_view.findViewById(R.id.textview1);
		_drawer_aboutapp_img = _nav_view.findViewById(R.id.aboutapp_img);
		_drawer_textview2 = _nav_view.findViewById(R.id.textview2);
		_drawer_about_img = _nav_view.findViewById(R.id.about_img);
		_drawer_textview3 = _nav_view.findViewById(R.id.textview3);
		_drawer_support_img = _nav_view.findViewById(R.id.support_img);
		_drawer_textview4 = _nav_view.findViewById(R.id.textview4);
		_drawer_rate_img = _nav_view.findViewById(R.id.rate_img);
		_drawer_textview6 = _nav_view.findViewById(R.id.textview6);
		_drawer_other_img = _nav_view.findViewById(R.id.other_img);
		_drawer_textview5 = _nav_view.findViewById(R.id.textview5);
		_drawer_exit_img = _nav_view.findViewById(R.id.exit_img);
		_drawer_textview7 = _nav_view.findViewById(R.id.textview7);
		dialog2 = new AlertDialog.Builder(this);
		dialog4 = new AlertDialog.Builder(this);
		// Created here but attached to the pager only in initializeLogic, after its tab count is
		// set.
		fragmentAdapter = new FragmentFragmentAdapter(getApplicationContext(), getSupportFragmentManager());
		auth = FirebaseAuth.getInstance();
		
		viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int _param1, float _param2, int _param3) {
				
			}
			
			@Override
			public void onPageSelected(int _param1) {
				
			}
			
			// Called when a drag or settle starts or ends, not only when the page changes; reading
			// getCurrentItem each time and reapplying the matching tab keeps the label row in step
			// after a swipe. For example, a swipe that settles on page 2 ends with
			// _Tablayout(false, false, true, false, false), which shows only the Java label.
			@Override
			public void onPageScrollStateChanged(int _param1) {
				if (viewpager1.getCurrentItem() == 0) {
					_Tablayout(true, false, false, false, false);
				}
				else {
					if (viewpager1.getCurrentItem() == 1) {
						_Tablayout(false, true, false, false, false);
					}
					else {
						if (viewpager1.getCurrentItem() == 2) {
							_Tablayout(false, false, true, false, false);
						}
						else {
							if (viewpager1.getCurrentItem() == 3) {
								_Tablayout(false, false, false, true, false);
							}
							else {
								if (viewpager1.getCurrentItem() == 4) {
									_Tablayout(false, false, false, false, true);
								}
							}
						}
					}
				}
			}
		});
		
		// Each tab click passes exactly one true flag, and _Tablayout then moves the pager to the
		// matching page.
		jsan_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Tablayout(true, false, false, false, false);
			}
		});
		
		project_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Tablayout(false, true, false, false, false);
			}
		});
		
		java_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Tablayout(false, false, true, false, false);
			}
		});
		
		library_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Tablayout(false, false, false, true, false);
			}
		});
		
		xml_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Tablayout(false, false, false, false, true);
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// A signed-in user goes to the upload screen; without one, the login screen opens
				// with FLAG_ACTIVITY_CLEAR_TOP. Any exception from the launch is caught and
				// nothing is shown.
				try {
					if (FirebaseAuth.getInstance().getCurrentUser()!= null) {
						i.setClass(getApplicationContext(), UploadActivity.class);
						startActivity(i);
					}
					else {
						i.setClass(getApplicationContext(), LoginActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				} catch(Exception e) {}
			}
		});
		
		_update_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Whatever the child's key, its arrival ends the loading dialog from
				// initializeLogic and shows the button hidden at the end of that method.
				_Custom_loading(false);
				_fab.show();
				// Only the child keyed "update" is read, and its version, link and description
				// entries are each converted with toString.
				if (_childKey.equals("update")) {
					version = _childValue.get("version").toString();
					update_link = _childValue.get("link").toString();
					description = _childValue.get("description").toString();
					// The dialog appears only when the strings differ and the remote value parses
					// to a larger number. For example, installed "1.2" against remote "1.5" gives
					// 1.2 < 1.5 and shows it, while remote "1.0" shows nothing.
					if (!ver.equals(version)) {
						if (Double.parseDouble(ver) < Double.parseDouble(version)) {
							// Built from the dialog1 layout over a transparent window, so the
							// popup's look comes from the layout's own background rather than the
							// dialog frame.
							AlertDialog update_dialog = new AlertDialog.Builder(HomeActivity.this).create();
							View vieww = getLayoutInflater().inflate(R.layout.dialog1, null);
							update_dialog.setView(vieww);
							update_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							
							LinearLayout bg = vieww.findViewById(R.id.linear2);
							LinearLayout popuplayout1 = vieww.findViewById(R.id.linear3);
							LinearLayout popuplayout = vieww.findViewById(R.id.linear4);
							TextView title = vieww.findViewById(R.id.textview1);
							TextView message = vieww.findViewById(R.id.textview2);
							TextView button = vieww.findViewById(R.id.textview3);
							ImageView img1 = vieww.findViewById(R.id.imageview2);
							CardView card = vieww.findViewById(R.id.cardview1);
							title.setText("New Update ");
							message.setText(description);
							button.setText("Update Now ");
							// The backdrop gets a flat fill with no ripple, while the button gets
							// a ripple background and is made clickable.
							_setBackground(bg, 0, 0, "#1d7a73", false);
							_setBackground(button, 0, 0, "#1d7a73", true);
							button.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){
									update_dialog.dismiss();
									// Opens the published link with ACTION_VIEW, letting the
									// system pick an app that handles it.
									i.setAction(Intent.ACTION_VIEW);
									i.setData(Uri.parse(update_link));
									startActivity(i);
								}});
							// Back presses and outside taps cannot close this dialog; only its
							// button does.
							update_dialog.setCancelable(false);
							update_dialog.show();
						}
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				// No child comes when the read fails: end the loading and show the button anyway.
				_Custom_loading(false);
				_fab.show();
			}
		};
		// From here the listener stays attached until onDestroy removes it.
		update.addChildEventListener(_update_child_listener);
		
		_drawer_linear_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// finishAffinity closes this activity and the ones beneath it in the same task.
				_drawer.closeDrawer(GravityCompat.START);
				finishAffinity();
			}
		});
		
		_drawer_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
			}
		});
		
		_drawer_linear_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				try {
					// With a user signed in, that user is signed out and MainnActivity is started
					// with FLAG_ACTIVITY_CLEAR_TOP; with none, or if anything throws, only a short
					// message appears.
					if (FirebaseAuth.getInstance().getCurrentUser() !=null) {
						FirebaseAuth.getInstance().signOut();
						drawer_intent.setClass(getApplicationContext(), MainnActivity.class);
						drawer_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(drawer_intent);
						// Replacing the shared Intent drops the class and flag just set, so they
						// do not carry over to the support, rate and other handlers that reuse
						// drawer_intent.
						drawer_intent = new Intent();
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Something Wrong On This Account ");
					}
				} catch(Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Something Wrong On This Account ");
				}
			}
		});
		
		_drawer_linear_aboutapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				// Shows dialog1 over a transparent window; title and message are not set here, so
				// the layout's own text appears, and the button only dismisses.
				AlertDialog about_dialog = new AlertDialog.Builder(HomeActivity.this).create();
				View vieww = getLayoutInflater().inflate(R.layout.dialog1, null);
				about_dialog.setView(vieww);
				about_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				
				LinearLayout bg = vieww.findViewById(R.id.linear2);
				LinearLayout popuplayout1 = vieww.findViewById(R.id.linear3);
				LinearLayout popuplayout = vieww.findViewById(R.id.linear4);
				TextView title = vieww.findViewById(R.id.textview1);
				TextView message = vieww.findViewById(R.id.textview2);
				TextView button = vieww.findViewById(R.id.textview3);
				ImageView img1 = vieww.findViewById(R.id.imageview2);
				CardView card = vieww.findViewById(R.id.cardview1);
				_setBackground(bg, 0, 0, "#1d7a73", false);
				_setBackground(button, 0, 0, "#1d7a73", true);
				button.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){
						about_dialog.dismiss();
					}});
				about_dialog.show();
			}
		});
		
		_drawer_linear_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Unlike the other entries, this one starts InfoActivity without closing the
				// drawer first.
				info_intent.setClass(getApplicationContext(), InfoActivity.class);
				startActivity(info_intent);
			}
		});
		
		_drawer_linear_support.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				// startActivity throws when no app can handle the view request; the catch turns
				// that into a "Not Available" message.
				try {
					drawer_intent.setAction(Intent.ACTION_VIEW);
					drawer_intent.setData(Uri.parse("https://policy.example/privacy"));
					startActivity(drawer_intent);
				} catch(Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Not Available ");
				}
			}
		});
		
		_drawer_linear_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				// Uses the dialog layout with an ok button and a close icon; the ok button's
				// background gets an 18-pixel corner radius and 5 elevation, the backdrop 22 and
				// 5.
				AlertDialog dialog4 = new AlertDialog.Builder(HomeActivity.this).create();
				View vieww = getLayoutInflater().inflate(R.layout.dialog, null);
				dialog4.setView(vieww);
				dialog4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				
				LinearLayout bg = vieww.findViewById(R.id.linear2);
				LinearLayout popuplayout1 = vieww.findViewById(R.id.linear3);
				LinearLayout popuplayout = vieww.findViewById(R.id.linear4);
				LinearLayout layout1 = vieww.findViewById(R.id.linear5);
				LinearLayout layout2 = vieww.findViewById(R.id.linear6);
				LinearLayout ok_btn = vieww.findViewById(R.id.ok_btn);
				TextView title = vieww.findViewById(R.id.textview1);
				TextView message = vieww.findViewById(R.id.textview2);
				TextView button = vieww.findViewById(R.id.textview3);
				ImageView img1 = vieww.findViewById(R.id.imageview2);
				ImageView img2 = vieww.findViewById(R.id.close_btn);
				_setBackground(ok_btn, 18, 5, "#1d7a73", true);
				_setBackground(bg, 22, 5, "#ffffff", true);
				_setBackground(img2, 18, 0, "#FFFFFF", true);
				ok_btn.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){
						dialog4.dismiss();
						// The dialog is dismissed before the mailto request starts, and a failed
						// start only shows "Not Available".
						try {
							drawer_intent.setAction(Intent.ACTION_VIEW);
							drawer_intent.setData(Uri.parse("mailto:support@mail.example"));
							startActivity(drawer_intent);
						} catch(Exception e) {
							SketchwareUtil.showMessage(getApplicationContext(), "Not Available ");
						}
					}}); img2.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){
						dialog4.dismiss();
					}});
				dialog4.show();
			}
		});
		
		_drawer_linear_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				try {
					// Opens a web page through the shared Intent, with the same catch-and-message
					// handling as the support entry.
					drawer_intent.setAction(Intent.ACTION_VIEW);
					drawer_intent.setData(Uri.parse("https://apps.example/other"));
					startActivity(drawer_intent);
				} catch(Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Not Available ");
				}
			}
		});
		
		// Each of these completion listeners reads the task's success flag and error message and
		// does nothing more with them.
		auth_updateEmailListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		auth_updatePasswordListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		auth_emailVerificationSentListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		auth_deleteUserListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		auth_phoneAuthListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		auth_updateProfileListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		auth_googleSignInListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> _param1) {
				final boolean _success = _param1.isSuccessful();
				final String _errorMessage = _param1.getException() != null ? _param1.getException().getMessage() : "";
				
			}
		};
		
		_auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				
			}
		};
	}
	
	private void initializeLogic() {
		// Shown first, the loading dialog stays up until the update listener gets a child or its
		// read is cancelled.
		_Custom_loading(true);
		// Find the version of this package.
		package_name = "com.sk.pro.helper";try {
			// GET_ACTIVITIES is asked for, but only versionName is used. If the lookup
			// fails, a toast shows the exception and ver keeps its initial value.
			ver = getPackageManager().getPackageInfo(package_name, PackageManager.GET_ACTIVITIES).versionName;
		} catch (Exception e) {
		    showMessage(e.toString());
		}setTitle("Sk Pro Helper ");
		// Loads the banner after MobileAds.initialize in onCreate.
		AdRequest adReq = new AdRequest.Builder().build();
		adview1.loadAd(adReq);
		((AppBarLayout) _toolbar.getParent()).setStateListAnimator(null);
		// Two nested CardViews give frontlayout rounded white corners with a 50-pixel radius; the
		// outer card is shifted down 50 pixels, and the inner card gets a bottom margin of -5.
		CardView card = new CardView(this);
		LinearLayout.LayoutParams card_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		card.setLayoutParams(card_lp);
		card.setRadius(50f);
		card.setCardBackgroundColor(0xFFFFFFFF);
		card.setCardElevation(3f);
		card.setTranslationY(50f);
		CardView card1 = new CardView(this);
		LinearLayout.LayoutParams card_lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		card1.setLayoutParams(card_lp);
		card1.setRadius(50f);
		card1.setCardBackgroundColor(0xFFFFFFFF);
		card1.setCardElevation(3f);
		((ViewGroup.MarginLayoutParams)card1.getLayoutParams()).setMargins(0,0,0,-5);
		// frontlayout must leave backlayout before card1 can adopt it, since a view with a parent
		// cannot be added to another one.
		backlayout.removeView(frontlayout);
		backlayout.addView(card);
		card.addView(card1);
		card1.addView(frontlayout);
		// Rounds linear3 with a 25-pixel radius, 8 elevation and a gray press ripple.
		_round_corner_and_ripple(linear3, 25, 8, "#ffffff", true);
		back = "true";
		_Drawer_Ui();
		_Image_Animation();
		// The count must be set before setAdapter, because getCount reads tabCount and it starts
		// at 0, which would leave the pager empty.
		fragmentAdapter.setTabCount(5);
		viewpager1.setAdapter(fragmentAdapter);
		// Runs after the adapter is attached so its setCurrentItem(0) has a page to select.
		_Tablayout(true, false, false, false, false);
		_colorTransform(imageview1, "#2d7a73");
		_colorTransform(imageview5, "#2d7a73");
		_colorTransform(imageview2, "#2d7a73");
		_colorTransform(imageview7, "#2d7a73");
		_colorTransform(imageview3, "#2d7a73");
		// Stays hidden until the update node answers, through either onChildAdded or onCancelled.
		_fab.hide();
	}
	
	/**
	 * Back closes the drawer first; otherwise any page from 1 to 4 returns to page 0, and only on
	 * page 0 does back call finishAffinity. For example, back on Library (3) goes to Json (0), and
	 * a second back leaves. The toolbar's navigation click also routes here.
	 */
	@Override
	public void onBackPressed() {
		if (_drawer.isDrawerOpen(GravityCompat.START)) {
			_drawer.closeDrawer(GravityCompat.START);
		}
		else {
			try {
				if (viewpager1.getCurrentItem() == 4) {
					viewpager1.setCurrentItem(0);
				}
				else {
					if (viewpager1.getCurrentItem() == 3) {
						viewpager1.setCurrentItem(0);
					}
					else {
						if (viewpager1.getCurrentItem() == 2) {
							viewpager1.setCurrentItem(0);
						}
						else {
							if (viewpager1.getCurrentItem() == 1) {
								viewpager1.setCurrentItem(0);
							}
							else {
								finishAffinity();
							}
						}
					}
				}
			} catch(Exception e) {}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Replaces the default window animation with a fade each time the activity starts.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops database callbacks once the activity is gone; without it, a later change under the
		// node could call back into this destroyed activity.
		update.removeEventListener(_update_child_listener);
		if (adview1 != null) {
			// The banner follows the activity's lifecycle: paused in onPause, resumed in onResume
			// and destroyed here.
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
	 * Supplies the five category pages. As a FragmentStatePagerAdapter it may drop pages the user
	 * has moved away from and call getItem again later, so getItem builds a fresh fragment on
	 * every call instead of keeping one.
	 */
	public class FragmentFragmentAdapter extends FragmentStatePagerAdapter {
		int tabCount;
		Context context;
		public FragmentFragmentAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.context = context;
		}
		/**
		 * Must be called before the adapter is attached to the pager; initializeLogic passes 5,
		 * matching positions 0 to 4 below.
		 */
		public void setTabCount(int tbct) {
			this.tabCount = tbct;
		}
		@Override
		public int getCount() {
			return tabCount;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// The titles follow the same order as the tab flags in _Tablayout; a position outside
			// 0 to 4 yields null.
			return position == 0 ? "Json Files" : position == 1 ? "Project" : position == 2 ? "Java Files " : position == 3 ? "Library " : position == 4 ? "Xml Files" : null;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Position 0 is Json, 1 Project, 2 Java, 3 Library and 4 Xml, the same indexes
			// _Tablayout passes to setCurrentItem.
			return position == 0 ? new JsonFragmentActivity() : position == 1 ? new ProjectFragmentActivity() : position == 2 ? new JavaFragmentActivity() : position == 3 ? new LibraryFragmentActivity() : position == 4 ? new XmlFragmentActivity() : null;
		}
	}
	
	/**
	 * Clears any earlier filter and tints the whole image with one color; Color.parseColor throws
	 * IllegalArgumentException for a string it cannot read.
	 */
	public void _colorTransform (final ImageView _img, final String _color) {
		_img.clearColorFilter();
		_img.setColorFilter(Color.parseColor(_color));
	}
	
	
	/**
	 * With _CUSTOM_RIPPLE true the fill sits inside a gray press ripple and the view is made
	 * clickable; with false it gets a plain fill and its clickable state is left alone. Radius and
	 * elevation are cast to int, so 25.9 becomes 25.
	 */
	public void _round_corner_and_ripple (final View _v, final double _rad, final double _shadow, final String _color, final boolean _CUSTOM_RIPPLE) {
		if (_CUSTOM_RIPPLE) {
			android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
			d.setColor(Color.parseColor(_color));
			d.setCornerRadius((int)_rad);
			_v.setElevation((int)_shadow);
			// A single empty state set matches every state, so this one color is used for the
			// ripple whatever state the view is in.
			android.content.res.ColorStateList p = new
			android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#9e9e9e")});
			android.graphics.drawable.RippleDrawable rd = new android.graphics.drawable.RippleDrawable (p , d , null);
			_v.setClickable(true);
			_v.setBackground(rd);
		}
		else {
			GradientDrawable GG = new GradientDrawable();
			GG.setColor(Color.parseColor(_color));
			GG.setCornerRadius((int)_rad);
			_v.setBackground(GG);
			_v.setElevation((int)_shadow);
		}
	}
	
	
	/**
	 * The ripple has neither content nor mask layer, so it replaces the view's background with no
	 * fill and only the press ripple shows.
	 */
	public void _RippleEffects (final String _color, final View _view) {
		android.content.res.ColorStateList p = new
		android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_color)});
		android.graphics.drawable.RippleDrawable rp = new android.graphics.drawable.RippleDrawable (p , null , null);
		_view.setBackground (rp);
	}
	
	
	/**
	 * Fills the view with _color behind a ripple of _ripple_color and draws a stroke _stroke_size
	 * pixels wide; a size of 0, as the drawer's exit row uses, gives no visible border.
	 */
	public void _rightRoundedRipple (final View _view, final String _color, final String _ripple_color, final double _setStroke, final double _stroke_size, final String _stroke_color) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor (Color.parseColor(_color));
		
		// Only the right-hand corners are rounded.
		GG.setCornerRadii(new float[]{
			0,0,
			100,100,
			100,100,
			0,0
		});
		// Any '#' is stripped and one added back, so "ffffff" and "#ffffff" both become "#ffffff".
		GG.setStroke((int)_stroke_size, Color.parseColor("#"+_stroke_color.replace("#", "")));
		android.content.res.ColorStateList p = new
		android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_ripple_color)});
		android.graphics.drawable.RippleDrawable rp = new android.graphics.drawable.RippleDrawable(p, GG, null);
		_view.setBackground(rp);
	}
	
	
	/**
	 * ColorStateList takes the first state set that matches: the negative attribute means "not
	 * pressed", so an idle view shows _normal_state and a pressed one _pressed_state.
	 */
	public void _imageTint (final ImageView _imageview, final String _normal_state, final String _pressed_state) {
		_imageview.setImageTintList(new ColorStateList(new int[][] {
				new int[] {-android.R.attr.state_pressed}, 
				new int[] {android.R.attr.state_pressed}},
		new int[] {Color.parseColor(_normal_state), Color.parseColor(_pressed_state)}
		));
	}
	
	
	/**
	 * Paints a top-to-bottom gradient from _color1 to _color2, which is a solid fill when the two
	 * are equal. Each corner value is used for both its x and y radius after an int cast, so the
	 * drawer's call with 0, 100, 100, 0 rounds only the right corners.
	 */
	public void _RadiusGradient4 (final View _v, final String _color1, final String _color2, final double _topleft, final double _topright, final double _bottomright, final double _downleft, final double _borderwidth, final String _bordercolor) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable (
		GradientDrawable.Orientation.TOP_BOTTOM, new int[] 
		{Color.parseColor(_color1), Color.parseColor(_color2)});
		
		gd.setCornerRadii(new float[] {(int)_topleft,
			(int)_topleft, (int)_topright, (int)_topright, 
			(int)_bottomright, (int)_bottomright, (int)_downleft, (int)_downleft}
		); 
		gd.setStroke((int)_borderwidth, 
		Color.parseColor(_bordercolor)); 
		_v.setBackground(gd);
	}
	
	
	/**
	 * _focus is the resting fill and _pressed the ripple color. The stroke color has its '#'
	 * normalized the same way as in _rightRoundedRipple.
	 */
	public void _rippleRoundStroke (final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#"+_strokeColor.replace("#", "")));
		android.content.res.ColorStateList p = new
		android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)});
		android.graphics.drawable.RippleDrawable rp = new android.graphics.drawable.RippleDrawable (p , GG , null);
		_view.setBackground(rp);
	}
	
	
	/**
	 * The nav container is made transparent so only linear1's right-rounded white shape shows. The
	 * home row gets a darker fill than the other light rows, every icon gets normal and pressed
	 * tints plus a ripple, and the exit row uses the right-rounded shape.
	 */
	public void _Drawer_Ui () {
		// Setting transparent color of drawer.
		LinearLayout nav = findViewById(R.id._nav_view);
		nav.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		_RadiusGradient4(_drawer_linear1, "#ffffff", "#ffffff", 0, 
		100, 100, 0, 
		0, "#ffffff");
		_imageTint(_drawer_close, "#797a1d", "#757575");
		_RippleEffects("#e0e0e0", _drawer_close);
		_imageTint(_drawer_home_img, "#ffffff", "#f5f5f5");
		_RippleEffects("#e0e0e0", _drawer_home_img);
		_rippleRoundStroke(_drawer_linear_home, "#1D7A73", "#f5f5f5", 15, 
		0, "#ffffff");
		_imageTint(_drawer_aboutapp_img, "#CBD0DA", "#1D7A73");
		_RippleEffects("#e0e0e0", _drawer_aboutapp_img);
		_rippleRoundStroke(_drawer_linear_aboutapp, "#f5f5f5", "#e0e0e0", 15, 
		0, "#ffffff");
		_imageTint(_drawer_about_img, "#CBD0DA", "#1D7A73");
		_RippleEffects("#e0e0e0", _drawer_about_img);
		_rippleRoundStroke(_drawer_linear_about, "#f5f5f5", "#e0e0e0", 15, 
		0, "#ffffff");
		_imageTint(_drawer_support_img, "#CBD0DA", "#1D7A73");
		_RippleEffects("#e0e0e0", _drawer_support_img);
		_rippleRoundStroke(_drawer_linear_support, "#f5f5f5", "#e0e0e0", 15, 
		0, "#ffffff");
		_imageTint(_drawer_other_img, "#CBD0DA", "#1D7A73");
		_RippleEffects("#e0e0e0", _drawer_other_img);
		_rippleRoundStroke(_drawer_linear_other, "#f5f5f5", "#e0e0e0", 15, 
		0, "#ffffff");
		_imageTint(_drawer_rate_img, "#CBD0DA", "#1D7A73");
		_RippleEffects("#e0e0e0", _drawer_rate_img);
		_rippleRoundStroke(_drawer_linear_rate, "#f5f5f5", "#e0e0e0", 15, 
		0, "#ffffff");
		_imageTint(_drawer_exit_img, "#CBD0DA", "#1D7A73");
		_RippleEffects("#e0e0e0", _drawer_exit_img);
		_rightRoundedRipple(_drawer_linear_exit, "#1D7A73", "#f5f5f5", 0, 
		0, "#ffffff");
	}
	
	
	/**
	 * Works like _round_corner_and_ripple but with a white ripple; the dialogs use it, and a
	 * radius of 0 gives square corners.
	 */
	public void _setBackground (final View _v, final double _radius, final double _shadow, final String _color, final boolean _ripple) {
		if (_ripple){
			android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
			d.setColor(Color.parseColor(_color));
			d.setCornerRadius((int)_radius);
			_v.setElevation((int)_shadow);
			android.content.res.ColorStateList p = new
			android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#ffffff")});
			android.graphics.drawable.RippleDrawable rd = new android.graphics.drawable.RippleDrawable (p , d,null);
			_v.setClickable(true);
			_v.setBackground(rd);
		}
		else {
			GradientDrawable GG = new GradientDrawable();
			GG.setColor(Color.parseColor(_color));
			GG.setCornerRadius((int)_radius);
			_v.setBackground(GG);
			_v.setElevation((int)_shadow);
		}
	}
	
	
	/**
	 * Draws each channel from 0 to 255 and formats it as two lowercase hex digits, retrying only
	 * on pure black or white. For example, 30, 144, 255 gives "#1e90ff", while 255, 255, 255 gives
	 * "#ffffff" and loops again; lowercase output is what lets the equals checks match.
	 */
	public String _colorPicker () {
		Random random = new Random();
		String color;
		do {
			int red = random.nextInt(256);
			int green = random.nextInt(256);
			int blue = random.nextInt(256);
			color = String.format("#%02x%02x%02x", red, green, blue);
		} while (color.equals("#000000") || color.equals("#ffffff"));
		return color;
	}
	
	
	public void _progress (final boolean _status, final boolean _cancelable) {
	}
	
	
	/**
	 * With a single float value the rotation runs from the image's current angle to 360 over 3000
	 * ms, and REVERSE makes each repeat swing back. One run plus 310 repeats lasts 311 × 3000 =
	 * 933000 ms.
	 */
	public void _Image_Animation () {
		animation.setTarget(_drawer_imageview1);
		animation.setPropertyName("rotation");
		animation.setFloatValues(360f);
		animation.setDuration(3000);
		animation.setRepeatCount(310);
		animation.setRepeatMode(ValueAnimator.REVERSE);
		animation.start();
	}
	
	
	/**
	 * Resets all five tab buttons to the same outlined style, then applies the first true flag in
	 * the order json, project, java, library, xml: only that tab's label stays visible and the
	 * pager moves to its page. If every flag is false, only the reset happens.
	 */
	public void _Tablayout (final boolean _json, final boolean _project, final boolean _java, final boolean _library, final boolean _xml) {
		_rippleRoundStroke(jsan_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(java_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(xml_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(project_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(library_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		if (_json) {
			// The transition must begin before the visibility changes below, so that they animate
			// instead of jumping.
			_TransitionManager(jsan_lay, 100d);
			json_txt.setVisibility(View.VISIBLE);
			library_txt.setVisibility(View.GONE);
			project_txt.setVisibility(View.GONE);
			xml_txt.setVisibility(View.GONE);
			java_txt.setVisibility(View.GONE);
			viewpager1.setCurrentItem(0);
		}
		else {
			if (_project) {
				_TransitionManager(project_lay, 100d);
				json_txt.setVisibility(View.GONE);
				library_txt.setVisibility(View.GONE);
				project_txt.setVisibility(View.VISIBLE);
				xml_txt.setVisibility(View.GONE);
				java_txt.setVisibility(View.GONE);
				viewpager1.setCurrentItem(1);
			}
			else {
				if (_java) {
					_TransitionManager(java_lay, 100d);
					json_txt.setVisibility(View.GONE);
					library_txt.setVisibility(View.GONE);
					project_txt.setVisibility(View.GONE);
					xml_txt.setVisibility(View.GONE);
					java_txt.setVisibility(View.VISIBLE);
					viewpager1.setCurrentItem(2);
				}
				else {
					if (_library) {
						try {
							_TransitionManager(library_lay, 100d);
							json_txt.setVisibility(View.GONE);
							library_txt.setVisibility(View.VISIBLE);
							project_txt.setVisibility(View.GONE);
							xml_txt.setVisibility(View.GONE);
							java_txt.setVisibility(View.GONE);
							viewpager1.setCurrentItem(3);
						} catch(Exception e) {}
					}
					else {
						if (_xml) {
							_TransitionManager(xml_lay, 100d);
							json_txt.setVisibility(View.GONE);
							library_txt.setVisibility(View.GONE);
							project_txt.setVisibility(View.GONE);
							viewpager1.setCurrentItem(4);
							xml_txt.setVisibility(View.VISIBLE);
							java_txt.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * The view must be a LinearLayout or the cast throws ClassCastException.
	 * beginDelayedTransition records the current layout of that view, and changes made right after
	 * it animate over _duration ms, here 100 ms.
	 */
	public void _TransitionManager (final View _view, final double _duration) {
		LinearLayout linear = (LinearLayout) _view;
		android.transition.AutoTransition autoTransition = new android.transition.AutoTransition();
		autoTransition.setDuration((long)_duration);
		android.transition.TransitionManager.beginDelayedTransition(linear, autoTransition);
	}
	
	
	public void _GetTransition (final View _view, final String _name) {
		// Sets the name that shared-element transitions use to match this view across screens.
		_view.setTransitionName(_name);
	}
	
	
	// Unlike _Tablayout, the xml flag comes before the library flag, and _unused is ignored.
	public void _tab (final boolean _json, final boolean _project, final boolean _java, final boolean _xml, final boolean _library, final boolean _unused) {
		_rippleRoundStroke(jsan_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(java_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(xml_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(project_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		_rippleRoundStroke(library_lay, "#ffffff", "#2d7a73", 22, 
		2, "#2d7a73");
		// Flags are still tested in the order json, project, java, library, xml, so _tab(false,
		// false, false, true, true, false) selects Library even though the xml flag comes first in
		// the parameter list.
		if (_json) {
			_TransitionManager(jsan_lay, 100d);
			json_txt.setVisibility(View.VISIBLE);
			library_txt.setVisibility(View.GONE);
			project_txt.setVisibility(View.GONE);
			xml_txt.setVisibility(View.GONE);
			java_txt.setVisibility(View.GONE);
			viewpager1.setCurrentItem(0);
		}
		else {
			if (_project) {
				_TransitionManager(project_lay, 100d);
				json_txt.setVisibility(View.GONE);
				library_txt.setVisibility(View.GONE);
				project_txt.setVisibility(View.VISIBLE);
				xml_txt.setVisibility(View.GONE);
				java_txt.setVisibility(View.GONE);
				viewpager1.setCurrentItem(1);
			}
			else {
				if (_java) {
					_TransitionManager(java_lay, 100d);
					json_txt.setVisibility(View.GONE);
					library_txt.setVisibility(View.GONE);
					project_txt.setVisibility(View.GONE);
					xml_txt.setVisibility(View.GONE);
					java_txt.setVisibility(View.VISIBLE);
					viewpager1.setCurrentItem(2);
				}
				else {
					if (_library) {
						_TransitionManager(library_lay, 100d);
						json_txt.setVisibility(View.GONE);
						library_txt.setVisibility(View.VISIBLE);
						project_txt.setVisibility(View.GONE);
						xml_txt.setVisibility(View.GONE);
						java_txt.setVisibility(View.GONE);
						viewpager1.setCurrentItem(3);
					}
					else {
						if (_xml) {
							_TransitionManager(xml_lay, 100d);
							json_txt.setVisibility(View.GONE);
							library_txt.setVisibility(View.GONE);
							project_txt.setVisibility(View.GONE);
							viewpager1.setCurrentItem(4);
							xml_txt.setVisibility(View.VISIBLE);
							java_txt.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Showing reuses one dialog that is reloaded with the custom layout and its gif each time;
	 * hiding only dismisses it, and does nothing if it has never been shown.
	 */
	public void _Custom_loading (final boolean _show) {
		if (_show) {
			if (coreprog == null) {
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				// requestWindowFeature has to run before the dialog's content is set, which first
				// happens on show, so it stays in this one-time setup.
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			// setContentView follows show so the custom layout replaces the content the progress
			// dialog installs when it is first created.
			coreprog.show();
			coreprog.setContentView(R.layout.custom_loading);
			LinearLayout lay = coreprog.findViewById(R.id.linear5);
			ImageView im = coreprog.findViewById(R.id.img);
			// The gif is loaded from the app's assets into the layout's img view on every show.
			com.bumptech.glide.Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/lo.gif")).into(im);
		}
		else {
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast tied to the application context, so it does not depend on this
		// activity staying alive.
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
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Returns a value from _min to _max inclusive: for 3 and 5, nextInt(3) yields 0 to 2, and
		// adding 3 gives 3 to 5. If _max is below _min, nextInt gets a bound of 0 or less and
		// throws IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold false entries for positions that were checked and then
		// cleared, so only true values are collected, each as a double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels for this display; for example, 16 dp on a
		// density of 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Both display sizes come from the current display metrics, so width and height swap when
		// the orientation changes.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
