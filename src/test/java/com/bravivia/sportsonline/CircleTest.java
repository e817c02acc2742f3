/*
 * Drives the circle screens from the hall's circle tab and checks the screens, toasts and the
 * store rows for members, posts, comments, replies, likes, collections and reports. `circleTab`,
 * `openCircle` and `openPost` each build on the one before, and whoever's credentials they save is
 * the user who is logged in. Account 10201 is circle 1's owner, so its tests can edit, manage and
 * set roles. The same account 13800000000 as a non-member sees join prompts. Tests change the
 * store in place before opening screens and read it again after each step.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravivia.sportsonline.account.LoginPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import stubhost.Device;
import stubhost.MediaStoreStandIn;

/** Circles from the hall's circle tab: a circle's posts, publishing, comments, likes, collections and moderation. */
public class CircleTest extends AppTest {

	/** The shared setup, with the phone's storage mounted for photos. */
	@Before
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// Mounted storage lets the album and camera paths be used in the photo test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The start up to the hall's circle tab, logged in as the account given (none: logged out). */
	private void circleTab(String account) {
		if (account != null) {
			new LoginPreferences(app).saveCredentials(account, "123456");
		}
		// Passes false yet still logs in when credentials were saved just above, because
		// `startHall` only skips saving them; with `null` nobody is logged in.
		startHall(false);
		device.tap("tab_circle");
		device.settle(1000);
	}

	/** The morning-run circle (circle 1), opened from the circle tab. */
	private void openCircle(String account) {
		circleTab(account);
		// The circle is opened by tapping the view that shows its name.
		device.tap("晨跑圈");
		assertTrue(device.waitFor(CircleDetialActivity.class, 3000));
		device.settle(1000);
	}

	/** Its first post that is not pinned: post 2, by the circle's owner (account 10201). */
	private PostDetailActivity openPost(String account) {
		openCircle(account);
		// `title` is the first post row's title; the pinned rule post has its own
		// `rule_post_title`, so this opens post 2.
		device.tap("title");
		assertTrue(device.waitFor(PostDetailActivity.class, 3000));
		device.settle(1000);
		return (PostDetailActivity) device.current();
	}

	/** Scrolls the screen's list to a row, so the row is laid out. */
	private void scrollTo(int position) {
		((ListView) device.find("content_view")).setSelection(position);
		// `setSelection` only asks for the scroll; the settle lets the list lay the row out so its
		// views can be found.
		device.settle(300);
	}

	private JSONObject post(int postId) throws Exception {
		// Returns the store's live post object, so each call reads the current state.
		return server.store.find("circle_posts", "post_id", postId);
	}

	private void menu(String item) {
		device.tap("post_detail_post_message");
		// Picks an entry by its caption from the menu the post's message button opens.
		device.tap(item);
		device.settle(1000);
	}

	@Test
	public void circleShowsItsPinnedAndLatestPosts() {
		openCircle("13800000000");
		assertEquals("晨跑圈", text("toolbar_title"));
		assertEquals("快走阿杰", text("member_names"));
		assertEquals("晨跑圈圈规", text("rule_post_title").trim());
		assertEquals("周六奥森晨跑", text("title").trim());
		assertEquals("快走阿杰", text("name"));
		assertEquals("1", text("comment"));
		// The join caption shows because account 13800000000 is not a member of circle 1.
		assertEquals("加入", text("circle_sign_in"));
	}

	@Test
	public void joiningACircleLetsTheMemberSignInOnceADay() throws Exception {
		openCircle("13800000000");
		device.tap("circle_sign_in");
		device.settle(1000);
		assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
		// Sign-in is offered only after joining.
		device.tap("circle_signed");
		device.settle(1000);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已签到", text("circle_signed"));
		// After signing in, the button shows signed and is disabled for the rest of the day.
		assertFalse(device.find("circle_signed").isEnabled());
		JSONArray members = server.store.list("circle_members");
		// Joining appended a member row for 10001 at the end, and its `sign_count` is 1 after one
		// sign-in.
		JSONObject member = members.getJSONObject(members.length() - 1);
		assertEquals(10001, member.getInt("account_id"));
		assertEquals(1, member.getInt("sign_count"));
	}

