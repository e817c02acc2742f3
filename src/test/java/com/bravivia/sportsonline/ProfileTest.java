/*
 * Checks the profile screens reached from the mine tab, each test building its own Device after an
 * auto-login with the seeded account's saved credentials. Edits go through wheel pickers and
 * chooser screens back to the edit screen, and saving sends them to the server, whose account row
 * and files are then compared with the information screen. Photos come from pictures placed with
 * MediaStoreStandIn and flow through album, crop and viewer screens, with picks kept in static
 * collections that setUp clears. Screens with no entry on this path are launched directly with the
 * extras their callers pass, and their result intents are read through Robolectric shadows.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.service.StepCounterService;
import com.bravivia.sportsonline.util.ImageGallery;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.IndexedTextStore;
import com.bravivia.sportsonline.widget.AlbumAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import stubhost.Device;
import stubhost.MediaStoreStandIn;

/** The profile reached from the hall's mine tab: my information, editing it, avatar, sports, albums, settings. */
public class ProfileTest extends AppTest {

	/** The shared setup, with the phone's storage mounted. */
	@Before
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// With external storage mounted, the album, crop and image cache code find storage to read
		// and write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A fresh app process: the album cache and photo picks of earlier tests are gone.
		IndexedTextStore.getInstance().clear();
		// Paths picked in an earlier test's album would otherwise still count as selected.
		AlbumAdapter.selectedPaths.clear();
	}

	/** The start with the seeded account remembered: auto-login, then the hall's mine tab. */
	private Device mineTab() {
		// Saved credentials make MainActivity log in by itself, without the login screen; the hall
		// is given up to 15 s to appear.
		new LoginPreferences(app).saveCredentials("13800000000", "123456");
		Device device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(HallActivity.class, 15000));
		device.settle(300);
		// Account id 10001 shows the login has finished before the mine tab is used.
		assertEquals(10001, new UserDataPreferences(app).getAccountId());
		device.tap("tab_mine");
		return device;
	}

	private String text(Device device, String id) {
		// Reads the text of the view with that id; the view must be a TextView.
		return ((TextView) device.find(id)).getText().toString();
	}

	private JSONObject account() throws Exception {
		// The seeded account's server row, looked up by account_id.
		return server.store.find("accounts", "account_id", 10001);
	}

	@Test
	public void myInformationShowsTheProfile() {
		Device device = mineTab();
		device.tap("information");
		assertTrue(device.waitFor(MyInformationActivity.class, 3000));
		assertEquals("跑者小王", text(device, "my_nickname"));
		assertEquals("男", text(device, "my_gender"));
		// my_phone holds the birthday and my_address the declaration: the ids do not match what
		// they show.
		assertEquals("1990.01.01", text(device, "my_phone"));
		assertEquals("坚持就是胜利", text(device, "my_address"));
		assertEquals("北京市", text(device, "my_city"));
		assertEquals("跑步", ((TextView) device.current().findViewById(R.id.my_hobby)).getText().toString());
	}

	private Device editScreen() {
		Device device = mineTab();
		device.tap("information");
		assertTrue(device.waitFor(MyInformationActivity.class, 3000));
		// Both screens are awaited, since each opens after a tap and the next step needs the edit
		// form.
		device.tap("mine_edit_btn");
		assertTrue(device.waitFor(MineInfoEditActivity.class, 3000));
		return device;
	}

	/** Turns a wheel of the shown picker to an item. */
	private void turn(Device device, String wheel, int item) {
		device.wheel(wheel, item);
	}

	@Test
	public void editedProfileIsSavedAndShown() throws Exception {
		Device device = editScreen();
		device.type("mine_info_edit_nickname_edit", "小王跑步");
		// Rows of the form are opened by their labels, and the gender is picked by its label.
		device.tap("性别");
		device.tap("女");
		device.tap("生日");
		// The year wheel starts sixty years before this year, so this index lands on 1995 whatever
		// the year; txtSec 4 and txtMin 19 are the fifth month and twentieth day that the saved
		// birthday shows.
		turn(device, "txtSands", 1995 - (Calendar.getInstance().get(Calendar.YEAR) - 60));
		turn(device, "txtSec", 4);
		turn(device, "txtMin", 19);
		device.tap("txtConfirm");
		device.tap("城市");
		// Item 1 of the city wheel gives the province and city shown below and the birth_city the
		// server stores.
		turn(device, "txtSands", 1);
		device.tap("txtConfirm");
		device.tap("身高");
		// Height starts at 120, so index 60 is 180 cm, and txtMin 5 adds .5, saved as 180.5.
		turn(device, "txtSands", 180 - 120);
		turn(device, "txtMin", 5);
		device.tap("txtConfirm");
		device.tap("体重");
		// Weight starts at 40, so index 30 is 70 kg, with .0 from txtMin 0.
		turn(device, "txtSands", 70 - 40);
		turn(device, "txtMin", 0);
		device.tap("txtConfirm");
		assertEquals("广东省 广州市", text(device, "mine_info_edit_birthplace_value"));
		// second_button saves the form and returns to the information screen once the server has
		// the changes.
		device.tap("second_button");
		assertTrue(device.waitFor(MyInformationActivity.class, 5000));

		JSONObject account = account();
		assertEquals("小王跑步", account.getString("nickname"));
		// The female choice is stored as sex 0.
		assertEquals(0, account.getInt("sex"));
		assertEquals("1995-05-20", account.getString("birthday"));
		assertEquals(201, account.getInt("birth_city"));
		assertEquals("180.5", account.getString("height"));
		assertEquals("70.0", account.getString("weight"));
		assertEquals("小王跑步", text(device, "my_nickname"));
		assertEquals("女", text(device, "my_gender"));
		assertEquals("1995.05.20", text(device, "my_phone"));
		assertEquals("广东省 广州市", text(device, "my_city"));
		assertEquals("180.5cm", text(device, "my_height"));

		// Another user's page of this account shows what was saved.
		Intent page = new Intent(app, UserHomePageActivity.class);
		page.putExtra("account_id", 10001);
		// A second Device opens the home page by account id, so it shows what the server returns
		// rather than the edited screen.
		Device other = new Device().launch(page);
		other.settle(1500);
		assertEquals("小王跑步", text(other, "user_nick_name"));
	}

	@Test
	public void emptyNicknameIsRefusedAndKeepsTheScreen() throws Exception {
		Device device = editScreen();
		device.type("mine_info_edit_nickname_edit", "");
		device.tap("second_button");
		device.settle(1500);
		// An empty nickname is refused with a toast; the screen stays open and the server keeps
		// the old name.
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(device.current() instanceof MineInfoEditActivity);
		assertEquals("跑者小王", account().getString("nickname"));
	}

	@Test
	public void avatarFromTheAlbumIsCroppedUploadedAndServedBack() throws Exception {
		// One picture exists before the edit screen opens, so the album counts exactly one.
		MediaStoreStandIn.takePicture("IMG_0001.jpg");
		Device device = editScreen();
		device.tap("mine_info_edit_avatar");
		device.tap("从相册选择");
		assertTrue(device.waitFor(AlbumActivity.class, 3000));
		device.settle(1000);
		assertEquals("共1张", text(device, "countText"));
		// btn picks the photo and imageConfirm carries it to the crop screen.
		device.tap("btn");
		device.tap("imageConfirm");
		assertTrue(device.waitFor(CropActivity.class, 3000));
		// The crop box is laid out when the screen is first drawn, as a phone shows it.
		device.screenshot(File.createTempFile("crop", ".png").getPath());
		device.tap("button_crop_image_save");
		assertTrue(device.waitFor(MineInfoEditActivity.class, 3000));
		device.tap("second_button");
		assertTrue(device.waitFor(MyInformationActivity.class, 5000));

		// The saved avatar address starts with the head_10001_ prefix and is the same string kept
		// in the user preferences.
		String url = account().getString("head_pic_url");
		assertTrue(url, url.startsWith("http://files.server.example/files/head_10001_"));
		assertEquals(url, new UserDataPreferences(app).getHeadPicUrl());
		try (InputStream in = new URL(url).openStream()) {
			// Reading it back yields bytes, so the uploaded file is really served.
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	@Test
	public void chosenFavouriteSportsAreSaved() throws Exception {
		Device device = editScreen();
		device.tap("爱好");
		assertTrue(device.waitFor(FavoriteSportsActivity.class, 3000));
		device.tap("骑行");
		device.tap("健走");
		assertEquals("确定", text(device, "save"));
		device.tap("save");
		assertTrue(device.waitFor(MineInfoEditActivity.class, 3000));
		// Chosen names are joined each followed by a space; the server list holds the ids in tap
		// order, and the information screen shows the names without the trailing space.
		assertEquals("骑行 健走 ", text(device, "mine_info_edit_sports_value"));
		device.tap("second_button");
		assertTrue(device.waitFor(MyInformationActivity.class, 5000));
		assertEquals("[{\"favorite_sport_list_id\":10025},{\"favorite_sport_list_id\":10026}]",
				account().getJSONArray("favorite_sport_list").toString());
		assertEquals("骑行 健走", ((TextView) device.current().findViewById(R.id.my_hobby)).getText().toString());
	}

	@Test
	public void favouriteSportsNeedOneAndCancelKeepsTheChoice() {
		Device device = editScreen();
		device.tap("爱好");
		assertTrue(device.waitFor(FavoriteSportsActivity.class, 3000));
		// The chooser opens with nothing ticked, so saving at once is refused and the chooser
		// stays.
		device.tap("save");
		assertEquals("请至少选择一项喜欢的运动", ShadowToast.getTextOfLatestToast());
		assertTrue(device.current() instanceof FavoriteSportsActivity);
		device.tap("骑行");
		device.tap("cancel");
		assertTrue(device.waitFor(MineInfoEditActivity.class, 3000));
		// Cancel drops the new tick, and the edit screen keeps its earlier sport.
		assertEquals("跑步 ", text(device, "mine_info_edit_sports_value"));
	}

	private void dynamic(int dynamicId, int accountId, String picture) throws Exception {
		// Appends a dynamic row to the server list, always with the same content text.
		server.store.list("dynamics").put(new JSONObject().put("dynamic_id", dynamicId).put("account_id", accountId)
				.put("dynamic_content", "晨跑打卡").put("dynamic_picture_url", picture));
	}

	private List<Integer> albumIds(Device device) {
		GridView grid = (GridView) device.find("picture_grid");
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each grid item is a HashMap; its dynamic_id is collected in grid order.
			ids.add((Integer) ((HashMap) grid.getAdapter().getItem(i)).get("dynamic_id"));
		}
		return ids;
	}

	@Test
	public void myAlbumShowsMyDynamicsPicturesAndOpensOne() throws Exception {
		// Two own dynamics with pictures, one of another account, and one own dynamic without a
		// picture.
		dynamic(501, 10001, server.fileUrl("dynamic_501.jpg"));
		dynamic(502, 10002, server.fileUrl("dynamic_502.jpg"));
		dynamic(503, 10001, server.fileUrl("dynamic_503.jpg"));
		dynamic(504, 10001, "");
		Device device = mineTab();
		device.tap("photo_album");
		assertTrue(device.waitFor(ViewAlbumActivity.class, 3000));
		device.settle(1000);
		// The first cell adds a dynamic; then the pictures, newest first.
		assertEquals(Arrays.asList(0, 503, 501), albumIds(device));
		GridView grid = (GridView) device.find("picture_grid");
		// Position 1 is the first picture cell, dynamic 503; peekNextStartedActivity reads the
		// intent without consuming it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent opened = shadowOf(device.current()).peekNextStartedActivity();
		assertEquals(CirclePhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The dynamic id travels to the detail screen as a string extra.
		assertEquals("503", opened.getExtras().getString("dynamic_id"));
	}

	@Test
	public void anotherUsersEmptyAlbumShowsTheEmptyView() throws Exception {
		// Logs in first; account 10002 has no dynamics here, so its album grid is empty and the
		// empty view shows.
		mineTab();
		Intent intent = new Intent(app, ViewAlbumActivity.class);
		intent.putExtra("account_id", 10002);
		Device device = new Device().launch(intent);
		device.settle(1000);
		assertEquals(0, ((GridView) device.find("picture_grid")).getAdapter().getCount());
		assertEquals(View.VISIBLE, device.current().findViewById(R.id.id_empty_view).getVisibility());
	}

	@Test
	public void settingsSwitchStepCountingChooseTheUnitAndClearTheCache() throws Exception {
		new File(ImageLoader.tempDir).mkdirs();
		// 2048 bytes in the image cache directory make the shown cache size non-zero.
		try (FileOutputStream out = new FileOutputStream(ImageLoader.tempDir + "cached.jpg")) {
			out.write(new byte[2048]);
		}
		Device device = mineTab();
		device.tap("setting_icon");
		assertTrue(device.waitFor(SetActivity.class, 3000));
		assertEquals("13800000000", text(device, "set_account_text"));
		assertNotEquals("0B", text(device, "set_cache_text"));

		// The current auto-step setting is read first, since the toggle flips whatever it was.
		boolean counting = new MotionDataPreferences(app).isAutoStep();
		device.tap("set_step_toggle");
		assertEquals(!counting, new MotionDataPreferences(app).isAutoStep());
		// Turning counting on starts StepCounterService and turning it off stops it, so the
		// matching shadow record is checked.
		Intent service = counting ? shadowOf(app).getNextStoppedService()
				: shadowOf(app).getNextStartedService();
		assertEquals(StepCounterService.class.getName(), service.getComponent().getClassName());

		device.tap("set_unit_layout");
		// The unit is picked by its label, miles.
		device.tap("英里");
		assertEquals("英里", text(device, "set_unit_text"));

		device.tap("set_cache_layout");
		device.tap("确定");
		// Confirming the clear deletes the cached file and the size reads 0B.
		assertEquals("0B", text(device, "set_cache_text"));
		assertTrue(!new File(ImageLoader.tempDir + "cached.jpg").exists());
	}

	@Test
	public void localAlbumPicksPhotosUpToTheLimit() throws Exception {
		MediaStoreStandIn.takePicture("IMG_0001.jpg");
		MediaStoreStandIn.takePicture("IMG_0002.png");
		// The app indexes the phone's pictures as it starts; this index takes in the pictures just added.
		ImageGallery.init((AppContext) app);
		Intent intent = new Intent(app, LocalAlbumActivity.class);
		// One photo is counted as already chosen and the most is two, leaving room for one more.
		intent.putExtra("Picture_Count", 1);
		intent.putExtra("Picture_Max", 2);
		Device device = new Device().launch(intent);
		device.settle(1000);
		assertEquals("共2张", text(device, "album_folder_count"));
		device.tap("Camera");
		assertTrue(device.waitFor(LocalAlbumDetailActivity.class, 3000));
		device.settle(500);
		assertEquals("Camera", text(device, "album_title"));

		device.tap("album_photo_image");
		// The viewer counts pages from 1; ticking this photo makes the finish button show 2 of 2,
		// the earlier one plus this.
		assertEquals("1/2", text(device, "header_bar_photo_count"));
		device.tap("checkbox");
		assertEquals("完成(2/2)", text(device, "header_finish"));
		device.swipe(true);
		assertEquals("2/2", text(device, "header_bar_photo_count"));
		device.tap("checkbox");
		// At the limit a second tick is refused with a toast and the box stays unticked.
		assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
		assertTrue(!((CheckBox) device.find("checkbox")).isChecked());
		device.tap("header_finish");
		assertTrue(device.current() instanceof LocalAlbumActivity);
		// Only the photo picked on this screen is held in the gallery's selection.
		assertEquals(1, ImageGallery.getInstance().getSelected().size());
	}

	@Test
	public void shownImagesCanBeDeletedAndTheRestComeBack() throws Exception {
		// As the circle post screen opens its chosen photos, on the second one.
		ArrayList<String> paths = new ArrayList<String>();
		ArrayList<String> types = new ArrayList<String>();
		for (String name : new String[] { "IMG_0001.jpg", "IMG_0002.jpg", "IMG_0003.jpg" }) {
			paths.add(MediaStoreStandIn.takePicture(name).getPath());
			types.add("local");
		}
		Intent intent = new Intent(app, ShowImageActivity.class);
		intent.putStringArrayListExtra(ShowImageActivity.EXTRA_URLS, new ArrayList<String>(paths));
		intent.putExtra(ShowImageActivity.EXTRA_INDEX, 1);
		intent.putExtra(ShowImageActivity.EXTRA_MAX_COUNT, 3);
		intent.putStringArrayListExtra(ShowImageActivity.EXTRA_TYPE, types);
		intent.putExtra(ShowImageActivity.EXTRA_DELETE, true);
		Device device = new Device().launch(intent);
		// EXTRA_INDEX 1 is shown counting from 1, as the second of three.
		assertEquals("2/3", text(device, "show_image_index"));
		device.tap("show_image_delete");
		device.tap("是");
		// After the delete two images remain and the viewer shows the first of them.
		assertEquals("1/2", text(device, "show_image_index"));
		ShowImageActivity shown = (ShowImageActivity) device.current();
		device.tap("show_image_back");
		Intent result = shadowOf(shown).getResultIntent();
		// Leaving returns the remaining paths in their original order, without the deleted one.
		assertEquals(Arrays.asList(paths.get(0), paths.get(2)),
				result.getStringArrayListExtra(ShowImageActivity.RESULT_URL));
	}

	@Test
	public void editorReturnsTheTypedText() {
		// As the venue screen opens it for an address.
		Intent intent = new Intent(app, EditActivity.class);
		intent.putExtra("hint", "请输入地址");
		intent.putExtra("default_content", "朝阳公园");
		intent.putExtra("max_length", 10);
		Device device = new Device().launch(intent);
		assertEquals("朝阳公园", text(device, "edittext_edit_input"));
		// The typed text stays within the max_length of 10.
		device.type("edittext_edit_input", "朝阳公园南门");
		EditActivity editor = (EditActivity) device.current();
		device.tap("button_edit_confirm");
		// Confirming returns result code 1000 with the typed text in the content extra.
		assertEquals(1000, shadowOf(editor).getResultCode());
		assertEquals("朝阳公园南门", shadowOf(editor).getResultIntent().getStringExtra("content"));
	}

	@Test
	public void leavingWithUnsavedEditsAsksFirst() throws Exception {
		Device device = editScreen();
		device.type("mine_info_edit_nickname_edit", "新名字");
		// With an unsaved change, leaving first asks in a dialog; confirming leaves without
		// saving, so server and screen keep the old nickname.
		device.tap("first_button");
		assertEquals("是否放弃本次编辑？", ((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString());
		device.tap("确定");
		assertTrue(device.waitFor(MyInformationActivity.class, 3000));
		assertEquals("跑者小王", account().getString("nickname"));
		assertEquals("跑者小王", text(device, "my_nickname"));
	}
}
