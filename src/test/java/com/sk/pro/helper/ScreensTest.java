/*
 * Robolectric tests of the login, upload, comments, image, info and how-to screens. Each test
 * starts one activity with an explicit intent from intent(), or first creates an account with
 * signUp(). It then fills fields with type() and presses views with tap(), which idles after the
 * click so posted work runs. Results are checked through toasts, started intents, activity
 * finishing and what the stub database holds, read back with read().
 */
package com.sk.pro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class ScreensTest extends AppTestBase {
	
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
	
	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}
	
	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}
	
	@Test
	public void createAccountThenSignIn() {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		type(login, R.id.email, "ann@mail.example");
		type(login, R.id.password, "secret");
		// Creating the account must store a user node whose name is the part of the address before
		// the @, with files and downloads counters of "0".
		tap(login, R.id.create);
		String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
		HashMap<String, Object> user = read("users/" + uid);
		assertEquals("ann", user.get("name"));
		assertEquals("0", user.get("files"));
		assertEquals("0", user.get("downloads"));
		assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
		// Account creation finishes the login screen. The sign-in half therefore starts a new
		// LoginActivity after signOut() has cleared the current user.
		assertTrue(login.isFinishing());
		FirebaseAuth.getInstance().signOut();
		login = start(LoginActivity.class, intent(LoginActivity.class));
		type(login, R.id.email, "ann@mail.example");
		type(login, R.id.password, "secret");
		tap(login, R.id.login);
		assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
		assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
	}
	
	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		signUp("ann@mail.example");
		FirebaseAuth.getInstance().signOut();
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		type(login, R.id.email, "ann@mail.example");
		// Only the email is filled, so the login must be refused with a toast before any account
		// is signed in.
		tap(login, R.id.login);
		assertEquals("Enter Email And Password ", ShadowToast.getTextOfLatestToast());
		type(login, R.id.password, "wrong");
		tap(login, R.id.login);
		// A wrong password must show the stub FirebaseAuth's exception message, unchanged, as the
		// toast text.
		assertEquals("The password is invalid or the user does not exist.", ShadowToast.getTextOfLatestToast());
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertNull(next());
	}
	
	@Test
	public void uploadPublishesAFile() throws Exception {
		String uid = signUp("ann@mail.example");
		UploadActivity upload = start(UploadActivity.class, intent(UploadActivity.class));
		tap(upload, R.id.upload);
		assertEquals("Enter Title And Url ", ShadowToast.getTextOfLatestToast());
		type(upload, R.id.title, "Build");
		type(upload, R.id.url, "https://files.example/build");
		((Spinner) upload.findViewById(R.id.category)).setSelection(4);
		type(upload, R.id.custom_category, ".sh");
		tap(upload, R.id.upload);
		HashMap<String, Object> files = read("files");
		assertEquals(1, files.size());
		String key = files.keySet().iterator().next();
		HashMap<?, ?> file = (HashMap<?, ?>) files.get(key);
		assertEquals("Build", file.get("title"));
		assertEquals("Script", file.get("category"));
		assertEquals(".sh", file.get("custom_category"));
		assertEquals(uid, file.get("uid"));
		assertEquals("0", file.get("downloads"));
		// Upload must also create per-file Views and Download nodes, each holding a child named
		// after the uploader's uid plus views or downloads.
		assertTrue(read("Views/" + key).containsKey(uid + "views"));
		assertTrue(read("Download/" + key).containsKey(uid + "downloads"));
		assertEquals("3", read("users/" + uid).get("files"));
		assertTrue(upload.isFinishing());
	}
	
	@Test
	public void commentsListAndPost() throws Exception {
		signUp("ann@mail.example");
		// The seed holds one comment and a comments count of "1". Posting must raise both the list
		// size and the count to 2.
		put("files/k1", "title", "Buttons", "comments", "1");
		put("comments/k1/c1", "name", "bob", "comment", "Nice");
		CommentsActivity comments = start(CommentsActivity.class, intent(CommentsActivity.class).putExtra("title", "Buttons").putExtra("key", "k1"));
		assertEquals("Buttons", ((TextView) comments.findViewById(R.id.title)).getText().toString());
		ListView list = comments.findViewById(R.id.listview1);
		assertEquals(1, list.getCount());
		tap(comments, R.id.send);
		assertEquals("Write A Comment ", ShadowToast.getTextOfLatestToast());
		type(comments, R.id.comment, "Thanks");
		tap(comments, R.id.send);
		assertEquals(2, list.getCount());
		assertEquals("ann", ((HashMap<?, ?>) list.getItemAtPosition(1)).get("name"));
		assertEquals("2", ((HashMap<?, ?>) read("files").get("k1")).get("comments"));
	}
	
	@Test
	public void imageShowsTheScreenshot() throws Exception {
		File png = File.createTempFile("shot", ".png");
		// The screenshot is passed as a file URI of a temporary copy of a drawable from the app's
		// resources.
		Files.copy(Paths.get("src/main/res/drawable/copy_link.png"), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ImagesActivity images = start(ImagesActivity.class, intent(ImagesActivity.class).putExtra("img", png.toURI().toString()));
		ImageView image = images.findViewById(R.id.imageview1);
		// The image arrives asynchronously, so the loop waits at most 50 rounds of 100 ms, five
		// seconds in all. It idles the looper each round so a posted result can reach the view.
		for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		assertNotNull(image.getDrawable());
	}
	
	@Test
	public void infoAndHowToShowTheirTexts() {
		assertTrue(screen(start(InfoActivity.class, intent(InfoActivity.class))).contains("Sk Pro Helper"));
		HowToUseActivity howTo = start(HowToUseActivity.class, intent(HowToUseActivity.class).putExtra("key", "k1"));
		assertTrue(screen(howTo).contains("How to use"));
		// button1 must close the how-to screen.
		tap(howTo, R.id.button1);
		assertTrue(howTo.isFinishing());
	}
}
