/*
 * Drives the app end to end against a server store: each test reaches a circle-tab screen through
 * the device, acts as the user, then checks toasts, adapter counts, shown texts and the rows the
 * store holds afterwards. Other accounts act only through post(), which sends forms to the server
 * as their client would. myDynamic and myTopics put rows straight into the store, so they must run
 * before the page that lists them is opened. A photo reaches the album as a JPEG written to
 * external storage, which is why setUp mounts it first.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.IndexedTextStore;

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
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubhost.MediaStoreStandIn;

/** Dynamics from the hall's circle tab: writing one with a photo, the replies and likes that concern a user. */
public class DynamicTest extends AppTest {

	/** The shared setup, with the phone's storage mounted and the album cache of earlier tests gone. */
	@Before
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// Mounted before any screen starts, because picture() writes its JPEG under the external
		// storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IndexedTextStore.getInstance().clear();
	}

	/** The start, logged in as the seeded account, up to the circle tab's dynamic page. */
	private void dynamicPage() {
		// true starts the hall logged in. The pause after the two taps lets the dynamic list load
		// from the server before any assertion reads it.
		startHall(true);
		device.tap("tab_circle");
		device.tap("layout_button_dynamic");
		device.settle(1000);
	}

	/**
	 * Follows getCurrentActivity down through nested ActivityGroups to the innermost page. A group
	 * whose current activity is null is returned as it is, so a cast in a test throws
	 * ClassCastException if the tab never opened.
	 */
	private Activity shownTab() {
		Activity page = device.current();
		while (page instanceof ActivityGroup && ((ActivityGroup) page).getCurrentActivity() != null) {
			page = ((ActivityGroup) page).getCurrentActivity();
		}
		return page;
	}

	/** A picture taken with the phone's camera, in the MediaStore. */
	private void picture(String name) throws Exception {
		// mkdirs does nothing when the folder already exists. ImageIO writes a 300 by 200 RGB
		// JPEG, and MediaStoreStandIn.addPicture registers that file so the album screen can list
		// it.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File file = new File(dir, name);
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		image.setRGB(10, 10, 0xFF0000);
		ImageIO.write(image, "jpg", file);
		MediaStoreStandIn.addPicture(file);
	}

	/** The write screen, from the dynamic page, with a photo picked in the album and cropped. */
	private void writeWithAPhoto() throws Exception {
		// The picture is registered before the hall starts, so the album already holds it when it
		// loads.
		picture("IMG_0001.jpg");
		dynamicPage();
		device.tap("write_dynamic_button");
		assertTrue(device.waitFor(WriteActivity.class, 3000));
		device.tap("write_image");
		device.tap("从相册选择");
		assertTrue(device.waitFor(AlbumActivity.class, 3000));
		device.settle(1000);
		// "btn" picks the photo in the album and "imageConfirm" confirms it, which opens the crop
		// screen; saving the crop returns to the write screen with the photo attached.
		device.tap("btn");
		device.tap("imageConfirm");
		assertTrue(device.waitFor(CropActivity.class, 3000));
		// The crop box is laid out when the screen is first drawn.
		device.screenshot(File.createTempFile("crop", ".png").getPath());
		device.tap("button_crop_image_save");
		assertTrue(device.waitFor(WriteActivity.class, 3000));
	}

	/**
	 * The double quotes in the text check that the content survives the form post and the JSON
	 * store unchanged, both on the server and in the list shown afterwards.
	 */
	@Test
	public void writtenDynamicWithAPhotoAppearsInTheList() throws Exception {
		writeWithAPhoto();
		device.type("write_content", "今天跑了\"五公里\"");
		device.tap("write_submit_button");
		assertTrue(device.waitFor(HallActivity.class, 3000));
		device.settle(1000);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JSONArray dynamics = server.store.list("dynamics");
		// The newest dynamic is the last row of the store's list; 10001 is the logged-in account.
		JSONObject written = dynamics.getJSONObject(dynamics.length() - 1);
		assertEquals(10001, written.getInt("account_id"));
		assertEquals("今天跑了\"五公里\"", written.getString("dynamic_content"));
		// Fetching dynamic_picture_url and reading bytes from it shows the cropped photo was
		// uploaded, not only named.
		try (InputStream in = new URL(written.getString("dynamic_picture_url")).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
		// Three dynamics were in the store at the start, plus the one just written.
		assertEquals(4, ((CircleTabDynamicActivity) shownTab()).dynamicAdapter.getCount());
		assertEquals("跑者小王", text("nick_name"));
		assertEquals("今天跑了\"五公里\"", text("content_text"));
	}

	@Test
	public void postThatFailedOfflineIsSentOnceOnline() throws Exception {
		writeWithAPhoto();
		device.type("write_content", "断网时写的");
		// The first submit is made offline. It must show intent_break, keep the write screen open
		// and store nothing.
		device.network(false);
		device.tap("write_submit_button");
		device.settle(1000);
		assertEquals(app.getString(R.string.intent_break), ShadowToast.getTextOfLatestToast());
		device.network(true);
		device.tap("write_submit_button");
		assertTrue(device.waitFor(HallActivity.class, 3000));
		// Four rows, three at the start plus one, mean the retry posted exactly once and the
		// failed attempt left nothing behind.
		assertEquals(4, server.store.list("dynamics").length());
	}

	@Test
	public void removedPhotoLeavesNothingToSubmit() throws Exception {
		writeWithAPhoto();
		// Tapping the photo again opens its check screen, whose confirm button takes the photo off
		// the post.
		device.tap("write_image");
		assertTrue(device.waitFor(CheckWritePhotoActivity.class, 3000));
		device.tap("cwp_confirm_button");
		assertTrue(device.waitFor(WriteActivity.class, 3000));
		device.type("write_content", "没有照片");
		device.tap("write_submit_button");
		device.settle(1000);
		// The submit is refused before anything is sent: the toast shows, the write screen stays
		// and the store keeps its three dynamics.
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
		assertTrue(device.current() instanceof WriteActivity);
		assertEquals(3, server.store.list("dynamics").length());
	}

	/** A dynamic of the logged-in account, with a picture. */
	private void myDynamic(int dynamicId) throws Exception {
		// Appends straight to the store, so it must run before the page that lists it is opened.
		// The picture URL comes from server.fileUrl; for example, dynamic 600 gets
		// dynamic_600.jpg.
		server.store.list("dynamics").put(new JSONObject().put("dynamic_id", dynamicId).put("account_id", 10001)
				.put("dynamic_content", "晨跑打卡").put("dynamic_picture_url", server.fileUrl("dynamic_" + dynamicId + ".jpg"))
				.put("published_address", "北京市朝阳区").put("published_date", "2026-03-04 07:00:00"));
	}

	/** What another user's client posts. */
	private JSONObject post(String path, String... fields) throws Exception {
		// fields alternate key and value. For example, post("LikeDynamic.php", "account_id",
		// "10201", "dynamic_id", "600") sends account_id=10201 and dynamic_id=600. An odd count
		// throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
		Map<String, String> form = new HashMap<String, String>();
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		// The answer is parsed as one JSON object; the tests read its status and ids from it.
		return new JSONObject(HttpUtils.postForm(form, "utf-8", "http://server.example/SportsOnline/Main/" + path));
	}

	private void repliesPage() {
		dynamicPage();
		device.tap("layout_button_reply");
		assertTrue(device.waitFor(ReplyMeActivity.class, 3000));
		device.settle(1000);
	}

	@Test
	public void anotherUsersCommentShowsInMyRepliesAndIAnswerIt() throws Exception {
		myDynamic(600);
		// Account 10201 comments on dynamic 600, which belongs to the logged-in user. "0" is the
		// success status these tests expect back from the server.
		JSONObject comment = post("CommentDynamic.php", "account_id", "10201", "dynamic_id", "600", "comment_content", "加油");
		assertEquals("0", comment.getString("status"));
		repliesPage();
		assertEquals(1, ((ReplyMeActivity) device.current()).adapter.getCount());
		assertEquals("晨跑打卡", text("replyme_item_dynamic_text"));
		assertTrue(device.find("快走阿杰：加油") != null);
		// Tapping the reply row opens the comment box for answering that comment.
		device.tap("replyme_item_reply_layout");
		device.type("replyme_comment_text", "谢谢");
		device.tap("replyme_comment_button");
		device.settle(1000);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertTrue(device.find("跑者小王回复快走阿杰：谢谢") != null);
		// The reply row links back through comment_id to the comment it answers. It runs from the
		// logged-in user (src 10001) to the commenter (dst 10201).
		JSONObject reply = server.store.list("dynamic_replies").getJSONObject(0);
		assertEquals(comment.getInt("comment_id"), reply.getInt("comment_id"));
		assertEquals(10001, reply.getInt("src_account_id"));
		assertEquals(10201, reply.getInt("dst_account_id"));
		// The answer concerns the commenter: it shows in his replies.
		assertEquals(1, post("GetReplayMineDynamicList.php", "account_id", "10201", "max_comment_id", "0",
				"cur_dynamic_count", "0").getJSONArray("dynamic_list").length());
	}

	@Test
	public void refreshOfMyRepliesThatFailedOfflineWorksOnceOnline() throws Exception {
		myDynamic(600);
		repliesPage();
		device.network(false);
		// The first pull is made offline and must only toast the network error. The comment is
		// posted afterwards, so the second pull shows the row only if the refresh really reloads
		// from the server.
		device.pull("replyme_master_view", true);
		device.settle(1000);
		assertEquals(app.getString(R.string.ui_network_error_msg), ShadowToast.getTextOfLatestToast());
		device.network(true);
		post("CommentDynamic.php", "account_id", "10201", "dynamic_id", "600", "comment_content", "加油");
		device.pull("replyme_master_view", true);
		device.settle(1000);
		assertEquals(1, ((ReplyMeActivity) device.current()).adapter.getCount());
	}

	@Test
	public void emptyReplyIsRefused() throws Exception {
		myDynamic(600);
		post("CommentDynamic.php", "account_id", "10201", "dynamic_id", "600", "comment_content", "加油");
		repliesPage();
		device.tap("replyme_item_reply_layout");
		// The comment button is tapped with the box left empty.
		device.tap("replyme_comment_button");
		device.settle(1000);
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		// The refusal happens in the app, so no reply reaches the store.
		assertEquals(0, server.store.list("dynamic_replies").length());
	}

	@Test
	public void anotherUsersLikeShowsInThePraiseList() throws Exception {
		myDynamic(600);
		assertEquals("0", post("LikeDynamic.php", "account_id", "10201", "dynamic_id", "600").getString("status"));
		dynamicPage();
		// The row shown carries the logged-in user's nickname, so the like_layout tapped is that
		// of dynamic 600, which 10201 liked; the praise list then shows that liker.
		assertEquals("跑者小王", text("nick_name"));
		device.tap("like_layout");
		assertTrue(device.waitFor(AllPraiseActivity.class, 3000));
		device.settle(1000);
		assertEquals("快走阿杰", text("user_name"));
		assertEquals("每天一万步", text("praise_content"));
	}

	private void circleTab() {
		startHall(true);
		device.tap("tab_circle");
		device.settle(1000);
	}

	@Test
	public void circleDataShowsTheMembersAndJoinsAndQuitsTheCircle() throws Exception {
		circleTab();
		device.tap("circle_name");
		assertTrue(device.waitFor(CircleDetialActivity.class, 3000));
		device.tap("members_container");
		assertTrue(device.waitFor(CircleDataActivity.class, 3000));
		device.settle(1000);
		assertEquals("晨跑圈", text("cd_circle_name"));
		// Before the join, the circle page counts two members.
		assertEquals("2", text("cd_circle_members_no"));
		assertEquals("快走阿杰", text("name"));
		// Joining adds a fourth row to circle_members and selects the button. Tapping the button
		// again asks for confirmation with "是"; quitting takes the row back out and unselects the
		// button.
		device.tap("cd_join_btn");
		device.settle(1000);
		assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
		assertTrue(device.find("cd_join_btn").isSelected());
		assertEquals(4, server.store.list("circle_members").length());
		device.tap("cd_join_btn");
		device.tap("是");
		device.settle(1000);
		assertTrue(!device.find("cd_join_btn").isSelected());
		assertEquals(3, server.store.list("circle_members").length());
	}

	@Test
	public void circleMessagesShowTheirRowsAndGoBack() throws Exception {
		// No screen of the app opens the circle messages; they are opened as an Intent would.
		circleTab();
		device.current().startActivity(new Intent(app, CircleMessageActivity.class));
		assertTrue(device.waitFor(CircleMessageActivity.class, 3000));
		// The message list is read through its adapter, which holds ten rows.
		assertEquals(10, ((ListView) device.find("circle_message_list")).getAdapter().getCount());
		device.tap("circle_message_backward");
		assertTrue(device.waitFor(HallActivity.class, 3000));
	}

	/** A post of the logged-in account in the first circle; my comment on and collection of the seeded post 2. */
	private void myTopics(int sealUp) throws Exception {
		// Three rows go into the store before the page opens: post 700 by the user in circle 1
		// with the given seal_up_status, comment 701 at floor 2 on post 2, and collection 702 of
		// post 2. Each row feeds one tab of the topics page.
		server.store.list("circle_posts").put(new JSONObject().put("post_id", 700).put("circle_id", 1)
				.put("account_id", 10001).put("post_title", "求跑友").put("post_content", "周末一起跑")
				.put("post_date", "2026-03-05 07:00:00").put("pictures", new JSONArray()).put("seal_up_status", sealUp));
		server.store.list("post_comments").put(new JSONObject().put("comment_id", 701).put("post_id", 2)
				.put("account_id", 10001).put("comment_content", "我也去").put("floor_number", 2)
				.put("comment_date", "2026-03-05 08:00:00"));
		server.store.list("post_collects").put(new JSONObject().put("collect_id", 702).put("post_id", 2)
				.put("account_id", 10001));
		circleTab();
		device.tap("my_topic_button");
		assertTrue(device.waitFor(MyTopicActivity.class, 3000));
		device.settle(1000);
	}

	@Test
	public void myTopicsListMyPostsCommentedAndCollectedPosts() throws Exception {
		myTopics(0);
		// The default tab lists the user's own posts.
		assertEquals("求跑友", text("post_title"));
		// remark_layout switches to the posts the user commented on, and collect_layout to the
		// posts the user collected. Both tabs reload the same adapter and posts list.
		device.tap("remark_layout");
		device.settle(1000);
		assertEquals(1, ((MyTopicActivity) device.current()).adapter.getCount());
		assertTrue(text("post_title").endsWith("周六奥森晨跑"));
		device.tap("collect_layout");
		device.settle(1000);
		// collect_id comes back in the row map as the string "702", not as the number stored.
		assertEquals("702", ((MyTopicActivity) device.current()).posts.get(0).get("collect_id"));
		device.tap("post_title");
		assertTrue(device.waitFor(PostDetailActivity.class, 3000));
	}

	@Test
	public void aSealedPostOfMineIsDeletedFromMyTopics() throws Exception {
		// With seal_up_status 1, tapping the user's post offers "删除帖子". The delete empties the
		// list, but in the store it only sets delete_status to 1 on the row.
		myTopics(1);
		device.tap("post_title");
		device.tap("删除帖子");
		device.settle(1000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((MyTopicActivity) device.current()).adapter.getCount());
		assertEquals(1, server.store.find("circle_posts", "post_id", 700).getInt("delete_status"));
	}
}
