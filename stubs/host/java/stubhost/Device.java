// Part of the start (the app's host here is Robolectric): a short device that launches the manifest's launcher
// activity, follows each activity the app starts or finishes, runs background work and the main looper, and
// taps, types and reads views. The host and the tests drive the app through it.
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Device {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();

	/** Launches an activity as the launcher does and lets its first work run. */
	public Device launch(Class<? extends Activity> activity) {
		push(Robolectric.buildActivity(activity, new Intent(Intent.ACTION_MAIN)).setup(), -1);
		return this;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs background threads and the main looper for about the given time, following started activities. */
	public void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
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

	private void follow() {
		boolean changed = true;
		while (changed && !stack.isEmpty()) {
			changed = false;
			ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent() != null) {
				try {
					Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName())
							.asSubclass(Activity.class);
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
		if (index > 0 && index == stack.size()) {
			Activity below = stack.get(index - 1).get();
			if (requestCode >= 0) {
				ShadowActivity shadow = shadowOf(activity);
				shadowOf(below).receiveResult(new Intent(activity, activity.getClass()),
						shadow.getResultCode(), shadow.getResultIntent());
			}
			stack.get(index - 1).restart().resume();
		}
	}

	/** The dialog on top of the screen, if one shows. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private View root() {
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

	/** Taps a view; an item of a list or grid is tapped as the list's item. */
	public void tap(String key) {
		View view = find(key);
		if (view == null) {
			throw new IllegalArgumentException("no view shows " + key);
		}
		View item = view;
		while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
			if (item.hasOnClickListeners()) {
				break;
			}
			item = (View) item.getParent();
		}
		if (item.getParent() instanceof AdapterView && !item.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) item.getParent();
			int position = list.getPositionForView(item);
			list.performItemClick(item, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		settle(300);
	}

	public void type(String key, String text) {
		View view = find(key);
		if (!(view instanceof TextView)) {
			throw new IllegalArgumentException("no text field shows " + key);
		}
		((TextView) view).setText(text);
		settle(100);
	}

	/** Swipes the first pager on screen to its next (left) or previous (right) page. */
	public void swipe(boolean left) {
		android.support.v4.view.ViewPager pager = pager(root());
		if (pager == null) {
			throw new IllegalArgumentException("no pager shows");
		}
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

	public void back() {
		if (dialog() != null) {
			dialog().dismiss();
		} else {
			current().onBackPressed();
		}
		settle(300);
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
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
