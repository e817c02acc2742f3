/*
 * Covers following between accounts from the search, the follow and fan lists, user pages, people
 * nearby and phone contacts, against the test server and its store. follow writes follow rows
 * straight into the store before the app starts, and follows scans the rows to check what the app
 * wrote or removed. Other users' positions are uploaded through the nearby search's own API and
 * contacts added through ContactsStandIn, before each test opens the screen that reads them.
 * Account 10001 is the logged-in user throughout; 10201, 10202 and 10203 are the other users whose
 * nicknames the assertions expect.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubhost.ContactsStandIn;

/** Friends from the start: finding and following users, follows and fans, users' pages, people nearby, contacts. */
public class FriendTest extends AppTest {

	private void follow(int src, int dst) throws Exception {
		// A row means src follows dst; nothing checks for duplicates, so calling it twice stores
		// two rows.
		server.store.list("follows").put(new JSONObject().put("src_account_id", src).put("dst_account_id", dst));
	}

	/** Whether the store holds src following dst. */
	private boolean follows(int src, int dst) throws Exception {
		JSONArray rows = server.store.list("follows");
		for (int i = 0; i < rows.length(); i++) {
			// Direction matters: a row from 10202 to 10001 makes follows(10202, 10001) true but
			// follows(10001, 10202) false.
			if (rows.getJSONObject(i).getInt("src_account_id") == src && rows.getJSONObject(i).getInt("dst_account_id") == dst) {
				return true;
			}
		}
		return false;
	}

	/** Another user's phone uploaded its position to the nearby search. */
	private void uploadedNearby(int accountId, double lat, double lng) {
		UploadInfo info = new UploadInfo();
		info.setUserID(String.valueOf(accountId));
		info.setPoint(new LatLonPoint(lat, lng));
		// The upload is asynchronous and keyed by the account id as a string, so the nearby query
		// made later by the app can return that account.
		NearbySearch.getInstance(app).uploadNearbyInfoAsyn(info);
	}

	@Test
	public void searchAndFollowAUser() throws Exception {
		startHall(true);
		device.tap("tab_mine");
		device.tap("mine_add_user");
		device.settle(1000);
		device.tap("search_friend_layout");
		assertTrue(device.waitFor(SearchFriendActivity.class, 2000));
		// Part of a nickname is enough for a match.
		device.type("input_search_friend", "晨跑");
		device.tap("搜索");
		device.settle(1000);
		assertEquals("晨跑小美", text("search_friend_nick_name"));
		assertEquals("所在地：北京市", text("search_friend_location"));
		device.tap("search_friend_concern_button");
		device.settle(1000);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(follows(10001, 10202));
		// After following, the store holds 10001 to 10202 and the row's follow button is gone.
		assertNull(device.find("search_friend_concern_button"));
		device.back();
		device.back();
		// Two backs return to the mine tab, whose follow count now reads one.
		assertEquals("1", text("care_number"));
	}

	@Test
	public void searchShowsNoFollowButtonForMyselfAndTellsWhenNobodyIsFound() {
		startHall(true);
		device.tap("tab_mine");
		device.tap("mine_add_user");
		device.tap("search_friend_layout");
		// Searching by the logged-in account's own phone number finds me, shown without a follow
		// button.
		device.type("input_search_friend", "13800000000");
		device.tap("搜索");
		device.settle(1000);
		assertEquals("跑者小王", text("search_friend_nick_name"));
		assertNull(device.find("search_friend_concern_button"));
		device.type("input_search_friend", "没有这个人");
		device.tap("搜索");
		device.settle(1000);
		// A search with no match shows a toast and clears the earlier result row.
		assertEquals("没有找到相关用户", ShadowToast.getTextOfLatestToast());
		assertNull(device.find("search_friend_nick_name"));
		// With an empty box the button cancels the search.
		device.type("input_search_friend", "");
		device.tap("取消");
		assertTrue(device.current() instanceof AddUserActivity);
	}

