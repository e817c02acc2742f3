/*
 * Drives the shoe screens end to end against the test server and checks both what the screens show
 * and what the server store holds afterwards. The helpers build on each other: openShoes reaches
 * the shoe list, and openMyShoe goes on from there into one owned shoe. ownShoe must run before
 * openMyShoe so the shoe is already in the store when the list loads. motionStop posts a finished
 * outing straight to the server without the sport screen, so tests can check how the shoe in use
 * collects distance. Every shoe and outing belongs to the seeded account 10001.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.HttpUtils;
import org.junit.Test;

/** Running shoes, from the sport tab's status row: brands, my shoes, the shoe in use, edits, comments, history. */
public class ShoesTest extends AppTest {

	/** The start, logged in, up to the shoes screen through the sport tab's status row. */
	private void openShoes() {
		startHall(true);
		device.tap("sport_status");
		assertTrue(device.waitFor(RunshoseMainActivity.class, 5000));
		// The extra second lets the shoe lists load from the server before a test taps into them.
		device.settle(1000);
	}

	/** A shoe the account added earlier, as the server holds it. */
	private JSONObject ownShoe(String name, int state) throws Exception {
		// Serial 501 is the key the tests later look up in my_shoes and in the account's
		// shoes_serial. Distance and count start at zero, so any totals asserted later come only
		// from motionStop posts.
		JSONObject shoe = new JSONObject().put("shoes_serial", 501).put("account_id", 10001).put("shoes_id", 0)
				.put("brand_name", "").put("shoes_name", name).put("shoes_icon", "").put("add_time", "2026-01-01 08:00:00")
				.put("motion_distance", 0).put("motion_count", 0).put("shoes_remark", "").put("use_state", state);
		// Written to the store directly, so it must happen before openMyShoe loads the list, or
		// the shoe is missing from it.
		server.store.list("my_shoes").put(shoe);
		return shoe;
	}

	/** The start up to the detail of my shoe of this name, through the "my shoes" tab. */
	private void openMyShoe(String name) {
		openShoes();
		device.tap("activity_runshose_tab_my_shose");
		device.settle(1000);
		device.tap(name);
		assertTrue(device.waitFor(RunShoseMineDetailActivity.class, 5000));
		device.settle(500);
	}

