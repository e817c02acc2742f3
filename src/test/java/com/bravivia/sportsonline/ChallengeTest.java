/*
 * Robolectric tests cover challenges and PKs through the hall's challenge tab, checking both the
 * screens and the stub server's rows. logIn writes a logged-in state straight into
 * UserDataPreferences without a server call. account returns the live server row, and tests put
 * step counts into it to set what the server reports next. tapItem and position find a challenge's
 * row by its challenge_id once the list has loaded, and challenge picks an opponent on the PK
 * detail. Results are read from the stored records and red_packet values, and from the text of
 * views found by resource id.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import stubhost.Device;

/** Challenges and PK: browse, join, rank, records, reward, and a PK from its detail to its result. */
public class ChallengeTest extends AppTest {

	/** What the app's login keeps of the seeded account 10001. */
	private void logIn() {
		// The string and int maps are stored as they are, with no server call. A test that skips
		// this runs logged out.
		HashMap<String, Object> strings = new HashMap<String, Object>();
		strings.put("account", "13800000000");
		strings.put("nick_name", "跑者小王");
		strings.put("head_pic_url", "http://files.server.example/files/head_10001.png");
		HashMap<String, Object> ints = new HashMap<String, Object>();
		ints.put("account_id", 10001);
		ints.put("seted_data", 1);
		ints.put("sex", 1);
		new UserDataPreferences(app).saveUserDataMaps(strings, ints);
	}

	private JSONObject account(int id) throws Exception {
		// Returns the stored row itself. Putting a field on it changes what the stub server
		// answers afterwards, as the step counts at 528 and 550 do.
		return server.store.find("accounts", "account_id", id);
	}

	private String text(Device device, int id) {
		// Finds the view by resource id in the current activity rather than by id name.
		return ((TextView) device.current().findViewById(id)).getText().toString();
	}

	/** The hall on its challenge tab, which lists the recommended challenges. */
	private Device hall() {
		Device device = new Device().launch(HallActivity.class);
		// Lets the hall lay out before its challenge tab is tapped.
		device.settle(300);
		device.tap("tab_challenge");
		return device;
	}

	/** Opens a recommended challenge from the hall's list. */
	private Device openChallenge(int challengeId) {
		Device device = hall();
		tapItem(device, "challenge_listView", challengeId);
		return device;
	}

	/** Opens a challenge from the list of all challenges, which the hall's header opens. */
	private Device openFromAll(int challengeId) {
		Device device = hall();
		device.tap("close_textView");
		// Waits for the all-challenges list before its rows are searched.
		assertTrue(device.waitFor(ChallengeGameActivity.class, 5000));
		tapItem(device, "list_view", challengeId);
		return device;
	}

	/** Taps the row of a challenge in a list. */
	private void tapItem(Device device, String listId, int challengeId) {
		ListView list = (ListView) device.find(listId);
		// getChildAt is indexed from the first visible row, so position 7 with row 5 first on
		// screen is child 2. The position is passed again as the row id.
		int position = position(device, list, challengeId);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		device.settle(300);
	}

