/*
 * Checks the rank lists, medals and circle talents against data seeded in the server store:
 * accounts, motion records, circle members, posts and follows. Seeding comes before loggedIn,
 * because each screen fetches its data when it opens. loggedIn stores the seeded account's
 * credentials and starts MainActivity, which logs in automatically and reaches the hall. It also
 * sets the device that later launches and taps reuse. The helpers turn a list or grid into one
 * string, building each row through its adapter, so a whole ranking or medal set can be compared
 * in a single assertion.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.adapter.PhotoAdapter;
import com.bravivia.sportsonline.entity.MedalInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;

import stubhost.Device;

/** Ranks, medals and circle talents. */
public class RankTest extends AppTest {

	/** Another user, with a nickname. */
	private void account(int id, String nickname) throws Exception {
		// Each extra account gets the login "139" followed by its id and the password 123456. Its
		// head picture URL is empty.
		server.store.list("accounts").put(new JSONObject().put("account_id", id).put("account", "139" + id)
				.put("password", "123456").put("nickname", nickname).put("head_pic_url", ""));
	}

	/** A motion record as the server stores what the app uploads. */
	private void record(int accountId, int type, double distance, int steps, int duration, LocalDate date)
			throws Exception {
		// LocalDate.toString gives yyyy-MM-dd, the same date form the store uses everywhere else.
		server.store.list("motion_records").put(new JSONObject().put("record_id", server.store.nextId("motion_record"))
				.put("account_id", accountId).put("motion_type", type).put("motion_distance", distance)
				.put("motion_duration", duration).put("step_count", steps).put("date", date.toString()));
	}

	/** The start with the seeded account's stored credentials: auto-login, then the hall. */
	private void loggedIn() {
		new LoginPreferences(app).saveCredentials("13800000000", "123456");
		device = new Device().launch(MainActivity.class);
		// Up to 15 s are allowed, because the automatic login has to finish before the hall opens.
		assertTrue(device.waitFor(HallActivity.class, 15000));
	}