	@Test
	public void publishedPostWithAPhotoAppearsInTheCircle() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File photo = new File(dir, "IMG_0001.jpg");
		// Writes a real 300×200 JPEG and registers it with `MediaStoreStandIn`, so the album has a
		// picture to list and upload.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		MediaStoreStandIn.addPicture(photo);
		openCircle("13800000201");
		device.tap("message");
		assertTrue(device.waitFor(PostCircleActivity.class, 3000));
		// The title's embedded quotes must come back unchanged, both in the store and in the
		// refreshed list.
		device.type("title_input", "周日\"长距离\"");
		device.type("content_input", "二十公里慢跑");
		device.tap("camera_button");
		// Picks the album option, found by its caption, from the camera button's choice.
		device.tap("从相册选择");
		assertTrue(device.waitFor(AlbumActivity.class, 3000));
		device.settle(1000);
		device.tap("btn");
		device.tap("imageConfirm");
		assertTrue(device.waitFor(PostCircleActivity.class, 3000));
		// `help_hint_button` submits the post, and success returns to the circle detail.
		device.tap("help_hint_button");
		assertTrue(device.waitFor(CircleDetialActivity.class, 5000));
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		JSONArray posts = server.store.list("circle_posts");
		JSONObject published = posts.getJSONObject(posts.length() - 1);
		assertEquals("周日\"长距离\"", published.getString("post_title"));
		assertEquals(10201, published.getInt("account_id"));
		// The uploaded picture's address is read from the stored post and opened, to check the
		// server serves non-empty bytes for it.
		try (InputStream in = new URL(published.getJSONArray("pictures").getString(0)).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
		// Pull-to-refresh reloads the list, after which the new post is the first non-pinned row.
		device.pull("refresh_view", true);
		device.settle(1000);
		assertEquals("周日\"长距离\"", text("title").trim());
	}

