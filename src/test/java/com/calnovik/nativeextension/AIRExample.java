/*
 * Runs one extension function the way AIR would, with the function and its arguments chosen by
 * system properties. The activity is set up first, because the context's getActivity returns the
 * activity that onCreate records. Argument text becomes FREObject values before the named function
 * is called. The main looper is then drained, and whatever the call left behind is printed: status
 * events, a showing dialog's texts, the latest toast and any started intent.
 */
package com.calnovik.nativeextension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.air.AIRActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/**
 * AIR's part of a job, under Robolectric: starts AIR's activity, loads the extension that
 * extension.xml names, takes its function map once and calls one function by name, then
 * prints the status events and what shows on screen.
 * mvn -q test -Dtest=AIRExample -Dcall=showToast -Dargs=hello (arguments separated by commas)
 */
@RunWith(RobolectricTestRunner.class)
public class AIRExample {
	@Test
	public void run() throws Exception {
		AIRActivity activity = Robolectric.setupActivity(AIRActivity.class);
		FREContext context = AIRActivity.loadExtension(new File("extension.xml"));
		Map<String, FREFunction> functions = context.getFunctions();
		String given = System.getProperty("args", "");
		// "".split(",") would give one empty string, so an empty or absent args property is turned
		// into no arguments instead.
		String[] values = given.isEmpty() ? new String[0] : given.split(",");
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			// Whole numbers with an optional minus sign become Integer so getAsInt can read them;
			// everything else stays String. For example "7" and "-3" become integers, while "1.5"
			// and "hello" stay text. A digit run too large for int makes Integer.valueOf throw.
			args[i] = new FREObject(values[i].matches("-?\\d+") ? (Object) Integer.valueOf(values[i]) : values[i]);
		}
		// Without -Dcall, or with a name not in the map, get returns null and the call throws
		// NullPointerException.
		functions.get(System.getProperty("call")).call(context, args);
		// Runs the work the function posted to the main thread, so its dialog, toast or events
		// exist before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();

		for (String[] event : AIRActivity.statusEvents) {
			// Each event is stored as {code, level}, so index 1 is the level.
			System.out.println("status event: level=" + event[1] + " code=" + event[0]);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog can return a dialog that has already been dismissed, so only one that is
		// still showing is printed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:" + texts(dialog.getWindow().getDecorView()));
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			System.out.println("started: " + started.toUri(0));
		}
	}

	/**
	 * Walks the tree depth-first and joins the text of each shown, non-empty TextView, buttons
	 * included, as " [text]". A title "A" over a button "B" gives " [A] [B]"; a view with no such
	 * text gives "".
	 */
	private static String texts(View view) {
		if (view instanceof ViewGroup) {
			String all = "";
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all += texts(((ViewGroup) view).getChildAt(i));
			}
			return all;
		}
		boolean shown = view instanceof TextView && view.isShown() && ((TextView) view).length() > 0;
		return shown ? " [" + ((TextView) view).getText() + "]" : "";
	}
}
