/*
 * Checks what the app does from launch to the hall against a freshly reset server, reading the
 * sports_online database directly to see which reference tables were filled. Each test seeds
 * preferences before launching MainActivity. Saving the last shown version skips the guide, and
 * stored credentials trigger auto-login.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;

import com.bravivia.sportsonline.account.LeadingPreferences;
import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.util.AppUtil;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubhost.Device;
import stubserver.Server;

/** The start: splash, reference tables, guide pages, auto-login, and the splash's error path. */
public class StartTest extends AppTest {

	/** A fresh server and the app, the guide pages not seen yet: the start shows them. */
	@Before
	@Override
	public void setUp() throws Exception {
		// The shared setUp is not called, so no account is stored and the guide has not been
		// marked as seen.
		server = Server.start();
		server.store.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private int rows(String table) {
		SQLiteDatabase db = new SportsDatabaseHelper(app, "sports_online", null, 11).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void firstLaunchLoadsTablesShowsGuideOnceThenHall() {
		Device device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(ViewpageActivity.class, 15000));
		device.settle(300);
		// These counts are the reference rows loaded during the start, before the guide opens.
		assertEquals(2, rows("province"));
		assertEquals(3, rows("city"));
		assertEquals(2, rows("medal"));
		assertEquals(2, rows("circle"));

		((ViewPager) device.current().findViewById(R.id.gd_viewpage)).setCurrentItem(2);
		// The start button is on the last guide page, which the test reaches by setting the pager
		// to item 2.
		device.tap("guide_start_button");
		assertTrue(device.waitFor(HallActivity.class, 5000));

		// The guide shows once per app version.
		assertTrue(new Device().launch(MainActivity.class).waitFor(HallActivity.class, 15000));
	}

	@Test
	public void storedAccountLogsInAndSyncsOfflineRecords() throws Exception {
		// Marking the current version as shown skips the guide, so the start goes straight to the
		// hall.
		new LeadingPreferences(app).saveLastShowVersion(AppUtil.getVersionCode(app));
		new LoginPreferences(app).saveCredentials("13800000000", "123456");
		MotionRecord record = new MotionRecord();
		record.accountId = 10001;
		record.motionDate = "2026-12-01";
		record.motionType = 2;
		record.motionDistance = 5200f;
		record.motionDuration = 1800;
		// This ride sits unsynced in the delay table; the login must post it and then empty the
		// table.
		new SportsDatabaseHelper(app, "sports_online", null, 11).insertDelayedMotionData(record);

		Device device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(HallActivity.class, 15000));
		device.settle(300);
		assertEquals(10001, new UserDataPreferences(app).getAccountId());
		JSONArray synced = server.store.list("motion_records");
		assertEquals(1, synced.length());
		assertEquals(5200.0, synced.getJSONObject(0).getDouble("motion_distance"), 0.1);
		assertEquals(0, rows("delay_sync_motion_data"));
	}

	@Test
	public void wrongStoredPasswordGoesOnWithoutLogin() {
		new LeadingPreferences(app).saveLastShowVersion(AppUtil.getVersionCode(app));
		new LoginPreferences(app).saveCredentials("13800000000", "654321");
		Device device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(HallActivity.class, 15000));
		// A refused login leaves account id 0, yet the hall still opens.
		assertEquals(0, new UserDataPreferences(app).getAccountId());
	}

	@Test
	public void failedVersionCheckStopsTheUpdateAndGoesOn() {
		// Without its app entry the server answers the version check with an error status.
		server.store.data.remove("app");
		Device device = new Device().launch(MainActivity.class);
		// The start still reaches the guide, but the reference tables stay empty.
		assertTrue(device.waitFor(ViewpageActivity.class, 15000));
		assertEquals(0, rows("city"));
		assertEquals(0, rows("medal"));
	}
}
