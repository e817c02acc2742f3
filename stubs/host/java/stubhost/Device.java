// Part of the start (the app's host here is Robolectric): a short device that launches the manifest's launcher
// activity, follows each activity the app starts or finishes, runs background work and the main looper, and
// taps, types and reads views. The host and the tests drive the app through it.
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.wheelview.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Device {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private static Application servicesApp;
	private static final Map<String, Service> services = new HashMap<>();

	/** The app's services run as on a device: each created once, reached by bindService, started by startService. */
	public Device() {
		Application app = RuntimeEnvironment.getApplication();
		if (servicesApp != app) {
			servicesApp = app;
			services.clear();
			try {
				ServiceInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
						PackageManager.GET_SERVICES).services;
				for (int i = 0; declared != null && i < declared.length; i++) {
					Intent intent = new Intent().setClassName(app, declared[i].name);
					// Every declared service is created once here, before anything asks for it,
					// and is bound through the shadow; on a device a service is created only when
					// it is first started or bound.
					Service service = Robolectric.buildService(Class.forName(declared[i].name).asSubclass(Service.class),
							intent).create().get();
					services.put(declared[i].name, service);
					shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
							service.onBind(intent));
				}
			} catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}


	/** Launches an activity as the launcher does and lets its first work run. */
	public Device launch(Class<? extends Activity> activity) {
		// The intent carries ACTION_MAIN only, without the launcher category or the new-task flag
		// that a home screen adds.
		push(Robolectric.buildActivity(activity, new Intent(Intent.ACTION_MAIN)).setup(), -1);
		return this;
	}

	/** Launches an activity with the Intent the app gives it, where the way there is not the app's yet. */
	public Device launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			push(Robolectric.buildActivity(type, intent).setup(), -1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs background threads and the main looper for about the given time, following started activities. */
	public void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		long last = System.currentTimeMillis();
		do {
			// The device's clock runs with real time, so the app's timers fire.
			long now = System.currentTimeMillis();
			// The paused main looper runs only the tasks due within the real time passed since the
			// last step; work posted for later waits for a later settle.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
			last = now;
			follow();
			if (System.currentTimeMillis() >= end) {
				break;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		} while (true);
	}

	/** Settles until the current activity is of the given class, or the time is out. */
	public boolean waitFor(Class<? extends Activity> activity, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			settle(100);
			if (activity.isInstance(current())) {
				return true;
			}
		}
		return false;
	}

	/** An embedded tab's activity knows its host through getParent(), as on a device (Robolectric's gives none),
	 *  and finishing it finishes its host. */
	private void adoptTabs() {
		for (ActivityController<? extends Activity> controller : stack) {
			Activity page = controller.get();
			while (page instanceof android.app.ActivityGroup && ((android.app.ActivityGroup) page).getCurrentActivity() != null) {
				Activity child = ((android.app.ActivityGroup) page).getCurrentActivity();
				shadowOf(child).setParent(page);
				// A tab's activity that finishes (the back key reaches it first) takes its host with it, as on a device.
				if (child.isFinishing() && !page.isFinishing()) {
					page.finishFromChild(child);
				}
				page = child;
			}
		}
	}

	private void follow() {
		// The app ended its own process: on a phone every activity is gone with it.
		if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
			ShadowProcess.clearKilledProcesses();
			closeAll();
		}
		adoptTabs();
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			Service service = started.getComponent() == null ? null : services.get(started.getComponent().getClassName());
			if (service != null) {
				// Every start reaches onStartCommand with flags 0 and start id 1, where a device
				// counts start ids up; onCreate does not run again.
				service.onStartCommand(started, 0, 1);
			}
		}
		boolean changed = true;
		while (changed && !stack.isEmpty()) {
			changed = false;
			ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent() != null) {
				try {
					Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName())
							.asSubclass(Activity.class);
					// The activity below is paused and stopped before the new one is set up,
					// whereas a device pauses it, resumes the new one, and only then stops it.
					stack.get(stack.size() - 1).pause().stop();
					push(Robolectric.buildActivity(type, next.intent).setup(), next.requestCode);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity activity = stack.get(i).get();
				if (activity.isFinishing()) {
					finish(i);
					changed = true;
				}
			}
		}
	}

	private void push(ActivityController<? extends Activity> controller, int requestCode) {
		stack.add(controller);
		requestCodes.add(requestCode);
	}

	private void finish(int index) {
		ActivityController<? extends Activity> controller = stack.remove(index);
		int requestCode = requestCodes.remove(index);
		Activity activity = controller.get();
		controller.pause().stop().destroy();
		// Only the finish of the top activity resumes the one below and delivers a result; an
		// activity that finishes from lower in the stack hands back nothing.
		if (index > 0 && index == stack.size()) {
			Activity below = stack.get(index - 1).get();
			if (requestCode >= 0) {
				ShadowActivity shadow = shadowOf(activity);
				Activity taker = resultTaker(below);
				if (taker == below) {
					shadowOf(below).receiveResult(new Intent(activity, activity.getClass()),
							shadow.getResultCode(), shadow.getResultIntent());
				} else {
					shadowOf(taker).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
				}
			}
			stack.get(index - 1).restart().resume();
		}
	}

	/** Who gets a result: a tab host that takes none passes it to its tab's activity, which asked for it through
	 *  getParent() (Robolectric forgets which child asked). */
	private static Activity resultTaker(Activity activity) {
		while (activity instanceof android.app.ActivityGroup && ((android.app.ActivityGroup) activity).getCurrentActivity() != null
				&& !takesResults(activity)) {
			activity = ((android.app.ActivityGroup) activity).getCurrentActivity();
		}
		return activity;
	}

	private static boolean takesResults(Activity activity) {
		for (Class<?> type = activity.getClass(); type != android.app.ActivityGroup.class; type = type.getSuperclass()) {
			try {
				type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
				return true;
			} catch (NoSuchMethodException e) {
				// not here: its superclass
			}
		}
		return false;
	}

	/** Turns the device's GPS on or off. */
	public void gps(boolean on) {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		settle(100);
	}

	/** A GPS fix at this point (5 m accurate), as the LocationManager hands it on. */
	public void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(5f);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(location);
		settle(100);
	}

	/** The dialog on top of the screen, if one shows (a dialog of an activity below stays hidden under it). */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		android.content.Context owner = dialog == null ? null : dialog.getContext();
		while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
			owner = ((android.content.ContextWrapper) owner).getBaseContext();
		}
		// A tab's own activity (embedded in the current tab host) shows its dialogs on the host's screen.
		while (owner instanceof Activity && owner != current() && ((Activity) owner).getParent() != null) {
			owner = ((Activity) owner).getParent();
		}
		return dialog != null && dialog.isShowing() && (!(owner instanceof Activity) || owner == current()) ? dialog : null;
	}

	/** The popup window on top of the screen, if one shows. */
	public PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	/** Whether a shown popup lies on top: over the screen, and over a dialog shown before it. */
	private boolean popupOnTop() {
		if (popup() == null || dialog() == null) {
			return popup() != null;
		}
		List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
		return windows.indexOf(popup().getContentView().getRootView()) > windows.indexOf(dialog().getWindow().getDecorView());
	}

	private View root() {
		if (popupOnTop()) {
			return popup().getContentView().getRootView();
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			return dialog.getWindow().getDecorView();
		}
		return current().getWindow().getDecorView();
	}

	/** A shown view by its id name or, failing that, by its text. */
	public View find(String key) {
		View root = root();
		View found = find(root, key, true);
		return found != null ? found : find(root, key, false);
	}

	private View find(View view, String key, boolean byId) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (byId ? key.equals(idName(view))
				: view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), key, byId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Scrolls a shown list or grid to its first item that holds a view of this text, if one does. */
	private boolean scrollTo(View view, String key) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View item = list.getAdapter().getView(i, null, (ViewGroup) list);
				if (find(item, key, false) != null) {
					list.setSelection(i);
					settle(300);
					return true;
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (scrollTo(((ViewGroup) view).getChildAt(i), key)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps a view (a list item out of sight is scrolled to); an item of a list or grid is tapped as the list's item. */
	public void tap(String key) {
		// A tap goes straight to performClick or performItemClick with no touch events, so views
		// that act only on touch listeners or press states do not hear it.
		View view = find(key);
		if (view == null && scrollTo(root(), key)) {
			view = find(key);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view shows " + key);
		}
		View item = view;
		while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
			if (takesTap(item)) {
				break;
			}
			item = (View) item.getParent();
		}
		if (item.getParent() instanceof AdapterView && !takesTap(item)) {
			AdapterView<?> list = (AdapterView<?>) item.getParent();
			int position = list.getPositionForView(item);
			list.performItemClick(item, position, list.getItemIdAtPosition(position));
		} else {
			(view.isClickable() || !item.hasOnClickListeners() ? view : item).performClick();
		}
		settle(300);
	}

	/** Taps the item at a position of a shown list or grid (for items that show no text, e.g. images). */
	public void tapItem(String list, int position) {
		AdapterView<?> view = (AdapterView<?>) find(list);
		if (view == null) {
			throw new IllegalArgumentException("no view shows " + list);
		}
		view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position,
				view.getItemIdAtPosition(position));
		settle(300);
	}

	/** A view that answers a tap itself: one with a click listener, or a check box or switch (it toggles). */
	private static boolean takesTap(View view) {
		return view.hasOnClickListeners() || view instanceof android.widget.CompoundButton;
	}

	/** Follows a link of the page that the WebView on screen shows, as a tap on it does: the app may take it over. */
	public void openLink(String url) {
		android.webkit.WebView page = webView(root());
		if (page == null) {
			throw new IllegalArgumentException("no web page shows");
		}
		android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
		if (client == null || !client.shouldOverrideUrlLoading(page, url)) {
			page.loadUrl(url);
		}
		settle(300);
	}

	private static android.webkit.WebView webView(View view) {
		if (view instanceof android.webkit.WebView && view.isShown()) {
			return (android.webkit.WebView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.webkit.WebView found = webView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A shown view of this id name or text and of this type. */
	private <T extends View> T shown(String key, Class<T> type, String what) {
		View view = find(key);
		if (!type.isInstance(view)) {
			throw new IllegalArgumentException("no " + what + " shows " + key);
		}
		return type.cast(view);
	}

	public void type(String key, String text) {
		shown(key, TextView.class, "text field").setText(text);
		settle(100);
	}

	/** Swipes the first pager on screen to its next (left) or previous (right) page. */
	public void swipe(boolean left) {
		android.support.v4.view.ViewPager pager = pager(root());
		if (pager == null) {
			throw new IllegalArgumentException("no pager shows");
		}
		// The page is set directly, without the drag and smooth scroll that a finger's swipe
		// gives.
		pager.setCurrentItem(pager.getCurrentItem() + (left ? 1 : -1), false);
		settle(300);
	}

	private static android.support.v4.view.ViewPager pager(View view) {
		if (view instanceof android.support.v4.view.ViewPager && view.isShown()) {
			return (android.support.v4.view.ViewPager) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.support.v4.view.ViewPager found = pager(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Drags a finger down (or up) across a view, as a pull to refresh (or to load more) does. */
	public void pull(String key, boolean down) {
		View view = find(key);
		if (view == null) {
			throw new IllegalArgumentException("no view shows " + key);
		}
		long time = android.os.SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 30; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10,
					android.view.MotionEvent.ACTION_MOVE, x, y + (down ? 20 : -20) * i, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 310, android.view.MotionEvent.ACTION_UP, x,
				y + (down ? 600 : -600), 0));
		settle(300);
	}

	/** Drags a finger from a view's left edge to its right edge, as a slider that confirms by a slide wants. */
	public void slide(String key) {
		View view = find(key);
		if (view == null) {
			throw new IllegalArgumentException("no view shows " + key);
		}
		long time = android.os.SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 0, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 20,
					android.view.MotionEvent.ACTION_MOVE, view.getWidth() * i / 10f, y, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 220, android.view.MotionEvent.ACTION_UP,
				view.getWidth(), y, 0));
		settle(300);
	}

	/** The back key, pressed and let go: a popup on top closes, else the dialog or the activity on top gets the key. */
	public void back() {
		if (popupOnTop()) {
			// A popup on top is dismissed directly, even one that is not focusable and on a device
			// would let the key pass to the window below.
			popup().dismiss();
		} else {
			android.view.Window.Callback target = dialog() != null ? dialog() : current();
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle(300);
	}

	/** The keyboard's action key on a text field (the action its imeOptions name, else done). */
	public void enter(String key) {
		TextView field = shown(key, TextView.class, "text field");
		int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
		field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
		settle(300);
	}

	/** Turns a picker wheel to an item; its listeners hear of the change as after a drag. */
	public void wheel(String key, int item) {
		shown(key, WheelView.class, "wheel").setCurrentItem(item);
		settle(300);
	}

	/** Steps of a walker as the accelerometer gives them: a valley, a rise, a peak and the fall each. */
	public void steps(int count) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < count; i++) {
			for (float g : new float[] { 8f, 12f, 15f, 9f }) {
				// Each step is four accelerometer readings on z only, stamped with the current
				// time rather than spaced as a walker's steps would be.
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0f, 0f, g })
						.setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
			}
			settle(300);
		}
	}

	private static String proxyPort, httpsProxyPort;

	/** The phone loses (or regains) its connection: the connectivity service tells it, and no server answers. */
	public void network(boolean on) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(on ? wifi : null);
		if (!on && proxyPort == null) {
			proxyPort = System.getProperty("http.proxyPort");
			httpsProxyPort = System.getProperty("https.proxyPort");
			// a port where nothing listens: every connection is refused
			System.setProperty("http.proxyPort", "1");
			System.setProperty("https.proxyPort", "1");
		} else if (on && proxyPort != null) {
			System.setProperty("http.proxyPort", proxyPort);
			System.setProperty("https.proxyPort", httpsProxyPort);
			proxyPort = null;
		}
		settle(100);
	}

	/** The user leaves the app and opens it again from the launcher: each activity closes, stored data stays. */
	public void restart(Class<? extends Activity> launcher) {
		closeAll();
		launch(launcher);
		settle(500);
	}

	private void closeAll() {
		while (!stack.isEmpty()) {
			requestCodes.remove(stack.size() - 1);
			stack.remove(stack.size() - 1).pause().stop().destroy();
		}
	}

	/** The shown views, one a line: type, id name and text. */
	public String screen() {
		StringBuilder out = new StringBuilder(current().getClass().getSimpleName()).append('\n');
		list(root(), "  ", out);
		return out.toString();
	}

	private void list(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		String id = idName(view);
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (id != null || !text.isEmpty()) {
			out.append(indent).append(view.getClass().getSimpleName());
			if (id != null) {
				out.append(" #").append(id);
			}
			if (!text.isEmpty()) {
				out.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			out.append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				list(group.getChildAt(i), indent + " ", out);
			}
		}
	}

	private static String idName(View view) {
		// Only ids in the app's package range (top byte 0x7f) get a name, so framework ids are
		// never matched by id.
		if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
			return null;
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Saves what the screen shows as a PNG. */
	public void screenshot(String file) throws IOException {
		View root = root();
		// A root that is not laid out is drawn at 480 by 800 instead of at its own zero size.
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
