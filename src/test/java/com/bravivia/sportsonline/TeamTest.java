/*
 * Drives the famous-team screens as a user would, through the device's taps, typing and waits, and
 * checks each outcome both on screen and in the server's store of JSON tables. The helpers build
 * on one another: startHall saves a phone number so the app logs in by itself, openOwnTeam goes on
 * from the Mine tab to the team page, and openSearch continues from openAddUser, which uses
 * 13800000203, an account without a team. Tests that need other data change the stored records
 * before opening the screens that load them. Rows a test creates come after the seeded ones, so
 * the tests read them at index 1.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.LoginPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The famous teams, from the hall's Mine tab: create, search, join, members and their order, leader, notice, activities. */
public class TeamTest extends AppTest {

	/** The start up to the hall, logged in (by the app itself) as the given phone number. */
	private void startHall(String phone) {
		// The credentials are saved before the start so that the app's own login finds them and
		// the hall opens as that phone's account.
		new LoginPreferences(app).saveCredentials(phone, "123456");
		startHall(false);
	}

	private JSONObject account(int accountId) throws Exception {
		// find returns the stored record itself, and other tests put changes into it the same way,
		// so this shows what the app's requests have written to the store so far.
		return server.store.find("accounts", "account_id", accountId);
	}

	/** The seeded team 晨跑团 (already reviewed): 10001 leads it, 10201 is a member, 10202 asks to join. */
	private static final int TEAM = 1;

	/** The leader's own team page, from the Mine tab (the login brings the team along). */
	private void openOwnTeam(String phone) {
		startHall(phone);
		device.tap("tab_mine");
		device.tap("team");
		// waitFor allows 3 s for the team page to come up; settle then gives its load time to
		// answer before any text is read.
		assertTrue(device.waitFor(FamousTeamActivity.class, 3000));
		device.settle(1000);
	}

	/** The add-user screen, reached from the Mine tab's team entry when without a team (10203). */
	private void openAddUser() {
		startHall("13800000203");
		device.tap("tab_mine");
		device.tap("team");
		// An account without a team is first asked to confirm at the team entry, and the confirm
		// button is found by its localized text.
		device.tap(app.getString(R.string.confirm));
		assertTrue(device.waitFor(AddUserActivity.class, 3000));
	}

	/** The team search, from the add-user screen. */
	private void openSearch() {
		openAddUser();
		device.tap("famous_team_layout");
		assertTrue(device.waitFor(FamousTeamSearchActivity.class, 3000));
	}

	private void search(String text) {
		device.type("search_input", text);
		// The search runs on the keyboard's action key, not on the typed text, so enter is needed
		// after type.
		device.enter("search_input");
		device.settle(1000);
	}

	@Test
	public void searchFindsTheTeamByNameAndRequestsToJoin() throws Exception {
		openSearch();
		search("晨跑团");
		assertNotNull(device.find("晨跑团"));
		device.tap(app.getString(R.string.famous_join));
		device.settle(1000);
		// Index 1 because row 0 is the seeded request of 10202, so the new request from 10203 is
		// the second row.
		JSONObject request = server.store.list("group_requests").getJSONObject(1);
		assertEquals(10203, request.getInt("account_id"));
		assertEquals(TEAM, request.getInt("group_id"));
		assertNotNull(device.find(app.getString(R.string.famous_cancel_join)));
		// Asking to join does not put the account in the team: group_id stays 0 until the leader
		// accepts.
		assertEquals(0, account(10203).optInt("group_id"));
	}

	@Test
	public void searchByTypeListsTheTeamsOfTheChosenTypeAndPlace() throws Exception {
		// Moves the team to province 2, city 201, so that it matches the place chosen below (wheel
		// item 1, shown as 广东省 广州市).
		server.store.find("groups", "group_id", TEAM).put("province_id", 2).put("city_id", 201);
		openAddUser();
		device.tap("middle_search_team_button");
		assertTrue(device.waitFor(FamousTeamSearchByTypeActivity.class, 3000));
		device.tap("team_type");
		// Type 1 is the run type; its label is the activity_rank_run string checked below.
		device.tap("team_type_1");
		device.tap("location");
		device.wheel("province_wheel", 1);
		device.tap("ok_button");
		assertEquals(app.getString(R.string.activity_rank_run), text("team_type_label"));
		assertEquals("广东省 广州市", text("location_label"));
		device.tap("button_bar");
		assertTrue(device.waitFor(FamousTeamSearchResultActivity.class, 3000));
		device.settle(1000);
		assertNotNull(device.find("晨跑团"));
		assertNotNull(device.find("广东省 广州市"));
		device.back();
		// Back on the by-type screen, with the place kept, only the type changes, so the team's
		// absence below shows that the search filters by type.
		device.tap("team_type");
		device.tap("team_type_0");
		device.tap("button_bar");
		assertTrue(device.waitFor(FamousTeamSearchResultActivity.class, 3000));
		device.settle(1000);
		assertTrue(device.find("晨跑团") == null);
	}