	@Test
	public void followsAndFansLists() throws Exception {
		follow(10001, 10201);
		follow(10201, 10001);
		follow(10202, 10001);
		startHall(true);
		device.tap("tab_mine");
		assertEquals("1", text("care_number"));
		assertEquals("2", text("follower_number"));
		device.tap("care_layout");
		device.settle(1000);
		assertEquals("我的关注", text("title"));
		assertEquals("快走阿杰", text("mine_attention_nick_name"));
		assertEquals("互相关注", text("mine_attention_user_status"));
		// Unfollowing removes the store row but keeps the row on screen, its button replaced by
		// follow_button.
		device.tap("mine_attention_button");
		device.settle(1000);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertFalse(follows(10001, 10201));
		assertNotNull(device.find("follow_button"));
		device.back();
		// The mine tab reloads its count on return: zero.
		assertEquals("0", text("care_number"));

		device.tap("follower_layout");
		device.settle(1000);
		assertEquals("我的粉丝", text("title"));
		// Newest first: 晨跑小美 followed last.
		assertEquals("晨跑小美", text("mine_attention_nick_name"));
		// Following a fan back writes 10001 to 10202 and marks the row mutual.
		device.tap("follow_button");
		device.settle(1000);
		assertTrue(follows(10001, 10202));
		assertEquals("互相关注", text("mine_attention_user_status"));
	}

	@Test
	public void unfollowingOnAPageOpenedFromTheFollowListUpdatesTheList() throws Exception {
		follow(10001, 10203);
		startHall(true);
		device.tap("tab_mine");
		device.tap("care_layout");
		device.settle(1000);
		// The avatar opens that user's page; unfollowing there and going back must update the list
		// row, swapping its unfollow button for follow_button.
		device.tap("mine_attention_head_img");
		assertTrue(device.waitFor(UserHomePageActivity.class, 2000));
		device.settle(1000);
		assertEquals("骑行老张", text("user_nick_name"));
		device.tap("follow_button");
		device.settle(1000);
		device.back();
		assertTrue(device.current() instanceof MineAttentionActivity);
		assertNotNull(device.find("follow_button"));
		assertNull(device.find("mine_attention_button"));
		assertFalse(follows(10001, 10203));
	}

	@Test
	public void theFollowListLoadsMoreAtItsEnd() throws Exception {
		// Accounts 20000 to 20024 are each followed in turn, so the newest follow belongs to
		// 20024, shown as 跑友24.
		for (int i = 0; i < 25; i++) {
			server.store.list("accounts").put(new JSONObject().put("account_id", 20000 + i).put("account", "1390000" + i)
					.put("nickname", "跑友" + i));
			follow(10001, 20000 + i);
		}
		startHall(true);
		device.tap("tab_mine");
		device.tap("care_layout");
		device.settle(1000);
		android.widget.ListView list = (android.widget.ListView) device.find("attentionListView");
		// The first load holds 20 rows; the other 5 arrive with the next page at the end of the
		// list.
		assertEquals(20, list.getAdapter().getCount());
		// Newest first.
		assertEquals("跑友24", text("mine_attention_nick_name"));
		// Two drags up take the list to its last row.
		device.pull("attentionListView", false);
		device.pull("attentionListView", false);
		device.settle(1000);
		assertEquals(25, list.getAdapter().getCount());
	}

	@Test
	public void noFansYet() {
		startHall(true);
		device.tap("tab_mine");
		device.tap("follower_layout");
		device.settle(1000);
		// With no follow row pointing at me, the fans list shows its empty text.
		assertEquals("未发现粉丝用户", text("emptyText"));
	}