	/** The position of a challenge's row in a list, once the list has loaded it. */
	private int position(Device device, ListView list, int challengeId) {
		// Polls for up to 5 s of wall-clock time and settles 200 ms between scans. Items that are
		// not HashMaps are skipped.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; device.settle(200)) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				// Compares the stored challenge_id with the boxed int, so it matches only an
				// Integer of equal value. A row without the key throws NullPointerException.
				if (item instanceof HashMap && ((HashMap) item).get("challenge_id").equals(challengeId)) {
					return i;
				}
			}
		}
		// Fails the test when no row with that id has loaded within the 5 s.
		throw new AssertionError("no challenge " + challengeId);
	}

	@Test
	public void browseAndJoinAChallenge() throws Exception {
		logIn();
		Device device = openChallenge(1);
		assertTrue(device.waitFor(ChallengeDetailActivity.class, 5000));
		assertEquals("万步健走挑战", text(device, R.id.title_text));
		// Before joining, the action button offers enrollment.
		assertEquals("立即报名", text(device, R.id.action_button));

		// Enrolling is a server call, so the test settles 1 s before it checks the button and the
		// stored record.
		device.tap("action_button");
		device.settle(1000);
		assertEquals("去运动", text(device, R.id.action_button));
		// The first challenge record holds account 10001 and challenge 1.
		JSONObject record = server.store.list("challenge_records").getJSONObject(0);
		assertEquals(10001, record.getInt("account_id"));
		assertEquals(1, record.getInt("challenge_id"));

		// Joined: the hall's list marks it and counts it, and its detail offers sport instead of enrolling again.
		Device again = hall();
		ListView list = (ListView) again.find("challenge_listView");
		View row = list.getChildAt(position(again, list, 1) - list.getFirstVisiblePosition());
		// The hall row shows the enrolled mark and a count of 1.
		assertEquals(View.VISIBLE, row.findViewById(R.id.challenge_enroll_status).getVisibility());
		assertEquals("1", ((TextView) row.findViewById(R.id.challenge_enroll_count)).getText().toString());
		tapItem(again, "challenge_listView", 1);
		assertTrue(again.waitFor(ChallengeDetailActivity.class, 5000));
		assertEquals("去运动", text(again, R.id.action_button));
		// Opening the detail again adds no second record.
		assertEquals(1, server.store.list("challenge_records").length());
	}

	@Test
	public void runOnlyChallengeIsNotCompleteOnJoining() throws Exception {
		// The copy of challenge 1 is parsed from its text, so changing it leaves the original
		// alone. It becomes challenge 9 with walk and ride goals of 0, so running is its only
		// goal.
		server.store.list("challenges").put(new JSONObject(server.store.find("challenges", "challenge_id", 1).toString())
				.put("challenge_id", 9).put("challenge_name", "五公里跑挑战").put("goal_walk", 0).put("goal_ride", 0));
		logIn();
		Device device = openChallenge(9);
		assertTrue(device.waitFor(ChallengeDetailActivity.class, 5000));
		device.tap("action_button");
		device.settle(1000);
		// Joining a challenge whose only goal is running still leads to the go-to-sport button.
		assertEquals("去运动", text(device, R.id.action_button));
	}

	@Test
	public void joiningWhenLoggedOutOpensLogin() throws Exception {
		Device device = openChallenge(1);
		assertTrue(device.waitFor(ChallengeDetailActivity.class, 5000));
		device.tap("action_button");
		// With nobody logged in, enrolling opens login and stores no record.
		assertTrue(device.waitFor(LoginActivity.class, 3000));
		assertEquals(0, server.store.list("challenge_records").length());
	}

	@Test
	public void endedChallengeCannotBeJoined() throws Exception {
		logIn();
		// Challenge 3 is reached only through the all-challenges list, and its detail hides the
		// action layout.
		Device device = openFromAll(3);
		assertTrue(device.waitFor(ChallengeDetailActivity.class, 5000));
		assertEquals(View.GONE, device.current().findViewById(R.id.action_layout).getVisibility());
	}

	@Test
	public void rankShowsMyPlaceAfterMySteps() throws Exception {
		logIn();
		// 8000 steps place this account second in the walking rank of challenge 1.
		account(10001).put("challenge_cur_walk", 8000);
		Device device = openChallenge(1);
		assertTrue(device.waitFor(ChallengeDetailActivity.class, 5000));
		assertEquals("快走阿杰", text(device, R.id.first_walk_name));
		assertEquals("跑者小王", text(device, R.id.second_walk_name));

		device.tap("walk_rank_layout");
		assertTrue(device.waitFor(ChallengeRankActivity.class, 3000));
		device.settle(1000);
		// The rank screen shows place 2 and the steps as 8000 followed by the step unit.
		assertEquals("第2名", text(device, R.id.cr_user_rank));
		assertEquals("8000步", text(device, R.id.cr_user_distance));
		assertNotNull(device.find("快走阿杰"));
		assertNotNull(device.find("晨跑小美"));
	}

	@Test
	public void myRecordsListTheJoinedChallengeAndOpenItsDetail() throws Exception {
		logIn();
		Device device = openChallenge(1);
		assertTrue(device.waitFor(ChallengeDetailActivity.class, 5000));
		device.tap("action_button");
		device.settle(1000);
		// 10500 steps, above the 10000 reached at 572, which makes the joined challenge complete.
		account(10001).put("challenge_cur_walk", 10500);

		// The record list and its detail are https calls.
		Device records = hall();
		// The hall's back_text_view opens the challenge records, which settle 2 s for their https
		// calls.
		records.tap("back_text_view");
		assertTrue(records.waitFor(ChallengeRecordActivity.class, 3000));
		records.settle(2000);
		assertNotNull(records.find("万步健走挑战"));
		assertNotNull(records.find("挑战成功"));
		records.tap("万步健走挑战");
		assertTrue(records.waitFor(ChallengeDetailActivity.class, 5000));
		// The detail reached from the records shows the walk done and the reward offered.
		assertEquals("已完成", text(records, R.id.walk_status_text));
		assertEquals("领取红包", text(records, R.id.get_reward_button));
	}

	@Test
	public void completedChallengePaysItsRedPacketOnce() throws Exception {
		logIn();
		Device device = openChallenge(1);
		assertTrue(device.waitFor(ChallengeDetailActivity.class, 5000));
		device.tap("action_button");
		device.settle(1000);
		// Exactly 10000 steps already counts as complete, since the reward can then be claimed.
		account(10001).put("challenge_cur_walk", 10000);
		Device detail = openChallenge(1);
		assertTrue(detail.waitFor(ChallengeDetailActivity.class, 5000));

		detail.tap("get_reward_button");
		// ivOpen is tapped in the red-packet popup, which then opens RedPacketActivity.
		detail.tap("ivOpen");
		assertTrue(detail.waitFor(RedPacketActivity.class, 5000));
		// The claim sets red_packet to 200 and records the challenge's name on the account.
		assertEquals(200, account(10001).getInt("red_packet"));
		assertEquals("万步健走挑战", account(10001).getString("gain_reward_challenge_name"));

		// Claimed once: the detail now shows it taken.
		Device later = openChallenge(1);
		assertTrue(later.waitFor(ChallengeDetailActivity.class, 5000));
		assertEquals("已领取", text(later, R.id.get_reward_button));
		// After the claim the button shows it was taken and is disabled, so a second claim is not
		// offered.
		assertFalse(later.current().findViewById(R.id.get_reward_button).isEnabled());
	}

	/** Taps the invite button beside an opponent on the PK detail and picks the PK type in the popup it opens. */
	private void challenge(Device device, String nickName, int type) {
		// Name views and invite buttons pair by index: a name found at index 1 taps
		// pk_detail_user_action_button_02.
		int[] names = { R.id.pk_detail_user_name_text_01, R.id.pk_detail_user_name_text_02,
				R.id.pk_detail_user_name_text_03, R.id.pk_detail_user_name_text_04, R.id.pk_detail_user_name_text_05 };
		for (int i = 0; i < names.length; i++) {
			if (text(device, names[i]).equals(nickName)) {
				device.tap("pk_detail_user_action_button_0" + (i + 1));
				// The type is picked only if a popup opened. Otherwise the caller checks the toast
				// that was shown instead.
				if (device.popup() != null) {
					device.tap("rbRepeatOption" + type);
					device.settle(1000);
				}
				return;
			}
		}
		// Fails when none of the five names matches.
		throw new AssertionError("no opponent " + nickName);
	}

	@Test
	public void pkFromDetailToResultAndRecords() throws Exception {
		logIn();
		account(10001).put("challenge_cur_walk", 8000);
		Device device = openChallenge(2);
		assertTrue(device.waitFor(PKDetailActivity.class, 5000));
		assertEquals("双人PK赛", text(device, R.id.pk_detail_challenge_name));
		// A fresh account shows 5 of its 5 daily PKs left.
		assertEquals("5/5", text(device, R.id.pk_detail_your_record_text));

		// A step PK against someone with fewer steps is won, with her red packet stake.
		challenge(device, "晨跑小美", 0);
		assertTrue(device.waitFor(PKResultActivity.class, 5000));
		assertEquals("跑者小王", text(device, R.id.result_winner_name));
		assertEquals("晨跑小美", text(device, R.id.result_loser_name));
		// Waits up to 15 s for canExit on the result screen before it reads the sound and balance
		// results.
		for (long end = System.currentTimeMillis() + 15000; !((PKResultActivity) device.current()).canExit
				&& System.currentTimeMillis() < end;) {
			device.settle(200);
		}
		// soundPool is read by reflection, and the shadow shows the win sound was played and the
		// lose sound was not.
		SoundPool sounds = ReflectionHelpers.getField(device.current(), "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.pk_win));
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.pk_lose));
		// After the win, account 10001 holds 50 and account 10202 holds 250 in red_packet.
		assertEquals(50, account(10001).getInt("red_packet"));
		assertEquals(250, account(10202).getInt("red_packet"));

		device.tap("closeButton");
		assertTrue(device.waitFor(PKDetailActivity.class, 3000));
		// One PK is used, leaving 4 of 5, with a win count of 1.
		assertEquals("4/5", text(device, R.id.pk_detail_your_record_text));
		assertEquals("1", text(device, R.id.pk_detail_your_wincount_text));

		device.tap("pk_detail_your_item_layout");
		assertTrue(device.waitFor(PKRecordActivity.class, 3000));
		device.settle(1000);
		assertNotNull(device.find("晨跑小美"));
		assertNotNull(device.find("胜利"));
		// The stake of 50 is listed as +0.50.
		assertNotNull(device.find("+0.50元"));
	}

	@Test
	public void pkIsRefusedWhenTodaysPksAreUsedUp() throws Exception {
		logIn();
		// Five PKs dated today by the default time zone use up the daily allowance, which then
		// shows 0/5.
		for (int i = 0; i < 5; i++) {
			server.store.list("pk_records").put(new JSONObject().put("record_id", 90 + i).put("challenge_id", 2)
					.put("src_account_id", 10001).put("dst_account_id", 10203).put("pk_type", 0).put("pk_result", 1)
					.put("pk_reward", 0).put("pk_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
		}
		Device device = openChallenge(2);
		assertTrue(device.waitFor(PKDetailActivity.class, 5000));
		assertEquals("0/5", text(device, R.id.pk_detail_your_record_text));
		challenge(device, "晨跑小美", 0);
		// The full allowance is refused with a toast, and no sixth record is stored.
		assertEquals("PK人数已满", ShadowToast.getTextOfLatestToast());
		assertEquals(5, server.store.list("pk_records").length());
	}

	@Test
	public void pkWhenLoggedOutIsRefusedByTheServer() throws Exception {
		Device device = openChallenge(2);
		assertTrue(device.waitFor(PKDetailActivity.class, 5000));
		// Logged out, the detail shows the not-logged-in label, and the type 1 pick is refused
		// with a login toast.
		assertEquals("未登录", text(device, R.id.pk_detail_your_name_text));
		challenge(device, "晨跑小美", 1);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(device.current() instanceof PKDetailActivity);
	}

	@Test
	public void challengeTabsAskForLoginBeforeMyRecords() {
		// Launched directly and logged out, the records tab opens login.
		Device device = new Device().launch(ChallengeActivity.class);
		device.settle(500);
		device.tap("challenge_record_tab");
		assertTrue(device.waitFor(LoginActivity.class, 3000));
	}
}