	/** A finished outing, posted as the sport screen posts it when it stops. */
	private void motionStop(int type, int metres) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("account_id", "10001");
		form.put("motion_type", String.valueOf(type));
		form.put("motion_distance", String.valueOf(metres));
		form.put("motion_duration", "1200");
		form.put("start_time", "2026-01-02 07:00:00");
		form.put("stop_time", "2026-01-02 07:20:00");
		// Posted without the UI, so the server alone decides which shoe gets the distance. A null
		// response fails the test at once.
		assertNotNull(HttpUtils.postForm(form, "utf-8", "http://www.motionserver.example/SportsOnline/Main/MotionStop.php"));
	}

	@Test
	public void brandsListTheirShoes() throws Exception {
		openShoes();
		// Item 0 of the shoe tab's list opens the brand screen, and item 2 opens the custom-shoe
		// form used by aCustomShoeIsAddedWithItsName.
		device.tapItem("tab_sports_runningshose_listview", 0);
		assertTrue(device.waitFor(RunShoseBrandActivity.class, 5000));
		device.settle(1000);
		assertEquals("飞羽", text("action_title"));
		assertNotNull(device.find("飞羽竞速"));
		// The brand screen lists only the chosen brand's shoes, so a shoe of the other seeded
		// brand must not appear.
		assertTrue(device.find("疾风越野") == null);
		device.tap("飞羽轻跑3代");
		assertTrue(device.waitFor(RunShoseBrandDetail.class, 5000));
		device.settle(1000);
		// This is the one seeded comment on the shoe; aCommentIsStoredAndListed adds a second.
		assertEquals("1条评价", text("runshose_brand_detail_header_comment_count"));
	}

	@Test
	public void aShoeAddedFromItsBrandIsInMyShoes() throws Exception {
		openShoes();
		device.tapItem("tab_sports_runningshose_listview", 0);
		assertTrue(device.waitFor(RunShoseBrandActivity.class, 5000));
		device.settle(1000);
		device.tap("飞羽轻跑3代");
		assertTrue(device.waitFor(RunShoseBrandDetail.class, 5000));
		device.settle(1000);
		device.tap("brand_detail_follow_button");
		device.settle(1000);
		assertEquals("已添加", text("brand_detail_follow_button"));
		assertEquals("1人正在使用", text("runshose_brand_detail_header_like_count"));
		// 201 is the id of the brand shoe just added, so the new my_shoes entry links to that
		// brand shoe.
		assertEquals(201, server.store.list("my_shoes").getJSONObject(0).getInt("shoes_id"));
		device.back();
		device.back();
		device.tap("activity_runshose_tab_my_shose");
		device.settle(1000);
		assertNotNull(device.find("飞羽轻跑3代"));
	}

	@Test
	public void aCustomShoeIsAddedWithItsName() throws Exception {
		openShoes();
		device.tapItem("tab_sports_runningshose_listview", 2);
		assertTrue(device.waitFor(RunShoseAddMineShoseActivity.class, 5000));
		// Saving with an empty name is refused with the shoes7 toast, and nothing is stored.
		device.tap("action_save");
		assertEquals(app.getString(R.string.shoes7), ShadowToast.getTextOfLatestToast());
		device.type("addmineshose_et_name", "旧跑鞋");
		device.type("addmineshose_et_remark", "商场买的");
		device.tap("action_save");
		device.settle(1000);
		JSONObject shoe = server.store.list("my_shoes").getJSONObject(0);
		assertEquals("旧跑鞋", shoe.getString("shoes_name"));
		assertEquals("商场买的", shoe.getString("shoes_remark"));
		assertTrue(device.waitFor(RunshoseMainActivity.class, 3000));
		device.tap("activity_runshose_tab_my_shose");
		device.settle(1000);
		assertNotNull(device.find("旧跑鞋"));
	}

	@Test
	public void theShoeInUseCountsLaterWalksAndRunsButNotRides() throws Exception {
		ownShoe("旧跑鞋", 0);
		openMyShoe("旧跑鞋");
		device.tap("activity_detail_shoes_record");
		// The record button brings up a choice; answering 放弃 still leaves the shoe in use, as the
		// status and the account's shoes_serial then show.
		device.tap("放弃");
		device.settle(1000);
		assertEquals("正在使用", text("activity_detail_shoes_status"));
		assertEquals(501, server.store.find("accounts", "account_id", 10001).getInt("shoes_serial"));
		// The 3000 m run and the 500 m walk add up to 3500 m over 2 outings; the 8000 m ride (type
		// 2) adds to neither total.
		motionStop(1, 3000);
		motionStop(0, 500);
		motionStop(2, 8000);
		JSONObject shoe = server.store.find("my_shoes", "shoes_serial", 501);
		assertEquals(3500, shoe.getInt("motion_distance"));
		assertEquals(2, shoe.getInt("motion_count"));
	}

	@Test
	public void theUseButtonOfAShoeNotInUseStartsUsingIt() throws Exception {
		ownShoe("旧跑鞋", 0);
		openMyShoe("旧跑鞋");
		device.tap("activity_detail_shoes_action");
		device.settle(1000);
		assertEquals("正在使用", text("activity_detail_shoes_status"));
		assertEquals(501, server.store.find("accounts", "account_id", 10001).getInt("shoes_serial"));
	}

	@Test
	public void stoppingTheShoeInUseFromMyShoes() throws Exception {
		ownShoe("旧跑鞋", 2);
		// State 2, together with the account's shoes_serial of 501, seeds this shoe as the one in
		// use.
		server.store.find("accounts", "account_id", 10001).put("shoes_serial", 501);
		openShoes();
		device.tap("activity_runshose_tab_my_shose");
		device.settle(1000);
		device.tapItem("list", 0);
		assertEquals("确定不再使用这双跑鞋吗？", ((TextView) device.find("ok_dialog_prompt")).getText().toString());
		device.tap("确定");
		device.settle(1000);
		// Stopping clears the account's shoes_serial to 0 and sets the shoe's use_state to 1.
		assertEquals(0, server.store.find("accounts", "account_id", 10001).getInt("shoes_serial"));
		assertEquals(1, server.store.find("my_shoes", "shoes_serial", 501).getInt("use_state"));
		motionStop(1, 3000);
		// With no shoe in use, a later 3000 m run leaves the shoe's distance at 0.
		assertEquals(0, server.store.find("my_shoes", "shoes_serial", 501).getInt("motion_distance"));
		// The open list knows it at once: the shoe is no longer in use, and its mileage can be edited.
		device.tap("旧跑鞋");
		assertTrue(device.waitFor(RunShoseMineDetailActivity.class, 5000));
		// An empty status text is how the detail screen shows a shoe not in use.
		assertEquals("", text("activity_detail_shoes_status"));
		device.tap("activity_detail_shoes_mileage2");
		assertTrue(device.waitFor(RunShoseEditActivity.class, 3000));
	}

	@Test
	public void mileageAndNotesAreEdited() throws Exception {
		ownShoe("旧跑鞋", 0);
		openMyShoe("旧跑鞋");
		device.tap("activity_detail_shoes_mileage2");
		assertTrue(device.waitFor(RunShoseEditActivity.class, 3000));
		// Mileage is typed in kilometres: 12.5 is shown as typed and stored as 12500 metres.
		device.type("edit_input", "12.5");
		device.tap("edit_save");
		device.settle(1000);
		assertTrue(device.waitFor(RunShoseMineDetailActivity.class, 3000));
		assertEquals("12.5", text("activity_detail_shoes_mileage"));
		device.tap("activity_detail_shoes_notes2");
		assertTrue(device.waitFor(RunShoseEditActivity.class, 3000));
		// The top 返回 is the edit's own: unchanged, it just closes.
		device.tap("返回");
		assertTrue(device.waitFor(RunShoseMineDetailActivity.class, 3000));
		device.tap("activity_detail_shoes_notes2");
		assertTrue(device.waitFor(RunShoseEditActivity.class, 3000));
		device.type("edit_input", "换了鞋垫");
		device.tap("edit_save");
		device.settle(1000);
		assertTrue(device.waitFor(RunShoseMineDetailActivity.class, 3000));
		assertEquals("换了鞋垫", text("activity_detail_shoes_notes"));
		JSONObject shoe = server.store.find("my_shoes", "shoes_serial", 501);
		assertEquals(12500, shoe.getInt("motion_distance"));
		assertEquals("换了鞋垫", shoe.getString("shoes_remark"));
	}

	@Test
	public void aCommentIsStoredAndListed() throws Exception {
		openShoes();
		device.tapItem("tab_sports_runningshose_listview", 0);
		assertTrue(device.waitFor(RunShoseBrandActivity.class, 5000));
		device.settle(1000);
		device.tap("飞羽轻跑3代");
		assertTrue(device.waitFor(RunShoseBrandDetail.class, 5000));
		device.settle(1000);
		// The comment button appears only once the shoe has been added to my shoes.
		assertTrue(device.find("shose_item_comment") == null);
		device.tap("brand_detail_follow_button");
		device.settle(1000);
		device.tap("shose_item_comment");
		assertTrue(device.waitFor(RunShoseCommentActivity.class, 3000));
		device.slide("activity_comment_rating");
		device.tap("activity_comment_submit2");
		// An empty comment text is refused with a toast before anything is sent.
		assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
		device.type("activity_comment_edittext", "跑了十公里，很舒服");
		device.tap("activity_comment_submit2");
		device.settle(1000);
		assertTrue(device.waitFor(RunShoseBrandDetail.class, 3000));
		// The one seeded comment plus the new one gives two, so the new comment sits at index 1 of
		// shoes_evaluates.
		assertEquals("2条评论", text("runshose_brand_detail_header_comment_count"));
		JSONObject evaluate = server.store.list("shoes_evaluates").getJSONObject(1);
		assertEquals("跑了十公里，很舒服", evaluate.getString("evaluate_content"));
		assertEquals(5, evaluate.getDouble("evaluate_score"), 0.01);
		device.back();
		device.tap("飞羽轻跑3代");
		assertTrue(device.waitFor(RunShoseBrandDetail.class, 5000));
		device.settle(1000);
		((android.widget.ListView) device.find("brand_detail_listview")).setSelection(1);
		// Scrolling the list to row 1 brings the new comment into view, so find can reach it.
		device.settle(300);
		assertNotNull(device.find("跑了十公里，很舒服"));
	}

	@Test
	public void historyListsTheWalksAndRunsOfTheShoe() throws Exception {
		ownShoe("旧跑鞋", 2);
		server.store.find("accounts", "account_id", 10001).put("shoes_serial", 501);
		// Both outings are posted while the shoe is in use, so the history must list the 4200 m
		// walk and leave out the 9000 m ride.
		motionStop(0, 4200);
		motionStop(2, 9000);
		openMyShoe("旧跑鞋");
		device.tap("activity_detail_shoes_history");
		assertTrue(device.waitFor(RunShoseHistroyActivity.class, 3000));
		device.settle(1000);
		// The 4200 m walk shows as 4.2 km, and motionStop's 1200 s duration shows as 00:20:00.
		assertEquals("4.2公里", text("text_distance_count_record_list"));
		assertEquals("00:20:00", text("text_time_count_record_list"));
		assertEquals(R.drawable.motion_icon_walk_yellow, org.robolectric.Shadows.shadowOf(
				((android.widget.ImageView) device.find("type_img_record_list")).getDrawable()).getCreatedFromResId());
		// The ride would show as 9公里, so its absence proves that rides are not listed.
		assertTrue(device.find("9公里") == null);
	}
}