	@Test
	public void userPageFromTheCircleDynamicsFollowsAndShowsTheProfile() throws Exception {
		// 10202 already follows 10201, so that page starts with one fan and my follow raises it to
		// two.
		follow(10202, 10201);
		startHall(true);
		device.tap("tab_circle");
		device.tap("layout_button_dynamic");
		device.settle(1000);
		assertEquals("快走阿杰", text("nick_name"));
		device.tap("profile_layout");
		assertTrue(device.waitFor(UserHomePageActivity.class, 2000));
		device.settle(1000);
		assertEquals("快走阿杰", text("user_nick_name"));
		// The location line joins province, city and the days of sport, here zero.
		assertEquals("广东省 广州市 运动了0天", text("user_location_info"));
		assertEquals("1", text("user_fans_count"));
		device.tap("follow_button");
		device.settle(1000);
		assertEquals("2", text("user_fans_count"));
		assertEquals("取消关注", text("follow_button"));
		assertTrue(follows(10001, 10201));
		device.tap("user_fans_layout");
		// The fans area opens the profile details, titled with the user's nickname.
		assertTrue(device.waitFor(OtherPerpleInformationActivity.class, 2000));
		assertEquals("快走阿杰的资料", text("opinfo_title_text"));
		assertEquals("178 CM", text("opinfo_height_text"));
		device.back();
		// Back on the user page the button now unfollows: the fans fall to one and the store row
		// is removed.
		device.tap("follow_button");
		device.settle(1000);
		assertEquals("1", text("user_fans_count"));
		assertFalse(follows(10001, 10201));
	}

	@Test
	public void followingOnAUserPageAsksForLoginWhenLoggedOut() throws Exception {
		// startHall(false) starts logged out; the user page is then opened directly with the
		// account id as an int extra.
		startHall(false);
		// As a circle's member list opens it.
		Intent intent = new Intent(app, UserHomePageActivity.class).putExtra("account_id", 10202);
		device.launch(intent);
		device.settle(1000);
		assertEquals("晨跑小美", text("user_nick_name"));
		device.tap("follow_button");
		// Following while logged out leads to the login screen and writes no follow row.
		assertTrue(device.current() instanceof LoginActivity);
		assertEquals(0, server.store.list("follows").length());
	}

	@Test
	public void myOwnPageHasNoFollowButton() {
		startHall(true);
		// The page for my own id, 10001, shows no follow button.
		device.launch(new Intent(app, UserHomePageActivity.class).putExtra("account_id", 10001));
		device.settle(1000);
		assertEquals("跑者小王", text("user_nick_name"));
		assertNull(device.find("follow_button"));
	}

	@Test
	public void peopleNearbyAreFoundFromTheUploadedPositions() throws Exception {
		// This point is 0.001 degrees of latitude north of the fix used below, about 111 m, so it
		// falls in the 200 m band.
		uploadedNearby(10202, 39.9010, 116.4000);
		// Too far away: 20 km.
		uploadedNearby(10201, 40.0800, 116.4000);
		uploadedNearby(10203, 40.0800, 116.4000);
		startHall(true);
		// GPS is on before the tab asks for a position; fix then supplies 39.9000, 116.4000 once
		// the tab has opened.
		device.gps(true);
		device.tap("tab_mine");
		device.tap("mine_add_user");
		device.settle(1000);
		device.tap("header_tab_2");
		device.fix(39.9000, 116.4000);
		device.settle(1000);
		assertEquals("晨跑小美", text("near_people_name"));
		// About 111 m away reads as within 200 m.
		assertEquals("200米以内", text("near_people_distance"));
		assertFalse(device.screen().contains("快走阿杰"));
		device.tap("near_people_follow");
		device.settle(1000);
		assertTrue(follows(10001, 10202));
		// Following from the nearby row writes the store row and removes that row's follow button.
		assertNull(device.find("near_people_follow"));
	}

