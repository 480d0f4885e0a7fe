/*
 * Robolectric tests of the download screen, driven through its views, menu and dialogs, with data
 * seeded in the in-process database. Each test calls seed to create an uploader, a signed-in
 * viewer and file k1, then opens the screen with open or start. It then checks shown text,
 * database nodes read back with read, intents taken with next, and requests held by the shadow
 * download manager. Download progress is simulated by setting sizes and a status on the shadow
 * request and polling the looper in report.
 */
package com.sk.pro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class DownloadActivityTest extends AppTestBase {
	
	/**
	 * open grants both permissions; the denial test passes both to onRequestPermissionsResult
	 * instead.
	 */
	private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	/**
	 * Uids returned by signUp; each user node starts with 2 files and 5 downloads.
	 */
	private String uploader;
	private String viewer;
	
	/** File k1 of an uploader who holds 2 files and 5 downloads; a second user is signed in. */
	private void seed(String... fields) throws Exception {
		uploader = signUp("uploader@mail.example");
		// Signing out before the second signUp leaves the viewer as the signed-in user, while the
		// uploader's node stays seeded.
		FirebaseAuth.getInstance().signOut();
		viewer = signUp("viewer@mail.example");
		// Baseline counts are 4 downloads, 7 views and 1 comment, with two screenshots.
		put("files/k1", "title", "Buttons", "category", "Json", "uid", uploader, "url", "https://files.example/buttons",
				"downloads", "4", "views", "7", "comments", "1", "size", "2 KB", "time", "01/12/2026", "about", "Round buttons",
				"demo", "https://demo.example/buttons", "ss_count", "2", "ss1", "https://img.example/1.png", "ss2", "https://img.example/2.png");
		// Extra pairs override the baseline because the second write merges over the first, as in
		// seed("category", "Project").
		put("files/k1", fields);
		// Only the uploader has markers, so the viewer's visit and download count as new unless a
		// test adds a viewer marker.
		put("Views/k1", uploader + "views", "true");
		put("Download/k1", uploader + "downloads", "true");
	}
	
	/** Opened as a page opens it, with storage permission granted. */
	private DownloadActivity open() {
		// Without this grant the screen makes a permission request with code 1000, as the last
		// test checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		return start(DownloadActivity.class, intent());
	}
	
	private Intent intent() {
		// The same "key" and "uid_u" extras the list page sends when a row is tapped.
		return new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("key", "k1").putExtra("uid_u", uploader);
	}
	
	private static String text(DownloadActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private static ShadowDownloadManager downloads(Context context) {
		return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
	}
	
	/** Taps download and returns the newest request that the download manager then holds. */
	private static DownloadManager.Request tapDownload(DownloadActivity activity) {
		activity.findViewById(R.id.linear_download).performClick();
		DownloadManager.Request request = null;
		// Ids are scanned upward until as many non-null requests as getRequestCount have been
		// seen, and the last one found is kept. With requests at ids 0 and 1 and a count of 2,
		// request 1 is returned.
		for (long id = 0, found = 0; found < downloads(activity).getRequestCount(); id++) {
			if (downloads(activity).getRequest(id) != null) {
				request = downloads(activity).getRequest(id);
				found++;
			}
		}
		return request;
	}
	
	/** Reports all bytes of the request as come, in the given status, and lets the screen poll. */
	private static void report(DownloadManager.Request request, int status) throws Exception {
		ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
		// The size exceeds the int range of about 2.1 billion, so it fits only in a long.
		shadow.setTotalSize(3_000_000_000L);
		shadow.setBytesSoFar(3_000_000_000L);
		shadow.setStatus(status);
		// Up to 30 rounds of 100 ms, roughly three seconds, each sleeping before draining the
		// looper so time-based work can run. A successful status stops early once the latest alert
		// holds a t1 view, meaning the info dialog is up; any other status always waits all 30
		// rounds.
		for (int i = 0; i < 30 && (status != DownloadManager.STATUS_SUCCESSFUL || ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.t1) == null); i++) {
			Thread.sleep(100);
			idle();
		}
	}
	
	/** Taps download, lets the download manager finish it, and returns the request. */
	private static DownloadManager.Request download(DownloadActivity activity) throws Exception {
		DownloadManager.Request request = tapDownload(activity);
		// One tap must produce exactly one request.
		assertEquals(1, downloads(activity).getRequestCount());
		report(request, DownloadManager.STATUS_SUCCESSFUL);
		return request;
	}
	
	private static String info() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The info dialog shows its title in t1 and its message, returned here, in t2.
		assertTrue(dialog.isShowing());
		assertEquals("Info !", ((TextView) dialog.findViewById(R.id.t1)).getText().toString());
		return ((TextView) dialog.findViewById(R.id.t2)).getText().toString();
	}
	
	@Test
	public void showsTheFileAndItsUploader() throws Exception {
		// A Project file is expected to show the cellphone_cog icon and counts with a word suffix,
		// such as "4 Downloads" and "1 Comments". The uploader is shown by the name in its users
		// node.
		seed("category", "Project");
		DownloadActivity activity = open();
		assertEquals(View.GONE, activity.findViewById(R.id.linear73).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.vscroll2).getVisibility());
		assertEquals("Buttons", text(activity, R.id.textview70));
		assertEquals("Project", text(activity, R.id.textview49));
		assertEquals(R.drawable.cellphone_cog, shadowOf(((ImageView) activity.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		assertEquals("2 KB", text(activity, R.id.textview64));
		assertEquals("01/12/2026", text(activity, R.id.textview46));
		assertEquals("Round buttons", text(activity, R.id.textview69));
		assertEquals("4 Downloads", text(activity, R.id.textview66));
		assertEquals("1 Comments", text(activity, R.id.textview62));
		assertEquals("uploader", text(activity, R.id.textview51));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cardview8).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.cardview9).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear32).getVisibility());
	}
	
	@Test
	public void countsAViewOncePerUser() throws Exception {
		seed();
		DownloadActivity activity = open();
		// The 7 seeded views plus this viewer's first visit give "8 Views", and the viewer's
		// marker is written.
		assertEquals("8 Views", text(activity, R.id.textview60));
		assertTrue(read("Views/k1").containsKey(viewer + "views"));
		// A second visit by the same viewer must leave the stored views at "8", not 9.
		open();
		assertEquals("8", ((HashMap<?, ?>) read("files").get("k1")).get("views"));
	}
	
	@Test
	public void viewIsCountedWhenTheFileArrivesAfterItsViews() throws Exception {
		seed();
		// With the file missing, no view is counted at first; once the file arrives with views
		// "7", the count becomes 8 and the marker appears.
		FirebaseDatabase.getInstance().getReference("files/k1").removeValue();
		DownloadActivity activity = open();
		assertFalse(read("Views/k1").containsKey(viewer + "views"));
		put("files/k1", "title", "Buttons", "category", "Json", "uid", uploader, "views", "7");
		idle();
		assertEquals("8 Views", text(activity, R.id.textview60));
		assertTrue(read("Views/k1").containsKey(viewer + "views"));
	}
	
	@Test
	public void closedScreenNoLongerFollowsTheFile() throws Exception {
		seed();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, intent()).setup();
		idle();
		// After destroy, a title change to "Cards" must not reach the screen, so the title stays
		// "Buttons".
		controller.pause().stop().destroy();
		put("files/k1", "title", "Cards");
		idle();
		assertEquals("Buttons", text(controller.get(), R.id.textview70));
	}
	
	@Test
	public void downloadIsSavedAndCounted() throws Exception {
		seed();
		DownloadActivity activity = open();
		DownloadManager.Request request = download(activity);
		String path = shadowOf(request).getDestination().getPath();
		// A Json file titled "Buttons" is expected at Blocks/buttons.json under the shared
		// download folder.
		assertTrue(path, path.endsWith("/Download/Sk Pro Helper/Blocks/buttons.json"));
		assertEquals("Download File Saved In : " + path, info());
		// The file goes from 4 to 5 downloads and the uploader from 5 to 6.
		assertEquals("5 Downloads", text(activity, R.id.textview66));
		assertEquals("6", read("users/" + uploader).get("downloads"));
		assertTrue(read("Download/k1").containsKey(viewer + "downloads"));
	}
	
	@Test
	public void downloadByAUserWhoHasItIsNotCountedAgain() throws Exception {
		seed();
		// The viewer already has a download marker, so both counts stay at 4 and 5, although the
		// info dialog still appears.
		put("Download/k1", viewer + "downloads", "true");
		DownloadActivity activity = open();
		download(activity);
		info();
		assertEquals("4 Downloads", text(activity, R.id.textview66));
		assertEquals("5", read("users/" + uploader).get("downloads"));
	}
	
	@Test
	public void downloadOfAFileWithNoRecordIsCountedOnceWhenItEnds() throws Exception {
		seed();
		// With no Download node, a running report followed by a successful one must show the info
		// dialog once, checked below by counting shown dialogs with a t1 view, and raise the
		// counts once, to 5 and 6.
		FirebaseDatabase.getInstance().getReference("Download/k1").removeValue();
		DownloadActivity activity = open();
		DownloadManager.Request request = tapDownload(activity);
		report(request, DownloadManager.STATUS_RUNNING);
		report(request, DownloadManager.STATUS_SUCCESSFUL);
		info();
		int shown = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			shown += dialog.findViewById(R.id.t1) != null ? 1 : 0;
		}
		assertEquals(1, shown);
		assertEquals("5 Downloads", text(activity, R.id.textview66));
		assertEquals("6", read("users/" + uploader).get("downloads"));
	}
	
	@Test
	public void failedOrRemovedDownloadClosesItsProgress() throws Exception {
		seed();
		DownloadActivity activity = open();
		// A failed download closes the progress dialog. A second request shows progress while
		// running and closes it once removed from the manager. Counts stay at 4, and no info
		// dialog appears.
		report(tapDownload(activity), DownloadManager.STATUS_FAILED);
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		DownloadManager.Request removed = tapDownload(activity);
		report(removed, DownloadManager.STATUS_RUNNING);
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).remove(((ShadowDownloadManager.ShadowRequest) Shadow.extract(removed)).getId());
		report(removed, DownloadManager.STATUS_RUNNING);
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertEquals("4 Downloads", text(activity, R.id.textview66));
		assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.t1));
	}
	
	@Test
	public void scriptIsSavedWithItsExtension() throws Exception {
		// The title "Build " with extension ".sh" is expected as build.sh in the Script folder:
		// trimmed, lower-cased and given the custom extension.
		seed("category", "Script", "custom_category", ".sh", "title", "Build ");
		String path = shadowOf(download(open())).getDestination().getPath();
		assertTrue(path, path.endsWith("/Download/Sk Pro Helper/Script/build.sh"));
	}
	
	@Test
	public void noNetworkShowsSnackbar() throws Exception {
		seed();
		DownloadActivity activity = open();
		// With no active network, tapping download shows the "No Internet Connection" snackbar and
		// queues no request.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.linear_download).performClick();
		idle();
		assertTrue(screen(activity).contains("No Internet Connection"));
		assertEquals(0, downloads(activity).getRequestCount());
	}
	
	@Test
	public void titleLeadingOutOfTheFolderIsRefused() throws Exception {
		// A title with parent-directory segments must give the error toast and no request.
		seed("title", "../../../Buttons");
		DownloadActivity activity = open();
		activity.findViewById(R.id.linear_download).performClick();
		assertEquals("Something Went Wrong ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, downloads(activity).getRequestCount());
	}
	
	@Test
	public void demoCommentsAndScreenshotsOpen() throws Exception {
		seed();
		DownloadActivity activity = open();
		activity.findViewById(R.id.linear32).performClick();
		// The demo row opens its URL as intent data, the comments row opens CommentsActivity with
		// title and key, and the first screenshot opens ImagesActivity with the ss1 URL.
		assertEquals("https://demo.example/buttons", next().getDataString());
		activity.findViewById(R.id.linear50).performClick();
		Intent comments = next();
		assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("Buttons", comments.getStringExtra("title"));
		assertEquals("k1", comments.getStringExtra("key"));
		activity.findViewById(R.id.imageview5).performClick();
		Intent image = next();
		assertEquals(ImagesActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("https://img.example/1.png", image.getStringExtra("img"));
	}
	
	@Test
	public void menuSharesReportsAndDeletes() throws Exception {
		seed();
		// Signs in as the uploader so that the delete item, id 2, is offered.
		FirebaseAuth.getInstance().signInWithEmailAndPassword("uploader@mail.example", "secret");
		DownloadActivity activity = open();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(0));
		// The share item starts a chooser, and the shared text sits in its wrapped EXTRA_INTENT.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://app-share.example/p/?key=k1", share.getStringExtra(Intent.EXTRA_TEXT));
		activity.onOptionsItemSelected(menu.findItem(1));
		assertEquals("Coming Soon ", ShadowToast.getTextOfLatestToast());
		activity.onOptionsItemSelected(menu.findItem(2));
		idle();
		assertFalse(read("files").containsKey("k1"));
		// Deleting drops k1 and lowers the uploader's files from 2 to 1 and downloads from 5 to 1,
		// removing the file's 4 downloads; the screen then opens Home and finishes.
		assertEquals("1", read("users/" + uploader).get("files"));
		assertEquals("1", read("users/" + uploader).get("downloads"));
		assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void deleteIsOfferedOnlyToTheUploader() throws Exception {
		seed();
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		// With the viewer signed in, only the share and report items exist.
		open().onCreateOptionsMenu(menu);
		assertEquals(2, menu.size());
		assertNull(menu.findItem(2));
	}
	
	@Test
	public void asksForStorageButShowsTheFileThenHowToAndGoesBackHome() throws Exception {
		seed();
		// With the how_to_use preference set to "true", the screen is expected to start
		// HowToUseActivity with the file's key.
		RuntimeEnvironment.getApplication().getSharedPreferences("how_to_use", Context.MODE_PRIVATE).edit().putString("how_to_use", "true").commit();
		DownloadActivity activity = start(DownloadActivity.class, intent());
		// No permission was granted here, so the screen requests storage with code 1000.
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Drops the intent already started at this point, so the loop below only sees later ones.
		next();
		// Both permissions are denied, yet the file must still be shown and the view counted.
		activity.onRequestPermissionsResult(1000, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		idle();
		assertEquals("Download", activity.getTitle().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.linear73).getVisibility());
		assertEquals("Buttons", text(activity, R.id.textview70));
		assertEquals("Json", text(activity, R.id.textview49));
		assertEquals("4 Downloads", text(activity, R.id.textview66));
		assertEquals("8 Views", text(activity, R.id.textview60));
		assertEquals("uploader", text(activity, R.id.textview51));
		assertTrue(read("Views/k1").containsKey(viewer + "views"));
		Intent howTo = null;
		// Polls for up to 30 rounds of 100 ms until an intent is started.
		for (int i = 0; i < 30 && howTo == null; i++) {
			Thread.sleep(100);
			idle();
			howTo = next();
		}
		assertEquals(HowToUseActivity.class.getName(), howTo.getComponent().getClassName());
		assertEquals("k1", howTo.getStringExtra("key"));
		activity.onBackPressed();
		Intent home = next();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Back goes to Home with CLEAR_TOP as its only flag, and the screen finishes.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(activity.isFinishing());
	}
}
