/*
 * Test-side driver for the whole app. launch resolves the launcher activity from the manifest and
 * builds it through Robolectric's full lifecycle; tap and press simulate input and build any
 * activity that the input started; screen walks the view tree into one line per visible text,
 * which the tests search as plain strings. Each step ends by idling the main looper, and
 * background tasks run on the calling thread, so all posted work and web requests have finished
 * when a call returns.
 */
package com.eltefen.safarini;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltefen.safarini.db.DBManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command: runs the app in Robolectric from the activity that the manifest names
 * MAIN/LAUNCHER, as the phone would, until idle, and prints the texts on its screen. With
 * -Dpress="Common Phrases,Thank you" it then taps each button or list item of that text in turn and
 * prints the screen after each tap. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		Activity activity = launch();
		System.out.println(screen(activity));
		for (String text : System.getProperty("press", "").split(",")) {
			if (!text.isEmpty()) {
				activity = press(activity, text);
				System.out.println("--- pressed " + text + "\n" + screen(activity));
			}
		}
	}

	/** Starts the launcher activity; background tasks run in place and the main looper until idle. */
	public static Activity launch() {
		// AsyncTasks now run inline on the calling thread, so the update and the download are
		// complete by the time launch returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The database of an earlier test's application is not this one's.
		ReflectionHelpers.setStaticField(DBManager.class, "mDBManager", null);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Resolving through the package manager lets the manifest, not this code, decide which
		// screen starts.
		ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
		return start(intent.setClassName(info.packageName, info.name));
	}

	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() drives create, start, post-create, resume and visible, as a real launch
			// would.
			Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and returns the activity that the tap started, or this one. */
	public static Activity tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
		// Returns the next start request not yet taken; a tap that starts nothing returns the same
		// activity.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? activity : start(next);
	}

	/** Taps the button or list item that shows the text. */
	public static Activity press(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		// A list matched by one of its item texts; clicking by position reaches the item listener
		// without a real row view.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int position = 0; position < list.getCount(); position++) {
				// Every item with exactly this text is clicked, so duplicate items would each
				// fire.
				if (text.equals(list.getItemAtPosition(position).toString())) {
					list.performItemClick(null, position, position);
				}
			}
			idle();
			return activity;
		}
		// Any other match is tapped by its id; a text found nowhere leaves view null and throws
		// here.
		return tap(activity, view.getId());
	}

	private static View find(View view, String text) {
		// A view matches only when one of its text lines equals the text exactly.
		if (view instanceof ListView || view instanceof TextView) {
			return Arrays.asList(texts(view).split("\n")).contains(text) ? view : null;
		}
		// Other adapter views, such as spinners, are not searched.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the screen, a line each, then the message of an open dialog. */
	public static String screen(Activity activity) {
		StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName() + "\n");
		collect(activity.getWindow().getDecorView(), screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			screen.append("[dialog] ").append(shadowOf(dialog).getMessage()).append('\n');
		}
		return screen.toString();
	}

	private static void collect(View view, StringBuilder screen) {
		// Hidden subtrees are skipped, which is how the tests see GONE views drop out of the text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView || view instanceof AdapterView) {
			for (String text : texts(view).split("\n")) {
				if (!text.isEmpty()) {
					screen.append(text).append('\n');
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}

	/** A text view's text; a spinner's choice; each item of a list. */
	private static String texts(View view) {
		if (view instanceof Spinner) {
			// A spinner gives only its selected item, not all its choices.
			return String.valueOf(((Spinner) view).getSelectedItem());
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			StringBuilder items = new StringBuilder();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				// Each item is preceded by a newline, so the result begins with an empty line that
				// callers drop or never match.
				items.append("\n").append(adapter.getItem(i));
			}
			return items.toString();
		}
		return ((TextView) view).getText().toString();
	}
}