	@Test
	public void aTeamUnderReviewIsNotFound() throws Exception {
		// Group 0 is the seeded team; audit_state 0 puts it back under review, the same state a
		// newly created team gets.
		server.store.list("groups").getJSONObject(0).put("audit_state", 0);
		openSearch();
		// Searches by the team's id text "1" instead of its name.
		search(String.valueOf(TEAM));
		assertTrue(device.find("晨跑团") == null);
	}

	@Test
	public void leaderAllowsARequestAndTheMemberJoins() throws Exception {
		openOwnTeam("13800000000");
		assertEquals("晨跑团", text("user_team_name_text"));
		device.tap(app.getString(R.string.team_message_entry));
		assertTrue(device.waitFor(FamousTeamMessageActivity.class, 3000));
		device.settle(1000);
		assertNotNull(device.find("晨跑小美"));
		// Accepts the one pending request, from 10202; the store then shows the account in the
		// team and the request list empty.
		device.tap("acceptButton");
		device.settle(1000);
		assertEquals(TEAM, account(10202).getInt("group_id"));
		assertEquals(0, server.store.list("group_requests").length());
		device.back();
		device.tap(app.getString(R.string.team_members_entry));
		assertTrue(device.waitFor(FamousTeamMemberActivity.class, 3000));
		device.settle(1000);
		assertNotNull(device.find("晨跑小美"));
	}

	@Test
	public void memberOrderFollowsTheMembersMotion() throws Exception {
		// Two run records on the same day: 10201 ran 8200 m and the leader 10001 ran 3000 m, so
		// 10201 ranks first and the logged-in leader second.
		server.store.list("motion_records").put(new JSONObject().put("record_id", 1).put("account_id", 10201)
				.put("motion_type", 1).put("motion_distance", 8200).put("motion_duration", 3000).put("step_count", 0).put("date", "2024-01-02"));
		server.store.list("motion_records").put(new JSONObject().put("record_id", 2).put("account_id", 10001)
				.put("motion_type", 1).put("motion_distance", 3000).put("motion_duration", 1200).put("step_count", 0).put("date", "2024-01-02"));
		openOwnTeam("13800000000");
		device.tap(app.getString(R.string.team_ranking_entry));
		assertTrue(device.waitFor(FamousTeamMemberOrderActivity.class, 3000));
		device.settle(1000);
		assertEquals("第2名", text("member_order_self_rank"));
		assertEquals("快走阿杰", text("order_head_first_name"));
		// 8200 m shows as 8.2, the distance in kilometres.
		assertEquals("8.2", text("order_head_first_distance"));
	}

	@Test
	public void leaderHandsTheTeamToAMember() throws Exception {
		openOwnTeam("13800000000");
		device.tap("team_icon_layout");
		assertTrue(device.waitFor(FamousTeamDetailActivity.class, 3000));
		device.tap("famous_team_detail_change_pilot");
		assertTrue(device.waitFor(FamousTeamChangeLeaderActivity.class, 3000));
		device.settle(1000);
		// find takes the first match in tree order; 10201 is the only member besides the leader,
		// so this is his row.
		device.tap("row_social_user_remove");
		device.tap(app.getString(R.string.btn_confirm_transfer_leader));
		device.settle(1000);
		// As these asserts expect, group_position 2 marks the leader and 0 a plain member; the old
		// leader's stored GroupPreferences drops to 0 as well.
		assertEquals(2, account(10201).getInt("group_position"));
		assertEquals(0, account(10001).getInt("group_position"));
		assertEquals(0, new GroupPreferences(app).getGroupPosition());
	}

	@Test
	public void leaderEditsTheNoticeAndItIsReadBack() throws Exception {
		openOwnTeam("13800000000");
		device.tap("editButton");
		assertTrue(device.waitFor(FamousTeamCreateAvtiveEditActivity.class, 3000));
		// The notice is edited on the same edit screen the team name uses, in its edit_search
		// field.
		device.type("edit_search", "周六早上七点集合");
		device.tap("tv_save");
		// Saving returns to the team page, which shows the stored notice again.
		assertTrue(device.waitFor(FamousTeamActivity.class, 3000));
		device.settle(1000);
		assertEquals("周六早上七点集合", server.store.find("groups", "group_id", TEAM).getString("group_notice"));
		assertEquals("周六早上七点集合", text("teamContent"));
	}

