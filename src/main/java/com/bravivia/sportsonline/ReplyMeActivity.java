/*
 * Shows a pull-to-refresh list of moments with their comments. Each moment is a HashMap in
 * `dynamics`, read through the key constants below. onCreate wires the refresh listener and
 * adapter and starts ReplyMeLoadThread once. bindDynamicItem fills one row from `dynamics` entry i
 * and builds a clickable TextView per comment. showReplyPopup opens a bottom input popup and
 * stores its EditText in replyEditText, which hideKeyboard later needs. Leaving the screen cleans
 * up images: onStop evicts cache tag "30" and onDestroy deletes ImageLoader.tempLevel1Dir.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ReplyMeActivity extends BaseActivity {
	// 动态信息
	private final String curDynamicCountKey = "cur_dynamic_count";

	/**
	 * Keys into each moment's HashMap in `dynamics`; lookups must use these constants so they
	 * match the stored keys.
	 */
	private final String dynamicListKey = "dynamic_list";
	private final String dynamicIdKey = "dynamic_id";
	private final String commentIdKey = "comment_id";

	// 动态相关信息,动态，评论
	private final String authorAccountIdKey = "author_account_id";
	private final String authorNickNameKey = "author_nick_name";
	private final String authorHeadUrlKey = "author_head_url";
	private final String authorMotionDaysKey = "author_motion_days";
	private final String dynamicContentKey = "dynamic_content";
	private final String dynamicPictureUrlKey = "dynamic_picture_url";
	private final String commentCountKey = "comment_count";

	/**
	 * Keys into each comment HashMap inside a moment's comment list.
	 */
	private final String commentListKey = "comment_list";
	private final String replyIdKey = "replay_id";
	private final String srcAccountIdKey = "src_account_id";
	private final String srcNickNameKey = "src_nick_name";
	private final String dstAccountIdKey = "dst_account_id";
	private final String dstNickNameKey = "dst_nick_name";
	private final String commentContentKey = "comment_content";

	/**
	 * Both the author head and the moment picture are requested at 200x200 under cache tag "30",
	 * the same tag onStop evicts.
	 */
	private final int imageWidth = 200;
	private final int imageHeight = 200;
	PullToRefreshLayout refreshLayout = null;
	private PullableListView listView = null;
	EditText replyEditText = null;
	PopupWindow commentPopup;
	int position = 0;
	BaseAdapter adapter = null;

	UserDataPreferences userInfo = null;
	ReplyMeHandler replyHelper = new ReplyMeHandler(this);
	/**
	 * Only `loaded` is read in the shown code; onCreate sets it so the initial load thread starts
	 * once.
	 */
	boolean loading = false;
	boolean refreshing = false;
	boolean loaded = false;
	
	int page = 0;
	String lastId = "";
	String nextId = "";
	String cursor = "";
	boolean hasMore = false;

	// 最新动态的容器，包括所有的动态显示信息
	ArrayList<HashMap> dynamics = new ArrayList<HashMap>();

	/**
	 * Posts ShowKeyboardRunnable 100 ms later, so the keyboard is requested after the popup window
	 * has been shown and attached.
	 */
	private void scheduleShowKeyboard() {
		Handler delayedHandler = new Handler();
		delayedHandler.postDelayed(new ShowKeyboardRunnable(this), 100);
	}

	/**
	 * Builds row i from dynamics.get(i). Author head URL, nick name, motion days, picture URL and
	 * content must all be non-null, because toString is called on each directly. The comment list
	 * may be null, in which case the comment area stays empty.
	 */
	final void bindDynamicItem(View view, int i) {
		RoundImageView headImage = (RoundImageView) view
				.findViewById(R.id.replyme_item_authorhead_image);
		TextView nameText = (TextView) view
				.findViewById(R.id.replyme_item_nickname_text);

		TextView motionText = (TextView) view
				.findViewById(R.id.replyme_item_motion_text);

		TextView replyText = (TextView) view
				.findViewById(R.id.replyme_item_reply_text);

		ImageViewEx dynamicImage = (ImageViewEx) view
				.findViewById(R.id.replyme_item_dynamic_image);

		TextView messageText = (TextView) view
				.findViewById(R.id.replyme_item_dynamic_text);

		LinearLayout commentLayout = (LinearLayout) view
				.findViewById(R.id.replyme_item_comment_layout);

		LinearLayout replyLayout = (LinearLayout) view
				.findViewById(R.id.replyme_item_reply_layout);

		ImageLoader.getInstance().displayWithPlaceholder(
				((HashMap) dynamics.get(i)).get(authorHeadUrlKey).toString(),
				ImageLoader.tempLevel1Dir, imageWidth, imageHeight, "30",
				headImage);
		;
		nameText.setText(((HashMap) dynamics.get(i)).get(authorNickNameKey)
				.toString());
		// For example, a motion-days value of 12 renders as "运动了12天".
		motionText.setText(String.format("运动了%s天", ((HashMap) dynamics.get(i))
				.get(authorMotionDaysKey).toString()));
		ImageLoader.getInstance().displayWithPlaceholder(
				((HashMap) dynamics.get(i)).get(dynamicPictureUrlKey)
						.toString(), ImageLoader.tempLevel1Dir, imageWidth,
				imageHeight, "30", dynamicImage);

		// A moment with empty text is a photo-only post, so the fixed caption "上传了照片" is shown
		// instead of a blank line.
		if (((HashMap) dynamics.get(i)).get(dynamicContentKey).toString()
				.equals("")) {
			messageText.setText("上传了照片");
		} else {
			messageText.setText(((HashMap) dynamics.get(i))
					.get(dynamicContentKey).toString());
		}

		// Clears comment lines from any earlier bind of this view, so rebinding does not stack old
		// comments under new ones.
		commentLayout.removeAllViews();

		replyText.setOnClickListener(new NoOpClickListener(this));
		// Both listeners are given the row index i, so they act on the moment shown in this row.
		replyLayout.setOnClickListener(new ReplyClickListener(this, i));

		ArrayList commentList = (ArrayList) ((HashMap) dynamics.get(i))
				.get(commentListKey);

		// One LayoutParams is shared by every comment line and the "view all" link; its bottom
		// margin comes from margin_bottom_small.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int pixels = (int) (getResources().getDimension(
				R.dimen.margin_bottom_small));
		params.bottomMargin = pixels;

		if (commentList != null) {

			for (int j = 0; j < commentList.size(); ++j) {
				TextView text = new TextView(this);

				String srcText = (String) ((HashMap) commentList.get(j))
						.get(srcNickNameKey);
				String dstText = (String) ((HashMap) commentList.get(j))
						.get(dstNickNameKey);
				String contentText = (String) ((HashMap) commentList.get(j))
						.get(commentContentKey);
				String clickText = null;
				// dstText must be non-null. When it is non-empty the comment is a reply, for
				// example src "Tom", dst "Ann", content "hi" gives "Tom回复Ann：hi". When it is empty
				// the comment is direct, giving "Tom：hi".
				if (!dstText.equals("")) {
					clickText = String.format("%s%s%s：%s", srcText, "回复",
							dstText, contentText);
				} else {
					clickText = String.format("%s：%s", srcText, contentText);
				}

				SpannableString spanText = new SpannableString(clickText);
				Integer spanLen = clickText.length();
				Integer startPos = 0;
				Integer redLen = srcText.length();
				Integer underLineLen = dstText.length();

				Integer ReplyLen = "回复".length();

				String userId = null;
				// 为评论设置点击事件，点击一条评论可以回复一条评论
				userId = (String) ((HashMap) commentList.get(j))
						.get(srcAccountIdKey);

				// The whole line carries ReplySpan with the commenter's id and name. Then src's
				// name [0, redLen) gets NoUnderlineSpan, and dst's name, which starts after "回复"
				// (2 chars), gets NoUnderlineLinkSpan. For "Tom回复Ann：hi", redLen=3 and ReplyLen=2,
				// so the dst span covers [5, 8), which is "Ann".
				spanText.setSpan(new ReplySpan(this, i, userId, srcText),
						startPos, spanLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				spanText.setSpan(new NoUnderlineSpan(this), 0, redLen,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				spanText.setSpan(new NoUnderlineLinkSpan(this), redLen
						+ ReplyLen, redLen + ReplyLen + underLineLen,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				text.setText(spanText);
				// Without LinkMovementMethod the TextView would not route taps to the clickable
				// spans.
				text.setMovementMethod(LinkMovementMethod.getInstance());

				commentLayout.addView(text, params);
			}

			// When there are 3 or more comments, an extra "查看全部评论" line is appended after them;
			// tapping it goes to DynamicOpenListener for moment i.
			if (commentList.size() >= 3) {
				TextView text = new TextView(this);
				text.setText("查看全部评论");
				commentLayout.addView(text, params);

				text.setOnClickListener(new DynamicOpenListener(this, i));
			}
		}

		return;

	}

	/**
	 * Inflates a full-screen popup anchored at the bottom, with the hint set to "回复：" plus the
	 * target nick name. Because replyEditText is a field, each call replaces the EditText that
	 * hideKeyboard acts on.
	 */
	final void showReplyPopup(String nickName) {
		LayoutInflater mLayoutInflater = getLayoutInflater();
		LinearLayout mLinearLayout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.activity_moment_replyme_comment, null);
		commentPopup = new PopupWindow(mLinearLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// 设置允许在外点击消失
		commentPopup.setBackgroundDrawable(new BitmapDrawable());
		commentPopup.setFocusable(true);

		// The second setSoftInputMode call replaces the first, so the effective mode is
		// SOFT_INPUT_ADJUST_RESIZE.
		commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		commentPopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The popup is shown before its views are looked up; the keyboard request is deferred
		// through scheduleShowKeyboard, so it comes after the window is attached.
		commentPopup.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);

		replyEditText = (EditText) mLinearLayout
				.findViewById(R.id.replyme_comment_text);
		Button send = (Button) mLinearLayout
				.findViewById(R.id.replyme_comment_button);

		replyEditText.setHint(String.format("回复：%s", nickName));

		scheduleShowKeyboard();

		send.setOnClickListener(new ReplySendListener(this));
		// A tap on the popup's root layout, outside the input controls, goes to
		// ReplyCancelListener.
		mLinearLayout.setOnClickListener(new ReplyCancelListener(this));
		mLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this));
	}

	/**
	 * replyEditText must be non-null, so showReplyPopup has to have run at least once; its window
	 * token identifies the popup window to close the keyboard for.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
	}

	/**
	 * Relies on the adapter set in onCreate, which runs before onResume.
	 */
	private void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().hide();
		userInfo = new UserDataPreferences(this);

		setContentView(R.layout.activity_moment_replyme);
		Button back = (Button) findViewById(R.id.replyme_back);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.replyme_master_view);
		listView = (PullableListView) findViewById(R.id.replyme_listview);

		refreshLayout.setOnRefreshListener(new ReplyMeRefreshListener(this));

		back.setOnClickListener(new ReplyFinishListener(this));

		adapter = new ReplyMeAdapter(this);
		listView.setAdapter(adapter);

		// 只有在loaded为false时才去读取消息，保证只读取一次
		if (loaded == false) {
			loaded = true;
			ReplyMeLoadThread thread = new ReplyMeLoadThread(this);
			thread.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Deletes the whole temporary directory that the row images were loaded into.
		FileUtils.deleteFileOrDir(ImageLoader.tempLevel1Dir);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageLoader.getInstance().removeFromCache("30");
	}
}
