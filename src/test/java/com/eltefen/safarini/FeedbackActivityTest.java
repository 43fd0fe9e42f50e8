/*
 * Tests the feedback form end to end against the local test server, which appends each accepted
 * submission to feedback.txt in its folder as one tab-separated line. submit fills all four
 * fields, taps Submit and returns the latest alert message, so every outcome, accepted or
 * rejected, is read from a dialog.
 */
package com.eltefen.safarini;

import static com.eltefen.safarini.Launcher.launch;
import static com.eltefen.safarini.Launcher.start;
import static com.eltefen.safarini.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.eltefen.safarini.ui.FeedbackActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	/**
	 * Built from the property the run listener sets; if it were missing, Paths.get would throw
	 * when the test class is instantiated.
	 */
	private final Path mServerFeedback = Paths.get(System.getProperty("safarini.server_folder"), "feedback.txt");
	private Activity mFeedback;

	@Before
	public void openFromHome() {
		mFeedback = tap(launch(), R.id.FeedbackButton);
	}

	private String text(int id) {
		return ((TextView) mFeedback.findViewById(id)).getText().toString();
	}

	/** Fills the form, submits it and returns the message of the dialog that shows. */
	private String submit(String name, String email, String phone, String description) {
		((TextView) mFeedback.findViewById(R.id.NameEditText)).setText(name);
		((TextView) mFeedback.findViewById(R.id.EmailEditText)).setText(email);
		((TextView) mFeedback.findViewById(R.id.PhoneEditText)).setText(phone);
		((TextView) mFeedback.findViewById(R.id.DescriptionEditText)).setText(description);
		tap(mFeedback, R.id.SubmitButton);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String serverFeedback() throws Exception {
		// Empty when nothing has been accepted yet, so a before-and-after comparison works on a
		// fresh folder.
		return Files.exists(mServerFeedback) ? new String(Files.readAllBytes(mServerFeedback), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void filledFormReachesTheServerAndIsCleared() throws Exception {
		assertEquals("Thank you for your feedback.", submit("Amina Otieno", "amina@example.com", "0700111222", "Please add more Kikuyu phrases"));
		assertTrue(serverFeedback().contains("Amina Otieno\tamina@example.com\t0700111222\tPlease add more Kikuyu phrases\n"));
		// Joining the four fields checks in one assertion that all of them were emptied.
		assertEquals("", text(R.id.NameEditText) + text(R.id.EmailEditText) + text(R.id.PhoneEditText) + text(R.id.DescriptionEditText));
	}

	@Test
	public void checksStopAtTheFirstFailureAndSendNothing() throws Exception {
		String before = serverFeedback();
		// A single space counts as no name, so the input is trimmed before this check.
		assertEquals("Please enter name.", submit(" ", "amina@example.com", "", "Hello"));
		// This name is 31 characters long, one over the limit.
		assertEquals("Name length not greater than 30.", submit("Amina Otieno Amina Otieno Amina", "amina@example.com", "", "Hello"));
		assertEquals("Please enter email id.", submit("Amina", "", "", "Hello"));
		// Both the email and the feedback are wrong here, yet only the email message shows: checks
		// run in field order and stop at the first failure.
		assertEquals("Please enter valid email id.", submit("Amina", "amina@", "", ""));
		assertEquals("Please enter feedback.", submit("Amina", "amina@example.com", "", ""));

		ConnectivityManager connectivity = (ConnectivityManager) mFeedback.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network disconnected, leaving connectivity as the only failing check for the
		// valid form below.
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		assertEquals(mFeedback.getString(R.string.no_internet_msg), submit("Amina", "amina@example.com", "", "Hello"));
		// The unchanged file shows that none of the six rejected submissions reached the server.
		assertEquals(before, serverFeedback());
	}

	@Test
	public void feedMsgPrefillsAndHomeReturnsOk() {
		// A second feedback screen, started with the FeedMsg extra on top of the first.
		Activity feedback = start(new Intent(mFeedback, FeedbackActivity.class).putExtra("FeedMsg", "Missing phrase: Karibu"));
		assertEquals("Missing phrase: Karibu", ((TextView) feedback.findViewById(R.id.DescriptionEditText)).getText().toString());
		tap(feedback, R.id.HomeButton);
		assertTrue(feedback.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
		// Home finishes only the screen it was tapped on.
		assertFalse(mFeedback.isFinishing());
	}
}
