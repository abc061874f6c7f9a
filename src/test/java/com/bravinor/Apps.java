/*
 * Helpers that drive the apps under Robolectric. host prepares the quiz service, proxy, ANDROID_ID
 * and network before each test. launch and open build activities and destroy finished ones first,
 * and next opens whatever was started last. waitUntil and settle pump the main looper until
 * background loads end, and the dialog, text and click helpers read and act on views. Order
 * matters: started drains the queue of started intents, so calling it before an action makes the
 * next call return only what that action started.
 */
package com.bravinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import quizservice.QuizService;

/** The six apps under Robolectric, with the part of the host that a phone has. */
public final class Apps {
	/**
	 * Stays zero until the first host call starts the service; it is static, so one service serves
	 * every test in the JVM.
	 */
	private static int servicePort;

	/** The app of this test run: each app runs in its own JVM, as its own package; its surefire execution sets app. */
	public static String app() {
		return System.getProperty("app", "catfree");
	}

	/** Starts the quiz service once, points the apps' hosts at it, and gives the device an ANDROID_ID and a network. */
	public static void host() throws Exception {
		// Screens from the previous test are forgotten here, not destroyed.
		screens.clear();
		if (servicePort == 0)
			servicePort = new QuizService().start();
		serviceUp(true);
		Application app = RuntimeEnvironment.getApplication();
		// A fixed value, so the apps read a non-null device id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		online(true);
	}

	/** Down points the hosts at a loopback port that nothing serves. */
	public static void serviceUp(boolean up) {
		// The proxy settings are JVM-wide: every plain HTTP connection in the test goes to
		// loopback, to the service port when up and to port 1 when down.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(up ? servicePort : 1));
	}

	public static void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what ConnectivityManager reports when the device is offline.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	/** The class of that name in the app's package. */
	public static Class<?> type(String app, String name) throws ClassNotFoundException {
		// For example, app catfree and name Global give com.bravinor.catfree.Global.
		return Class.forName("com.bravinor." + app + "." + name);
	}

	@SuppressWarnings("unchecked")
	public static Class<? extends Activity> activity(String app, String name) throws ClassNotFoundException {
		return (Class<? extends Activity>) type(app, name);
	}

	/** A field of one of the apps' objects, whatever its access. */
	public static Object field(Object object, String name) throws Exception {
		// getDeclaredField sees only fields declared by the object's own class, not inherited
		// ones; an unknown name throws NoSuchFieldException.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	public static Object global(String app, String field) throws Exception {
		// getField needs a public field, and get(null) needs it to be static.
		return type(app, "Global").getField(field).get(null);
	}

	/** Opens the app the way its launcher does: the manifest's MAIN/LAUNCHER activity of that package. */
	public static Activity launch(String app) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The package prefix skips launcher activities that belong to other apps' packages.
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0))
			if (info.activityInfo.name.startsWith("com.bravinor." + app + "."))
				return open(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
		throw new AssertionError("no launcher for " + app);
	}

	public static Activity open(String app, String name, Intent intent) throws Exception {
		return open(intent.setClass(RuntimeEnvironment.getApplication(), activity(app, name)));
	}

	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		// as on a phone, the screens that have finished are destroyed once another one opens
		for (ActivityController<? extends Activity> screen : new ArrayList<ActivityController<? extends Activity>>(screens))
			if (screen.get().isFinishing()) {
				// Taking a finishing screen through pause, stop and destroy runs its lifecycle
				// callbacks; BackTest relies on this when it counts the receivers left.
				screen.pause().stop().destroy();
				screens.remove(screen);
			}
		// The intent must name a component; without one, getComponent returns null and this line
		// throws.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through create, start, resume and visible, so the returned
		// screen is already showing.
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** The intent of the activity started last, or null, taking it off the list. */
	public static Intent started() {
		Intent last = null;
		// Keeps only the last intent and discards the earlier ones.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			last = i;
		return last;
	}

	/** Opens the activity started last. */
	public static Activity next() throws Exception {
		Intent intent = started();
		if (intent == null)
			throw new AssertionError("no activity started");
		return open(intent);
	}

	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// The deadline is twenty seconds of real time.
		long end = System.nanoTime() + 20_000_000_000L;
		while (true) {
			// Runs every task the main looper has ready, so results posted from background threads
			// are handled before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.nanoTime() > end)
				throw new AssertionError("timed out");
			// A short real sleep lets background threads make progress between checks.
			Thread.sleep(10);
		}
	}

	/** Waits until the screen's background load has ended: no loading dialog showing, or the screen closing. */
	public static void settle(final Activity activity) throws InterruptedException {
		// True when no ProgressDialog is showing; while one shows, the wait ends only if the
		// activity is finishing.
		waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ProgressDialog && d.isShowing())
					return activity.isFinishing();
			return true;
		});
	}

	public static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens a tab of the result screen from the intent that the screen gave that tab. */
	public static Activity tab(Activity result, String tag) throws Exception {
		TabHost host = (TabHost) result.findViewById(android.R.id.tabhost);
		// The spec's content is an intent, so the tab is opened as its own activity rather than
		// inside the TabHost.
		return open(shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent());
	}

	/** Presses a button of the dialog; its listener runs once the main looper is idle. */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when no click listener is set, so the failure names the
		// view's resource entry.
		if (!view.performClick())
			throw new AssertionError("nothing listens to " + activity.getResources().getResourceEntryName(id));
		// Runs what the click posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls the quiz service the way the apps do. */
	public static SoapObject call(String url, String method, String... args) throws Exception {
		// A SOAP 1.1 envelope; dotNet switches ksoap2 to the encoding a .NET service expects.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject("http://tempuri.org/", method);
		// args alternate name and value: for example, "testId", "28" adds one property, and an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < args.length; i += 2)
			request.addProperty(args[i], args[i + 1]);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		new HttpTransportSE(url).call("http://tempuri.org/" + method, envelope);
		// The result object is the first property of the response body.
		return (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
	}
}
