/*
 * Base class for the app's Robolectric tests. Before every test, `setUp` starts the server and
 * resets its store to the seeded data, gets the application, and marks the guide pages as seen.
 * `startHall` then launches the app up to the hall, logged in or not, and `text` reads a view on
 * the shared `device`.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.bravivia.sportsonline.account.LeadingPreferences;
import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.util.AppUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubhost.Device;
import stubserver.Server;

/** What the app's tests share: the server stand-in, the app, the device, and the start up to the hall. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The server stand-in, reset to its seeded data for each test. */
	protected Server server;
	/** The app under test. */
	protected Application app;
	/** The device the test started the app on. */
	protected Device device;

	/** A fresh server and the app, with the guide pages seen before. */
	@Before
	public void setUp() throws Exception {
		server = Server.start();
		// Reset on every test, so what one test writes is never seen by another.
		server.store.reset();
		app = RuntimeEnvironment.getApplication();
		// Recording the current version code as the last one shown makes the start skip the guide
		// pages.
		new LeadingPreferences(app).saveLastShowVersion(AppUtil.getVersionCode(app));
	}

	/** The start up to the hall; with the seeded account's credentials saved, it logs in by itself. */
	protected void startHall(boolean loggedIn) {
		if (loggedIn) {
			// Saving the seeded credentials before launch lets the start log in by itself;
			// subclasses that save other credentials and pass false are logged in the same way.
			new LoginPreferences(app).saveCredentials("13800000000", "123456");
		}
		device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(HallActivity.class, 15000));
		// The extra settle lets the hall finish loading after it appears.
		device.settle(500);
	}

	/** The text the view of this id shows on the device's screen. */
	protected String text(String id) {
		View view = device.find(id);
		// Fails with the missing id in the message instead of a `NullPointerException` from the
		// cast.
		assertNotNull("no view shows " + id, view);
		return ((TextView) view).getText().toString();
	}
}
