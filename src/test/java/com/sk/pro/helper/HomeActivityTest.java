/*
 * Robolectric tests of the home screen. Each test reaches HomeActivity through MainnActivity, or
 * builds it directly, after seeding the stub in-process database with put() or creating an account
 * with signUp(). It then drives tabs, swipes, list rows, drawer rows, dialogs and back presses,
 * and checks the intents, dialogs, toasts and view states that follow. After each action the tests
 * call idle() before asserting, because the stub database posts its child events to the main
 * looper rather than delivering them at once. The helpers home(), page(), click() and settle()
 * wrap that pattern.
 */
package com.sk.pro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeActivityTest extends AppTestBase {
	
	/** Home as the launcher opens it. */
	private static HomeActivity home() {
		// MainnActivity is set up first and must itself start HomeActivity. HomeActivity is then
		// built from that same intent, so any extras it carries reach the screen.
		Robolectric.buildActivity(MainnActivity.class).setup();
		Intent intent = next();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		return start(HomeActivity.class, intent);
	}
	
	/**
	 * The fragment's class must match exactly, so subclasses are not found. Only fragments the
	 * pager has already created are searched, so an uncreated page fails with an AssertionError.
	 */
	private static ListView page(HomeActivity home, Class<?> type) {
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment.getClass() == type) {
				return fragment.getView().findViewById(R.id.listview1);
			}
		}
		throw new AssertionError(type + " not shown");
	}
	
	/**
	 * Rows are looked up inside the navigation view and clicked even while the drawer is closed.
	 * idle() then lets any work posted by the click run.
	 */
	private static void click(HomeActivity home, int id) {
		((View) home.findViewById(R.id._nav_view)).findViewById(id).performClick();
		idle();
	}
	
	/** Runs the frames of a view's scroll animation: the host draws none. */
	private static void settle(View view) {
		// Twenty steps of 50 ms move the looper clock on by one second in all. Each
		// computeScroll() lets the view advance its scroller to the new time, which finishes a
		// drawer slide or a pager scroll.
		for (int i = 0; i < 20; i++) {
			shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofMillis(50));
			view.computeScroll();
		}
	}
	
	@Test
	public void launcherOpensHome() {
		HomeActivity home = home();
		// The dump of the screen text is only printed; nothing is asserted on it.
		System.out.println(screen(home));
		assertEquals("Sk Pro Helper ", home.getTitle().toString());
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, home.findViewById(R.id._fab).getVisibility());
		// The shipped data holds the installed version: no update dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
	}
	
	@Test
	public void newerVersionShowsUpdateDialog() {
		put("update/update", "version", "2.0", "link", "https://apps.example/new", "description", "Faster downloads");
		home();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog is not cancelable, so the test leaves it only through textview3. That click
		// must both start the view intent and close the dialog.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("New Update ", ((TextView) dialog.findViewById(R.id.textview1)).getText().toString());
		assertEquals("Faster downloads", ((TextView) dialog.findViewById(R.id.textview2)).getText().toString());
		dialog.findViewById(R.id.textview3).performClick();
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://apps.example/new", intent.getDataString());
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void olderVersionShowsNoDialog() {
		// A version lower than the installed one must behave like the shipped data and raise no
		// dialog.
		put("update/update", "version", "0.9");
		home();
		// ProgressDialog extends AlertDialog, so the latest alert dialog still being the progress
		// dialog shows that no update dialog opened after it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
	}
	
	@Test
	public void closedHomeShowsNoLaterUpdate() {
		Robolectric.buildActivity(MainnActivity.class).setup();
		// The activity is built through a controller rather than home() so that it can be taken
		// through pause, stop and destroy.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next()).setup();
		idle();
		controller.pause().stop().destroy();
		// Removing the node first makes the following put() a fresh add. Any listener still
		// registered would then receive onChildAdded with version 2.0, and the assertion shows
		// that no dialog resulted.
		FirebaseDatabase.getInstance().getReference("update/update").removeValue();
		put("update/update", "version", "2.0", "link", "https://apps.example/new", "description", "Faster downloads");
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
	}
	
	@Test
	public void tabsAndSwipesSelectPages() {
		HomeActivity home = home();
		ViewPager pager = home.findViewById(R.id.viewpager1);
		assertEquals(5, pager.getAdapter().getCount());
		home.findViewById(R.id.java_lay).performClick();
		idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, home.findViewById(R.id.java_txt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.json_txt).getVisibility());
		// The tab tap starts a smooth scroll. Settling it first lets the next page change start
		// from a finished scroll.
		settle(pager);
		// This page change must move the visible label from the java tab to the library tab.
		pager.setCurrentItem(3);
		idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.library_txt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.java_txt).getVisibility());
	}
	
	@Test
	public void pagesListTheirFilesAndOpenDetails() throws Exception {
		String uid = signUp("ann@mail.example");
		// Two files are in category Json and one in Script, all owned by the new account. The Json
		// page must list 2 entries and the page holding XmlFragmentActivity must list 1.
		put("files/k1", "title", "Buttons", "category", "Json", "uid", uid);
		put("files/k2", "title", "Menus", "category", "Json", "uid", uid);
		put("files/k3", "title", "Build", "category", "Script", "uid", uid);
		HomeActivity home = home();
		ListView json = page(home, JsonFragmentActivity.class);
		assertEquals(2, json.getCount());
		((ViewPager) home.findViewById(R.id.viewpager1)).setCurrentItem(4);
		idle();
		assertEquals(1, page(home, XmlFragmentActivity.class).getCount());
		// In key order, position 1 is k2, after k1. The detail intent must therefore carry key k2
		// and the owner's uid under uid_u.
		shadowOf(json).performItemClick(1);
		Intent intent = next();
		assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("k2", intent.getStringExtra("key"));
		assertEquals(uid, intent.getStringExtra("uid_u"));
		// Once signed out, the same list must send the user to LoginActivity instead of the detail
		// screen.
		FirebaseAuth.getInstance().signOut();
		shadowOf(json).performItemClick(0);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}
	
	@Test
	public void addButtonOpensUploadOrLogin() throws Exception {
		HomeActivity home = home();
		// The add button chooses by sign-in state: LoginActivity while no user is current, and
		// UploadActivity once signUp() has made one current.
		home.findViewById(R.id._fab).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		signUp("ann@mail.example");
		home.findViewById(R.id._fab).performClick();
		assertEquals(UploadActivity.class.getName(), next().getComponent().getClassName());
	}
	
	@Test
	public void drawerRowsOpenTheirTargets() {
		HomeActivity home = home();
		click(home, R.id.linear_about);
		assertEquals(InfoActivity.class.getName(), next().getComponent().getClassName());
		click(home, R.id.linear_support);
		assertEquals("https://policy.example/privacy", next().getDataString());
		click(home, R.id.linear_other);
		assertEquals("https://apps.example/other", next().getDataString());
		click(home, R.id.linear_aboutapp);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("About App", ((TextView) about.findViewById(R.id.textview1)).getText().toString());
		click(home, R.id.linear_rate);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.findViewById(R.id.ok_btn).performClick();
		assertEquals("mailto:support@mail.example", next().getDataString());
		assertFalse(rate.isShowing());
		DrawerLayout drawer = home.findViewById(R.id._drawer);
		// The drawer is opened without animation so the close row acts on a fully open drawer.
		// settle() then runs the closing slide before the check.
		drawer.openDrawer(GravityCompat.START, false);
		click(home, R.id.close);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		click(home, R.id.linear_exit);
		assertTrue(home.isFinishing());
	}
	
	@Test
	public void homeRowSignsOut() throws Exception {
		HomeActivity home = home();
		// With no user, the row must only show a toast and start nothing. With a user, it must
		// sign out and return to MainnActivity.
		click(home, R.id.linear_home);
		assertEquals("Something Wrong On This Account ", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		signUp("ann@mail.example");
		click(home, R.id.linear_home);
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertEquals(MainnActivity.class.getName(), next().getComponent().getClassName());
	}
	
	@Test
	public void backClosesDrawerThenReturnsToFirstPageThenExits() {
		HomeActivity home = home();
		DrawerLayout drawer = home.findViewById(R.id._drawer);
		ViewPager pager = home.findViewById(R.id.viewpager1);
		pager.setCurrentItem(2);
		// With the pager on page 2 and the drawer open, the first back press must only close the
		// drawer. The second must return the pager to page 0, and only the third may finish the
		// activity.
		drawer.openDrawer(GravityCompat.START, false);
		home.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals(2, pager.getCurrentItem());
		home.onBackPressed();
		assertEquals(0, pager.getCurrentItem());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