	@Test
	public void aMemberOnlyReadsTheNoticeAndTheServerRefusesHisEdit() throws Exception {
		server.store.find("groups", "group_id", TEAM).put("group_notice", "周六集合");
		openOwnTeam("13800000201");
		// For a member the button's label is the edit_notice string, but tapping it only opens a
		// dialog that shows the notice.
		assertEquals(app.getString(R.string.edit_notice), text("editButton"));
		device.tap("editButton");
		assertEquals("周六集合", text("dialog_giro_message_text"));
		// Posts the edit form directly as member 10201, since the member's screen offers no edit.
		java.util.Map<String, String> form = new java.util.HashMap<String, String>();
		form.put("account_id", "10201");
		form.put("group_id", String.valueOf(TEAM));
		form.put("group_notice", "改掉");
		JSONObject answer = new JSONObject(com.bravivia.sportsonline.util2.HttpUtils.postForm(form, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/EditCelebrityGroupNotice.php"));
		// The answer's status is 1 and the stored notice is unchanged, so the member's edit is
		// refused.
		assertEquals(1, answer.getInt("status"));
		assertEquals("周六集合", server.store.find("groups", "group_id", TEAM).getString("group_notice"));
	}

	@Test
	public void leaderPublishesAnActivityAndAMemberEnrols() throws Exception {
		openOwnTeam("13800000000");
		device.tap(app.getString(R.string.team_activity_entry));
		assertTrue(device.waitFor(FamousTeamActiveActivity.class, 3000));
		device.tap("linearlayout_activity_famous_team_create");
		assertTrue(device.waitFor(FamousTeamCreateActiveActivity.class, 3000));
		FamousTeamCreateActiveActivity create = (FamousTeamCreateActiveActivity) device.current();
		// The fields as their editors and the date and region pickers fill them.
		create.titleText.setText("周末长跑");
		// These fields are filled directly on the activity rather than through their dialogs and
		// pickers.
		create.descText.setText("奥森南门");
		create.introText.setText("十公里");
		create.selectedProvinceIndex = 1;
		create.selectedCityIndex = 101;
		// Both dates lie in 2099, later than any run of the test.
		create.beginDateText.setText("2099年01月02日");
		create.endTimeText.setText("07:00");
		create.endDateText.setText("2099年01月02日");
		create.endHourText.setText("09:00");
		device.tap("create_active_bottom_layout");
		assertTrue(device.waitFor(FamousTeamActiveActivity.class, 3000));
		device.settle(1000);
		// Index 1: the seeded activity is row 0.
		JSONObject activity = server.store.list("group_activities").getJSONObject(1);
		assertEquals("周末长跑", activity.getString("activity_name"));
		assertEquals(TEAM, activity.getInt("group_id"));
		device.tap("周末长跑");
		assertTrue(device.waitFor(FamousTeamActiveDetailActivity.class, 3000));
		device.settle(1000);
		device.tap("enroll_layout");
		device.settle(1000);
		// The enrol list starts empty; the one row is the leader's own enrolment as 10001.
		assertEquals(1, server.store.list("activity_enrolls").length());
		assertEquals(10001, server.store.list("activity_enrolls").getJSONObject(0).getInt("account_id"));
	}

	/** From the Mine tab: without a team it offers to create one, through the add-user screen. */
	@Test
	public void createTeamFromTheMineTab() throws Exception {
		startHall("13800000203");
		device.tap("tab_mine");
		device.tap("team");
		device.tap(app.getString(R.string.confirm));
		assertTrue(device.waitFor(AddUserActivity.class, 3000));
		device.tap("create_team_layout");
		assertTrue(device.waitFor(FamousTeamCreateActivity.class, 3000));
		FamousTeamCreateActivity create = (FamousTeamCreateActivity) device.current();
		// Submitting with no name is refused with the team_name_is_null toast before anything is
		// sent.
		device.tap("id_submit");
		assertEquals(app.getString(R.string.team_name_is_null), ShadowToast.getTextOfLatestToast());
		device.tap("id_group_name_row");
		assertTrue(device.waitFor(FamousTeamCreateAvtiveEditActivity.class, 3000));
		device.type("edit_search", "飞驰战队");
		device.tap("tv_save");
		assertTrue(device.waitFor(FamousTeamCreateActivity.class, 3000));
		assertEquals("飞驰战队", text("id_group_name_text"));
		// The other rows as their pickers and editors fill them; the logo as the crop screen leaves it.
		create.levelIndex = 1;
		// Province 1 and city 101 are set the same way the activity test sets its region.
		create.provinceId = 1;
		create.cityId = 101;
		create.descriptionText.setText("一起跑");
		create.shortNameText.setText("王");
		create.phoneText.setText("13800000000");
		create.addressText.setText("a@b.c");
		File logo = File.createTempFile("logo", ".png");
		// A temporary file that holds only the first four bytes of the PNG signature is enough as
		// a logo path for the upload.
		Files.write(logo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		create.logoPath = logo.getPath();
		device.tap("id_submit");
		device.settle(1500);
		// Index 1: the new group comes after the seeded team.
		JSONObject group = server.store.list("groups").getJSONObject(1);
		assertEquals("飞驰战队", group.getString("group_name"));
		// A new team starts under review (audit_state 0) and gets an icon_url from the upload; the
		// app stores its id and shows joining_group_authenticating.
		assertEquals(0, group.getInt("audit_state"));
		assertTrue(group.getString("icon_url").startsWith("http"));
		assertEquals(group.getInt("group_id"), new GroupPreferences(app).getGroupId());
		assertEquals(app.getString(R.string.joining_group_authenticating), text("id_info"));
	}
}