	@Test
	public void postIsCommentedAndACommentRepliedTo() throws Exception {
		// Post 2 starts with one comment, so a new comment makes two.
		PostDetailActivity post = openPost("13800000000");
		assertEquals("周六奥森晨跑", text("post_detail_title"));
		assertEquals("早上六点南门集合，十公里", text("post_detail_content"));
		device.type("post_detail_reply_edit", "加油");
		device.tap("post_detail_send_reply");
		device.settle(1000);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text("post_detail_comment_count"));
		// Reads the detail's `commentAdapter` field directly, to count the comment rows.
		assertEquals(2, post.commentAdapter.getCount());
		// Row 1 is scrolled into layout before its reply button is tapped; the reply goes to
		// comment 1, whose author is account 10203.
		scrollTo(1);
		device.tap("comment_reply");
		device.type("post_detail_reply_edit", "几点出发");
		device.tap("post_detail_send_reply");
		device.settle(1000);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertTrue(text("comment_replies").contains("几点出发"));
		JSONObject comment = server.store.list("post_comments").getJSONObject(1);
		assertEquals("加油", comment.getString("comment_content"));
		// The new comment is the post's second, so its floor number is 2.
		assertEquals(2, comment.getInt("floor_number"));
		JSONObject reply = server.store.list("post_replies").getJSONObject(0);
		assertEquals(1, reply.getInt("comment_id"));
		assertEquals(10001, reply.getInt("src_account_id"));
		assertEquals(10203, reply.getInt("dst_account_id"));
	}

	@Test
	public void postIsLikedCollectedAndUncollected() throws Exception {
		openPost("13800000000");
		device.tap("post_detail_like");
		device.settle(1000);
		assertEquals("1", text("post_detail_like_count"));
		// A like raises the count to 1, selects the like button and stores a like by 10001.
		assertTrue(device.find("post_detail_like").isSelected());
		assertEquals(10001, server.store.list("post_likes").getJSONObject(0).getInt("account_id"));
		menu("收藏帖子");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.list("post_collects").getJSONObject(0).getInt("post_id"));
		menu("取消收藏");
		// Uncollecting asks for confirmation; the yes button, found by its caption, removes the
		// `post_collects` row.
		device.tap("是");
		device.settle(1000);
		assertEquals(0, server.store.list("post_collects").length());
	}

	@Test
	public void authorEditsAndDeletesThePost() throws Exception {
		openPost("13800000201");
		menu("编辑帖子");
		// The edit entry opens the publishing screen pre-filled with the post.
		assertTrue(device.current() instanceof PostCircleActivity);
		assertEquals("周六奥森晨跑", text("title_input"));
		device.type("title_input", "周六奥森晨跑改期");
		device.tap("help_hint_button");
		assertTrue(device.waitFor(PostDetailActivity.class, 3000));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("周六奥森晨跑改期", post(2).getString("post_title"));
		// The post's own tag stays through the edit.
		assertEquals(1, post(2).getInt("post_original_status"));
		// Deleting needs the same yes confirmation and returns to the circle.
		menu("删除帖子");
		device.tap("是");
		assertTrue(device.waitFor(CircleDetialActivity.class, 3000));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The deleted post stays in the store, marked with `delete_status` 1.
		assertEquals(1, post(2).getInt("delete_status"));
		device.pull("refresh_view", true);
		device.settle(1000);
		// After a refresh the circle's `posts` list holds none, since post 2 was its only
		// non-pinned post.
		assertEquals(0, ((CircleDetialActivity) device.current()).posts.size());
	}

	@Test
	public void adminPinsAPostAndClearsItsReports() throws Exception {
		// Seeds one report of post 2 by account 10202 before the manage screen loads it.
		server.store.list("post_reports").put(new JSONObject().put("post_id", 2).put("account_id", 10202));
		openPost("13800000201");
		menu("管理帖子");
		assertTrue(device.waitFor(ManagePostActivity.class, 3000));
		device.settle(1000);
		assertEquals("被举报：1次", text("manage_post_report_num_value"));
		// The button with id `manage_post_btn_delete_post` clears the post's reports here: the
		// count goes from 1 to 0 and the `post_reports` table is emptied.
		device.tap("manage_post_btn_delete_post");
		device.settle(1000);
		assertEquals("被举报：0次", text("manage_post_report_num_value"));
		device.tap("manage_post_top_over");
		device.tap("manage_post_quintessence_over");
		// Pin and essence are toggled first; `manage_post_more` then saves them and returns to the
		// post.
		device.tap("manage_post_more");
		assertTrue(device.waitFor(PostDetailActivity.class, 3000));
		device.settle(1000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The post's tag line now leads with pinned and essence, ahead of the tags it already had.
		assertEquals("置顶 精华 热门 原创", text("post_detail_tags"));
		assertEquals(1, post(2).getInt("post_top_status"));
		assertEquals(1, post(2).getInt("post_essence_status"));
		assertEquals(0, server.store.list("post_reports").length());
	}

	@Test
	public void ownerSetsACommentingMembersRoleFromTheirPage() throws Exception {
		openPost("13800000201");
		// Tapping the commenter's name opens their home page, where the owner's role action
		// applies to the circle.
		device.tap("comment_name");
		assertTrue(device.waitFor(UserHomePageActivity.class, 3000));
		device.settle(1000);
		device.tap("circle_action_button");
		device.tap("设为圈主");
		device.settle(1000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The third member row (index 2) is the commenter's. The same object is checked after the
		// second change, so the store updates the row in place.
		JSONObject member = server.store.list("circle_members").getJSONObject(2);
		assertEquals(1, member.getInt("circle_position"));
		device.tap("circle_action_button");
		device.tap("设为普通用户");
		device.settle(1000);
		// Setting them back to an ordinary user returns `circle_position` to 0.
		assertEquals(0, member.getInt("circle_position"));
	}

	@Test
	public void aPostWithoutTitleIsNotPublished() throws Exception {
		openCircle("13800000201");
		device.tap("message");
		device.type("content_input", "只有内容");
		device.tap("help_hint_button");
		device.settle(500);
		// An empty title is refused in the app, the screen stays, and the store keeps its 2 seeded
		// posts.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(device.current() instanceof PostCircleActivity);
		assertEquals(2, server.store.list("circle_posts").length());
	}

	@Test
	public void publishingAsksANonMemberToJoinFirst() {
		openCircle("13800000000");
		device.tap("message");
		// A non-member who taps publish gets a dialog asking to join first; joining from it lets
		// the next tap open the publishing screen.
		assertEquals("加入本圈才能发帖\n是否加入？", text("tv"));
		device.tap("是");
		device.settle(1000);
		assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
		device.tap("message");
		assertTrue(device.current() instanceof PostCircleActivity);
	}

	@Test
	public void publishingAndLikingAskForLoginWhenLoggedOut() throws Exception {
		openCircle(null);
		device.tap("message");
		// Logged out, publishing opens login at once; back returns to the circle.
		assertTrue(device.current() instanceof LoginActivity);
		device.back();
		device.tap("title");
		assertTrue(device.waitFor(PostDetailActivity.class, 3000));
		device.settle(1000);
		device.tap("post_detail_like");
		device.settle(1000);
		// Liking while logged out also opens login and stores no like.
		assertTrue(device.current() instanceof LoginActivity);
		assertEquals(0, server.store.list("post_likes").length());
	}

	@Test
	public void moreCirclesJoinsAndQuitsACircle() throws Exception {
		circleTab("13800000000");
		device.tap("more_circle_button");
		assertTrue(device.waitFor(MoreCircleActivity.class, 3000));
		device.settle(1000);
		assertEquals("晨跑圈", text("circle_list_item_name"));
		// The one listed circle's toggle joins it (3 members to 4), and its background switches to
		// the exit drawable; a second tap quits (back to 3).
		device.tap("circle_list_item_join_toggle");
		device.settle(1000);
		assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, server.store.list("circle_members").length());
		// A joined circle's button shows the exit look.
		assertEquals(R.drawable.circle_exit_button_dis, org.robolectric.Shadows.shadowOf(
				device.find("circle_list_item_join_toggle").getBackground().getCurrent()).getCreatedFromResId());
		device.tap("circle_list_item_join_toggle");
		device.settle(1000);
		assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.store.list("circle_members").length());
	}

	@Test
	public void recommendedListsAndAPhotoDetailWithItsComments() throws Exception {
		circleTab("13800000000");
		// The recommended tab has to be selected before its hot section's more link and grid
		// exist.
		device.tap("layout_button_recommend");
		device.settle(1000);
		device.tap("recommend_hot_more");
		assertTrue(device.waitFor(RecommendCircleListActivity.class, 3000));
		device.settle(1000);
		assertEquals("热门推荐", text("circledetail_title"));
		// The list screen's `items` field holds the two hot entries the server returns.
		assertEquals(2, ((RecommendCircleListActivity) device.current()).items.size());
		assertEquals("晨跑小美", text("photo_name"));
		device.back();
		AdapterView<?> grid = (AdapterView<?>) device.find("recommend_hot_grid");
		// Clicks the grid's first cell directly, which opens that photo's detail.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(device.waitFor(CirclePhotoDetailActivity.class, 3000));
		device.settle(1000);
		assertEquals("晨跑小美", text("photo_detail_nick_name"));
		device.type("photo_detail_comment_input", "好看");
		device.tap("photo_detail_send");
		device.settle(1000);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// After the new comment, row 1 is laid out and liked, which stores a comment like by
		// 10001.
		scrollTo(1);
		device.tap("comment_like");
		device.settle(1000);
		assertEquals("1", text("comment_like_count"));
		assertEquals(10001, server.store.list("dynamic_comment_likes").getJSONObject(0).getInt("account_id"));
	}

	@Test
	public void systemCircleInfoListsItsRows() {
		// The app reaches it from the circle messages' first row, with this intent.
		device = new Device().launch(new Intent(app, SysCircleInfoActivity.class));
		// The system circle info screen, launched bare by intent, lays out three rows in
		// `layout_content`.
		assertEquals(3, ((android.view.ViewGroup) device.find("layout_content")).getChildCount());
		device.tap("button_sys_circle_back");
		// The back button ends the screen, either already gone or finishing.
		assertTrue(device.current() == null || device.current().isFinishing());
	}
}