	/** The rows of the rank list: nickname and value. */
	private String rows() {
		ListView list = (ListView) device.current().findViewById(R.id.ranks_members_list);
		StringBuilder out = new StringBuilder();
		// Returns an empty string while the list has no adapter yet, as on a rank with no rows.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Passing null as convertView builds a fresh row view, even for rows that are not on
			// screen.
			android.view.View row = list.getAdapter().getView(i, null, list);
			out.append(((TextView) row.findViewById(R.id.tv_run_rank_nickname)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tv_run_rank_total_distance)).getText()).append(';');
		}
		return out.toString();
	}

	@Test
	public void rankByTypeAndPeriod() throws Exception {
		LocalDate today = LocalDate.now();
		account(10002, "骑手老李");
		account(10003, "快走阿姨");
		record(10001, 1, 5200, 0, 1800, today);
		record(10002, 1, 8000, 0, 2400, today);
		// This 30 km run from a year ago falls outside the period shown. Counting it would put the
		// rider at 38 km instead of 8.
		record(10002, 1, 30000, 0, 9000, today.minusYears(1));
		// A type-0 record with 12000 steps and no distance, for the walking rank.
		record(10003, 0, 0, 12000, 5400, today);
		loggedIn();

		device.tap("tab_sport");
		device.tap("sporthall_tabbar_item_discover");
		device.tap("排行榜");
		assertTrue(device.waitFor(RankTypeActivity.class, 3000));
		device.settle(1500);
		assertEquals("跑步排行版", text("ranks_testname_text"));
		// Rows are ordered by distance, largest first. The logged-in account comes second of the
		// two runners.
		assertEquals("骑手老李 8.00公里;跑者小王 5.20公里;", rows());
		assertEquals("排名第2", text("ranks_members_text"));
		assertEquals("5.20公里", text("ranks_steps_text"));

		device.tap("ranks_speed_tab");
		device.settle(1000);
		// The speed tab keeps the same order for this data, and the rows still show distances.
		assertEquals("骑手老李 8.00公里;跑者小王 5.20公里;", rows());

		device.tap("ranks_testname_text");
		device.tap("走路");
		device.settle(1000);
		assertEquals("走路排行版", text("ranks_testname_text"));
		assertEquals("快走阿姨 12000步;", rows());
		// The logged-in account has no walking record, so it is not ranked and its total is 0
		// steps.
		assertEquals("暂无排名", text("ranks_members_text"));
		assertEquals("0步", text("ranks_steps_text"));
	}

	@Test
	public void rankWithoutRecordsIsEmpty() throws Exception {
		loggedIn();
		// RankActivity, the rank entry with a row a sport, is started by nothing in the app.
		device.launch(new Intent(app, RankActivity.class));
		device.tap("骑行排行");
		assertTrue(device.waitFor(RankTypeActivity.class, 3000));
		device.settle(1500);
		assertEquals("骑行排行版", text("ranks_testname_text"));
		// No one has a ride record, so the list is empty and the account's own total is 0.00 km.
		assertEquals("", rows());
		assertEquals("暂无排名", text("ranks_members_text"));
		assertEquals("0.00公里", text("ranks_steps_text"));
	}

	/** The medals of the shown grid: name, and + if earned. */
	private String medals() {
		GridView grid = (GridView) device.current().findViewById(R.id.medal_type_list);
		StringBuilder out = new StringBuilder();
		// The loop is bounded by the adapter's getPhotoCount, not by the grid's getCount.
		for (int i = 0; i < ((PhotoAdapter) grid.getAdapter()).getPhotoCount(); i++) {
			MedalInfo medal = (MedalInfo) grid.getAdapter().getItem(i);
			out.append(medal.medalName).append(medal.activated ? "+" : "").append(';');
		}
		return out.toString();
	}

	@Test
	public void myMedalsFromMyRecords() throws Exception {
		account(10002, "骑手老李");
		// The logged-in account rides 6 km on each of two days, 12 km in all. That earns the
		// ten-kilometre medal but not the 21 km half marathon. The other rider's older 15 km also
		// earns ten kilometres, which makes 2 holders.
		record(10002, 2, 15000, 0, 3000, LocalDate.now().minusYears(1));
		record(10001, 2, 6000, 0, 1200, LocalDate.now().minusDays(1));
		record(10001, 2, 6000, 0, 1200, LocalDate.now());
		loggedIn();

		device.tap("tab_mine");
		device.tap("medal_layout");
		assertTrue(device.waitFor(MedalActivity.class, 3000));
		device.settle(1000);
		device.tap("third_tab");
		assertEquals("距离勋章", text("category_title"));
		assertEquals("十公里+;半程马拉松;", medals());

		device.tap("medal_item_thumbnail");
		assertEquals("-----十公里-----", text("tv_intro"));
		assertEquals("已获得1次", text("tv_desc"));
		assertEquals("共有2人获得", text("tv_stat"));
		// A locked medal names the ride total so far in km.
		device.back();
		device.tapItem("medal_type_list", 1);
		// The distance ridden so far is matched as any digits. The message argument shows the
		// actual text if the match fails.
		assertTrue(text("tv_desc"), text("tv_desc").matches("获得条件：累计骑行\\d+，目标21公里"));
	}

	@Test
	public void anotherUsersMedals() throws Exception {
		account(10002, "骑手老李");
		// A single 25 km ride passes both the 10 km and the 21 km targets.
		record(10002, 2, 25000, 0, 5000, LocalDate.now());
		loggedIn();

		// As a user's home page opens it.
		Intent intent = new Intent(app, MedalActivity.class);
		// The account id is passed as a String extra, not an int.
		intent.putExtra("account_id", "10002");
		device.launch(intent);
		device.settle(1000);
		// The empty view is showing before any tab is switched, even though this user has medals.
		assertTrue(device.find("empty").isShown());
		device.tap("third_tab");
		assertEquals("十公里+;半程马拉松+;", medals());
		device.tap("medal_item_thumbnail");
		assertEquals("共有1人获得", text("tv_stat"));
	}

	@Test
	public void userWithoutMedalsSeesNone() throws Exception {
		account(10002, "骑手老李");
		loggedIn();
		Intent intent = new Intent(app, MedalActivity.class);
		intent.putExtra("account_id", "10002");
		device.launch(intent);
		device.settle(1000);
		device.tap("third_tab");
		assertEquals("", medals());
		assertTrue(device.find("empty").isShown());
	}

	/** The talent rows: nickname, contribution and follow button text (- where it is hidden). */
	private String talents() {
		ListView list = (ListView) device.current().findViewById(R.id.talent_listview);
		StringBuilder out = new StringBuilder();
		// Index 0 is not a talent row, which is why the page-size checks count 1 + rows.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			out.append(((TextView) row.findViewById(R.id.talent_listitem_nick_name)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.talent_listitem_contribute_value)).getText()).append(' ')
					.append(row.findViewById(R.id.talent_listitem_follow).getVisibility() == android.view.View.VISIBLE
							? ((TextView) row.findViewById(R.id.talent_listitem_follow)).getText() : "-").append(';');
		}
		return out.toString();
	}

	private void openTalents(int circleId) {
		// As the circle detail's talent entry opens it.
		Intent intent = new Intent(app, TalentActivity.class);
		intent.putExtra("circle_id", circleId);
		device.launch(intent);
		device.settle(1500);
	}

	@Test
	public void circleTalentList() throws Exception {
		String today = LocalDate.now().toString();
		// Seeded: 快走阿杰 (10201) signed in 12 times in circle 1 and wrote 2 posts. I joined and signed in 3 times,
		// today's the last; 晨跑小美 wrote an essence post today.
		server.store.list("circle_members").put(new JSONObject().put("account", "13800000000").put("account_id", 10001)
				.put("circle_id", 1).put("circle_position", 0).put("last_sign_date", today).put("sign_count", 3)
				.put("post_title", "新人"));
		server.store.list("circle_posts").put(new JSONObject().put("post_id", 1).put("circle_id", 1)
				.put("account_id", 10202).put("post_date", today + " 08:00:00").put("post_essence_status", 1));
		// The account already follows the first talent, so that row reads as followed from the
		// start.
		server.store.list("follows").put(new JSONObject().put("src_account_id", 10001).put("dst_account_id", 10201));
		loggedIn();
		device.tap("tab_circle");
		device.settle(1000);
		device.tap("晨跑圈");
		assertTrue(device.waitFor(CircleDetialActivity.class, 3000));
		device.tap("circle_post_container");
		assertTrue(device.waitFor(TalentActivity.class, 3000));
		device.settle(1500);
		// The account's own contribution of 3 puts it third in this circle.
		assertEquals("排名3", text("ranking_my_ranking"));
		assertEquals("快走阿杰 月贡献：16 已关注;晨跑小美 月贡献：7 关注;跑者小王 月贡献：3 -;", talents());
		// Taps the only row still showing the plain follow text. The store then gains a follow of
		// account 10202.
		device.tap("关注");
		device.settle(500);
		assertEquals("快走阿杰 月贡献：16 已关注;晨跑小美 月贡献：7 已关注;跑者小王 月贡献：3 -;", talents());
		assertTrue(server.store.list("follows").toString().contains("\"dst_account_id\":10202"));

		// talent_refresh opens the help screen, not a reload. Its close button returns to the
		// talents.
		device.tap("talent_refresh");
		assertTrue(device.waitFor(TalentHelpActivity.class, 3000));
		assertTrue(device.screen().contains("贡献值"));
		device.tap("talent_help_close");
		assertTrue(device.waitFor(TalentActivity.class, 3000));
	}

	@Test
	public void noTalentRankYet() throws Exception {
		loggedIn();
		openTalents(2);
		// The account is not a member of circle 2, so it shows the no-rank note.
		assertEquals("暂无排名，多多参与话题讨论喔~", text("ranking_my_ranking"));
		assertEquals("骑行老张 月贡献：5 关注;", talents());
	}

	@Test
	public void talentsComePageByPage() throws Exception {
		for (int i = 0; i < 25; i++) {
			// 25 members with 100 down to 76 sign-ins, so they rank in the order they were
			// inserted.
			server.store.list("circle_members").put(new JSONObject().put("account", "1390000" + i)
					.put("account_id", 20000 + i).put("circle_id", 2).put("circle_position", 0)
					.put("last_sign_date", "2026-01-01").put("sign_count", 100 - i).put("post_title", "新人"));
		}
		loggedIn();
		openTalents(2);
		ListView list = (ListView) device.current().findViewById(R.id.talent_listview);
		// The first page holds 20 talents, plus the row at index 0.
		assertEquals(1 + 20, list.getAdapter().getCount());

		list.setSelection(20);
		device.settle(300);
		// Pulling with false loads the next page: the other 5 members and the seeded owner, 26
		// talents in all.
		device.pull("talent_refreshLayout", false);
		device.settle(1500);
		// The seeded circle owner (5 sign-ins) comes last.
		assertEquals(1 + 26, list.getAdapter().getCount());
		// The last added member, with 100 - 24 = 76 sign-ins, sits just above the owner's 5.
		assertTrue(talents().endsWith("月贡献：76 关注;骑行老张 月贡献：5 关注;"));
	}
}