	@Test
	public void nearPeopleScreenShowsOnlyTheChosenSex() throws Exception {
		// 10201 is 0.001 degrees away and 10202 0.002, about 222 m, so both checked users are
		// close to the fix below.
		uploadedNearby(10201, 39.9010, 116.4000);
		uploadedNearby(10202, 39.9020, 116.4000);
		uploadedNearby(10203, 40.0800, 116.4000);
		startHall(true);
		device.gps(true);
		// Nothing in the app opens the add-friend screen; it is opened over the hall.
		device.current().startActivity(new Intent(app, AddFriendActivity.class));
		device.settle(1000);
		device.tap("relativelayout_addfriend_near");
		assertTrue(device.waitFor(NearPeopleActivity.class, 2000));
		device.fix(39.9000, 116.4000);
		device.settle(1000);
		assertTrue(device.screen().contains("快走阿杰"));
		assertTrue(device.screen().contains("晨跑小美"));
		device.tap("btn_nearpeople_screen");
		// The women-only choice filters the shown rows; the nicknames then show which users
		// remain.
		device.tap("只看女的");
		// Sex 0 is a woman's in the app.
		assertTrue(device.screen().contains("快走阿杰"));
		assertFalse(device.screen().contains("晨跑小美"));
		// The avatar of the remaining row opens its user page.
		device.tap("search_friend_avatar");
		assertTrue(device.waitFor(UserHomePageActivity.class, 2000));
		device.settle(1000);
		assertEquals("快走阿杰", text("user_nick_name"));
	}

	/** The start, logged in, up to the escort contacts through the running sport screen. */
	private void openContacts() {
		startHall(true);
		// tab_one and action reach the running sport screen, whose contacts icon opens the escort
		// contacts.
		device.tap("tab_one");
		device.tap("action");
		assertTrue(device.waitFor(SportActivity.class, 3000));
		device.tap("sport_contacts_icon");
		assertTrue(device.waitFor(ContactActivity.class, 2000));
	}

	@Test
	public void inviteContactsAsEscortsFromTheSportScreen() throws Exception {
		ContactsStandIn.addContact("张三", "13800000201");
		// The number is stored with country code, spaces and dashes; the list shows it reduced to
		// 13900000009.
		ContactsStandIn.addContact("李四", "+86 139-0000-0009");
		openContacts();
		device.settle(1000);
		// Sorted by the names' pinyin.
		assertEquals("李四(13900000009)", text("contact_item_name"));

		// 张三's number is a user's: asked to escort me.
		device.type("contact_search_input", "zh");
		device.settle(300);
		assertEquals("张三(13800000201)", text("contact_item_name"));
		// 13800000201 is user 10201's number, so inviting adds a convoy row from me to 10201; it
		// is read at index 1 because the store held one row already, as the count of two below
		// shows.
		device.tap("contact_item_invite");
		device.settle(1000);
		JSONObject convoy = server.store.list("convoys").getJSONObject(1);
		assertEquals(10001, convoy.getInt("account_id"));
		assertEquals(10201, convoy.getInt("convoy_account_id"));
		assertTrue(device.find("contact_item_invited").isShown());

		// 李四's is no user's: the app offers an SMS.
		device.type("contact_search_input", "");
		// Clearing the search brings back the full list, 李四 first, whose invite is tapped next.
		device.settle(300);
		device.tap("contact_item_invite");
		device.settle(1000);
		// No convoy row is added for a number with no account; a dialog offers an SMS instead.
		assertEquals(2, server.store.list("convoys").length());
		AlertDialog dialog = (AlertDialog) device.dialog();
		assertTrue(device.screen().contains("13900000009 还不是嘀嗒用户，是否发短信邀请？"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click's work run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000009", sms.getDataString());
		assertEquals("我是跑者小王，邀请你一起来运动，快来加入吧！", sms.getStringExtra("sms_body"));
	}

	@Test
	public void aPhoneWithoutContactsSearchesAnEmptyList() throws Exception {
		openContacts();
		device.type("contact_search_input", "139");
		device.settle(300);
		// No contacts were added, so the search finds nothing and the list is empty.
		assertEquals(0, ((android.widget.ListView) device.find("contact_list")).getCount());
	}
}
