/*
 * Checks each extension function through the same route AIR uses. Before each test, the event list
 * is cleared, AIR's activity is set up and the extension is loaded from the descriptor. Each test
 * calls functions by name with plain values, and call drains the main looper after every call.
 * Tests then inspect dialogs, toasts, started intents and the ordered {code, level} status events
 * that the context records. The funcFocus tests go further: they start the resulting activity as
 * Android would, then drive its WebView, back key and buttons.
 */
package com.calnovik.nativeextension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.air.AIRActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calnovik.nativeextension.activity.SampleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Predicate;

/** Each job as AIR starts it: the extension loaded, a function called by name over AIR's activity. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionJobsTest {
	private AIRActivity air;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void load() throws Exception {
		// statusEvents is a static list that lives across tests, so without this clear, events
		// from an earlier test would break assertEvents.
		AIRActivity.statusEvents.clear();
		air = Robolectric.setupActivity(AIRActivity.class);
		context = AIRActivity.loadExtension(new File("extension.xml"));
		functions = context.getFunctions();
	}

	/**
	 * Wraps each value unchanged, so the caller picks the type: an int literal boxes to Integer
	 * for getAsInt, and text stays String for getAsString. Calling with no values passes an empty
	 * array.
	 */
	private void call(String name, Object... values) {
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = new FREObject(values[i]);
		}
		functions.get(name).call(context, args);
		// Dialogs, toasts and events posted to the main thread only appear after the looper runs,
		// so every call is followed by idle.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Flattens the recorded events into code, level, code, level... so one array states both order
	 * and count. For example, events {yes, alert} and {no, alert} compare equal to "yes", "alert",
	 * "no", "alert".
	 */
	private static void assertEvents(String... codeAndLevel) {
		String[] got = new String[AIRActivity.statusEvents.size() * 2];
		for (int i = 0; i < got.length; i += 2) {
			got[i] = AIRActivity.statusEvents.get(i / 2)[0];
			got[i + 1] = AIRActivity.statusEvents.get(i / 2)[1];
		}
		assertArrayEquals(codeAndLevel, got);
	}

	private static View find(View view, String text) {
		// Matches on exact text only, so a label with extra spaces or punctuation is not found.
		return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/**
	 * Pre-order search that returns the first matching view, checking the root itself, or null
	 * when nothing matches.
	 */
	private static View find(View view, Predicate<View> wanted) {
		if (wanted.test(view)) {
			return view;
		}
		// Leaf views fail the instanceof check, so the loop body never runs for them.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), wanted);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void clickInLatestDialog(String text) {
		// Throws NullPointerException if no dialog was ever shown or no view carries exactly this
		// text.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		idle();
	}

	private static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void loadGivesOneSharedContextWithAllFunctions() {
		// The loaded context is the one ANEMain holds, and a second createContext hands back that
		// same object instead of a new one.
		assertSame(ANEMain.context, context);
		assertSame(context, new ANEMain().createContext(""));
		// Compares the whole key set, so adding or dropping a function fails this test.
		assertEquals(new HashSet<String>(Arrays.asList("showDialog", "showPauseDialog", "getAndroidID", "showToast",
				"showProgress", "funcFocus", "funcReview", "intentListGet", "funcStore")), functions.keySet());
	}

	@Test
	public void showDialogYesAnswersYes() {
		call("showDialog", "a", "b", "c", "d");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ゲーム終了", shadowOf(dialog).getTitle());
		// Not cancelable, so the dialog can only be left through its buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("はい", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		clickPositive();
		assertEvents("yes", "alert");
	}

	@Test
	public void showDialogWithoutArgumentsNoAnswersNo() {
		// Even with no arguments, the function still shows the dialog.
		call("showDialog");
		Button no = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("いいえ", no.getText());
		no.performClick();
		idle();
		assertEvents("no", "alert");
	}

	@Test
	public void showPauseDialogResumeAnswersDoYes() {
		call("showPauseDialog");
		assertEquals("ゲーム停止中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickPositive();
		assertEvents("do_yes", "pause");
	}

	@Test
	public void getAndroidIdAnswersTheDeviceId() {
		// Sets the value that getAndroidID should report back as the event code.
		Settings.Secure.putString(air.getContentResolver(), Settings.Secure.ANDROID_ID, "0123abcd");
		call("getAndroidID");
		assertEvents("0123abcd", "android-id");
	}

	@Test
	public void showToastShowsTheText() {
		call("showToast", "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void showToastCancelsTheLastOneAndIgnoresNoText() {
		call("showToast", "first");
		Toast first = ShadowToast.getLatestToast();
		call("showToast", "second");
		assertTrue(shadowOf(first).isCancelled());
		// A call with no text shows nothing: the count stays at two and the latest toast is still
		// the second one.
		call("showToast");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("second", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showProgressShowsThenHidesTheSpinner() {
		// Without an argument, no spinner is shown at all.
		call("showProgress");
		assertNull(ShadowDialog.getLatestDialog());
		// The int argument switches the spinner: 1 shows it and 0 hides the same dialog.
		call("showProgress", 1);
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertFalse(shadowOf(spinner).isCancelable());
		assertEquals("ネットワーク接続中...", shadowOf(spinner).getMessage());
		call("showProgress", 0);
		assertFalse(spinner.isShowing());
	}

	@Test
	public void funcFocus100OpensTheCompanionApp() {
		call("funcFocus", 100);
		Intent started = shadowOf(air).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("spmoja://"), started.getData());
		// The flags are compared as one raw value, so any added or removed flag fails.
		assertEquals(0x10100000, started.getFlags());
		// Only one activity is started per call.
		assertNull(shadowOf(air).getNextStartedActivity());
	}

	@Test
	public void funcReviewButtonsAnswerAndClose() {
		String[] buttons = {"評価する", "あとで評価する", "評価しない"};
		for (String button : buttons) {
			call("funcReview");
			clickInLatestDialog(button);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// Each button adds one event with level "review", in the order the buttons are clicked.
		assertEvents("review", "review", "after", "review", "dismiss", "review");
	}

	@Test
	public void intentListGetTellsWhetherTheCompanionAppIsThere() {
		// The first call runs before any activity resolves the view intent, so it reports "none";
		// once the resolve info is registered, the same call reports "success".
		call("intentListGet");
		ResolveInfo companion = new ResolveInfo();
		companion.activityInfo = new ActivityInfo();
		companion.activityInfo.packageName = "com.vellafen.spmoja001";
		companion.activityInfo.name = "Main";
		shadowOf(air.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("spmoja://")), companion);
		call("intentListGet");
		assertEvents("none", "moja", "success", "moja");
	}

	@Test
	public void funcStoreButtonsAnswerAndClose() {
		for (String button : new String[] {"ストアへ", "閉じる"}) {
			call("funcStore");
			clickInLatestDialog(button);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// One event per button, level "store", in click order.
		assertEvents("download", "store", "close", "store");
	}

	/** funcFocus(mode) as AIR calls it, then the started screen as Android starts it. */
	private SampleActivity open(int mode) throws Exception {
		call("funcFocus", mode);
		Intent started = shadowOf(air).getNextStartedActivity();
		// Checks that the mode goes to this app's own screen rather than an external view intent.
		assertEquals(SampleActivity.class.getName(), started.getComponent().getClassName());
		// getActivityInfo throws NameNotFoundException if the screen is not declared in the
		// manifest, so this fails when the declaration is missing.
		air.getPackageManager().getActivityInfo(started.getComponent(), 0);
		// -1 is returned only if the extra is absent, so a missing extra cannot pass for a real
		// mode.
		assertEquals(mode, started.getIntExtra("net_mode", -1));
		// The screen is built with the started intent, so it reads the same extras Android would
		// deliver.
		SampleActivity screen = Robolectric.buildActivity(SampleActivity.class, started).setup().get();
		idle();
		return screen;
	}

	private static WebView webView(SampleActivity screen) {
		return (WebView) find(screen.getWindow().getDecorView(), v -> v instanceof WebView);
	}

	@Test
	public void webScreenLoadsWithHeadersAndClosesOnItsLink() throws Exception {
		// The X-Device-Id header is checked against this value.
		Settings.Secure.putString(air.getContentResolver(), Settings.Secure.ANDROID_ID, "0123abcd");
		SampleActivity screen = open(1);
		WebView view = webView(screen);
		ShadowWebView web = shadowOf(view);
		assertEquals("https://service-a.example/link_appli/link_appli_input.php", web.getLastLoadedUrl());
		Map<String, String> headers = web.getLastAdditionalHttpHeaders();
		assertEquals("0123abcd", headers.get("X-Device-Id"));
		assertEquals("2", headers.get("X-App-Id"));
		assertEquals("Android", headers.get("X-Platform"));
		// false means the page stays in the WebView; only the closing link is taken over, and it
		// finishes the screen.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://service-a.example/"));
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// In this mode the back key does not finish the screen.
		assertFalse(screen.isFinishing());
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "native://closeWebView"));
		assertTrue(screen.isFinishing());
		// Each of these modes also opens a web page; only the https scheme of its address is
		// checked.
		for (int mode : new int[] {4, 6, 8, 10}) {
			assertTrue(shadowOf(webView(open(mode))).getLastLoadedUrl().startsWith("https://"));
		}
	}

	@Test
	public void termsModeLoadsWithoutHeadersAndClosesOnBack() throws Exception {
		SampleActivity screen = open(7);
		ShadowWebView web = shadowOf(webView(screen));
		assertEquals("https://service-a.example/terms/terms_list.php?id=5", web.getLastLoadedUrl());
		Map<String, String> headers = web.getLastAdditionalHttpHeaders();
		// No header map, or an empty one, both count as loading without headers.
		assertTrue(headers == null || headers.isEmpty());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void termsScreenAgreesAndCloses() throws Exception {
		SampleActivity screen = open(9);
		View content = screen.getWindow().getDecorView();
		assertTrue(find(content, "利用規約").isShown());
		WebView view = webView(screen);
		assertTrue(view.getParent() instanceof ScrollView);
		assertEquals("file:///android_asset/assets/android_riyoukiyaku.html", shadowOf(view).getLastLoadedUrl());
		// open throws IOException if the asset is missing, so this proves the loaded file exists.
		screen.getAssets().open("assets/android_riyoukiyaku.html").close();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The shadow WebView does not load pages, so the test fires onPageFinished itself to see
		// the loading dialog close.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
		assertFalse(loading.isShowing());
		find(content, "同意する").performClick();
		// Agreeing sends one event, with "policy" as both code and level.
		assertEvents("policy", "policy");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pauseScreenResumesAndCloses() throws Exception {
		// Mode 1000 shows the pause dialog on the started screen, and answering it also finishes
		// that screen.
		SampleActivity screen = open(1000);
		assertEquals("ゲーム停止中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickPositive();
		assertEvents("do_yes", "pause");
		assertTrue(screen.isFinishing());
	}
}
