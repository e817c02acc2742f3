/*
 * Shows one PK challenge: the signed-in user's own record, up to five opponent slots, and buttons
 * to join, read the rules, open the records, or invite an opponent. onCreate loads
 * UserDataPreferences, binds the views, copies the intent extras into fields, then draws the page
 * with refreshPage, which onResume repeats. The requesting and joining flags gate user actions:
 * startMatch sets requesting and runs PKChallengeRequest on a new thread. joinChallenge sets
 * joining, starts the spinner and runs PKDetailUserListLoader on a new thread. While either flag
 * is true, invite, join and record clicks do nothing; this class sets both flags but never clears
 * them.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.popup.InfoPopup;
import com.bravivia.sportsonline.popup.OptionPopup;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PKDetailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout rootLayout;
	private Button backButton;
	private TextView challengeNameText;
	private LinearLayout recordLayout;
	private RoundImageView headImage;
	private TextView nameText;
	private TextView winRateText;
	private TextView winCountText;
	private TextView recordCountText;
	/**
	 * These three arrays are parallel: index j in refreshUserList and the slot index passed from
	 * onClick address the same avatar, name and button.
	 */
	private RoundImageView[] userHeadViews = new RoundImageView[5];
	private TextView[] userNameViews = new TextView[5];
	private Button[] userActionButtons = new Button[5];
	private Button challengeButton;
	private Button rulesButton;
	private ImageView loadingView;
	private RotateAnimation rotateAnim;

	/**
	 * Losses are tested first, so (0, 0) gives "100%", and (0, 2) gives "0%". Otherwise the rate
	 * is wins*100/(wins+losses) with two decimals: 3 wins and 1 loss give 300/4 = 75.0, shown as
	 * "75.00%". String.format uses the default locale, so the decimal separator can be a comma.
	 */
	private String calcWinRate(int winCount, int lossCount) {
		String rate;

		if (lossCount <= 0) {
			rate = "100%";
		} else if (winCount <= 0) {
			rate = "0%";
		} else {
			int winTotal = winCount + lossCount;
			float result = winCount * 100.0F / winTotal;

			rate = String.format("%.2f%%", result);
		}

		return rate;
	}
	
	/**
	 * Called from onPause. It clears tag "44", which the header and every opponent avatar are
	 * loaded under, so the refreshPage in onResume loads them again.
	 */
	private void reportPageLeave() {
		ImageLoader.getInstance().removeFromCache("44");
	}
	
	/**
	 * Created on first use in showUserInvitePopup and reused afterwards; its dismiss and selection
	 * listeners are attached only then.
	 */
	OptionPopup invitePopup = null;
	private InfoPopup rulesPopup = null;
	
	PKDetailHandler dataListener = new PKDetailHandler(this);
	UserDataPreferences pkManager = null;
	/**
	 * The current account id: seeded from getAccountId() and reassigned in onResume; the PK
	 * requests send it as the account id.
	 */
	int lastChallengeCount = 0;
	
	int challengeId = 0;
	private String challengeName = "";
	int winCount = 0;
	int lossCount = 0;
	
	private int maxPkCount = 0;
	int curPkCount = 0;
	/**
	 * Raw list of HashMap entries; refreshUserList and showUserInvitePopup read "account_id" and
	 * "sex" as Integer and "head_url" and "nick_name" as String.
	 */
	ArrayList pkUserList;
	
	private int cycleType = 0;
	private String matchStartTime = "";
	private String matchStopTime = "";
	private String rewardExplain = "";
	private String matchExplain = "";
	
	private int pkCountLimit = 0;
	
	/**
	 * joining is set by joinChallenge and requesting by startMatch.
	 */
	boolean joining = false;
	boolean requesting = false;
	
	/**
	 * The steps run in this order: a busy check, then a capacity check, then an index check. With
	 * curPkCount 3 and maxPkCount 3, even a valid slot gets the "full" toast. An index past the
	 * list end returns silently.
	 */
	private void showUserInvitePopup(int userIndex) {
		if (requesting || joining) {
			return;
		}
		
		if (curPkCount >= maxPkCount) {
			String hint = this.getString(R.string.pk_challenge_customer_is_fulled);
			ToastUtil.showToast(this, hint);
		} else {
			if ((pkUserList == null) || (userIndex >= pkUserList.size())) {
				return;
			}
			
			HashMap userItem = (HashMap)pkUserList.get(userIndex);
			// The value must be an Integer, or the cast throws ClassCastException.
			int invitedUserId = ((Integer)userItem.get("account_id")).intValue();
						
			if (invitePopup == null) {
				View inflateView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.operation_popup_layout, null);
				invitePopup = new OptionPopup(inflateView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				invitePopup.setOnDismissListener(new PKDetailPopupDismissListener(this));
				invitePopup.setListener(new PKDetailItemSelectListener(this));
			}

			// The popup receives the opponent's account id, not the slot index.
			invitePopup.setSelectedIndex(invitedUserId);
			invitePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			
			// Dims the whole activity window to 0.3 alpha while the popup is shown.
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			lp.alpha = 0.3f;
			this.getWindow().setAttributes(lp);
		}
	}
	
	/**
	 * Returns "used/total", where used = count - remainCount, and remainCount is capped at count.
	 * For example, (5, 2) gives "3/5" and (5, 9) is capped to give "0/5". A negative remainCount
	 * is not capped: (5, -1) gives "6/5".
	 */
	private String formatRecordCount(int count, int remainCount) {		
		if (remainCount > count) {
			remainCount = count;
		}
		
		return String.format("%d/%d", count - remainCount, count);
    }
	
	private void bindViews() {
		rootLayout = (LinearLayout)findViewById(R.id.pk_detail_root_layout);
		
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		challengeNameText = (TextView)findViewById(R.id.pk_detail_challenge_name);
		
		recordLayout = (LinearLayout)findViewById(R.id.pk_detail_your_item_layout);
		recordLayout.setOnClickListener(this);
		
		headImage = (RoundImageView)findViewById(R.id.pk_detail_your_avatar_image);
		nameText = (TextView)findViewById(R.id.pk_detail_your_name_text);
		winRateText = (TextView)findViewById(R.id.pk_detail_your_winrate_text);
		winCountText = (TextView)findViewById(R.id.pk_detail_your_wincount_text);
		recordCountText = (TextView)findViewById(R.id.pk_detail_your_record_text);
		
		userHeadViews[0] = (RoundImageView)findViewById(R.id.pk_detail_user_avatar_image_01);
		userNameViews[0] = (TextView)findViewById(R.id.pk_detail_user_name_text_01);
		userActionButtons[0] = (Button)findViewById(R.id.pk_detail_user_action_button_01);
		userActionButtons[0].setOnClickListener(this);
		
		userHeadViews[1] = (RoundImageView)findViewById(R.id.pk_detail_user_avatar_image_02);
		userNameViews[1] = (TextView)findViewById(R.id.pk_detail_user_name_text_02);
		userActionButtons[1] = (Button)findViewById(R.id.pk_detail_user_action_button_02);
		userActionButtons[1].setOnClickListener(this);
		
		userHeadViews[2] = (RoundImageView)findViewById(R.id.pk_detail_user_avatar_image_03);
		userNameViews[2] = (TextView)findViewById(R.id.pk_detail_user_name_text_03);
		userActionButtons[2] = (Button)findViewById(R.id.pk_detail_user_action_button_03);
		userActionButtons[2].setOnClickListener(this);
		
		userHeadViews[3] = (RoundImageView)findViewById(R.id.pk_detail_user_avatar_image_04);
		userNameViews[3] = (TextView)findViewById(R.id.pk_detail_user_name_text_04);
		userActionButtons[3] = (Button)findViewById(R.id.pk_detail_user_action_button_04);
		userActionButtons[3].setOnClickListener(this);
		
		userHeadViews[4] = (RoundImageView)findViewById(R.id.pk_detail_user_avatar_image_05);
		userNameViews[4] = (TextView)findViewById(R.id.pk_detail_user_name_text_05);
		userActionButtons[4] = (Button)findViewById(R.id.pk_detail_user_action_button_05);
		userActionButtons[4].setOnClickListener(this);
		
		challengeButton = (Button)findViewById(R.id.pk_detail_challenge_enter_button);
		challengeButton.setOnClickListener(this);
		
		rulesButton = (Button)findViewById(R.id.pk_detail_rules_button);
		rulesButton.setOnClickListener(this);
		
		loadingView = (ImageView)findViewById(R.id.pk_detail_loading_view);
		// The spinner starts hidden so that showLoading's visibility check can start the
		// animation.
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			if (extras.containsKey("challenge_id")) {
				challengeId = extras.getInt("challenge_id");
			}
			
			if (extras.containsKey("challenge_name")) {
				challengeName = extras.getString("challenge_name");
			}
			
			if (extras.containsKey("lp_pk_win_count")) {
				winCount = extras.getInt("lp_pk_win_count");
			}
			
			if (extras.containsKey("lp_pk_loss_count")) {
				lossCount = extras.getInt("lp_pk_loss_count");
			}
			
			if (extras.containsKey("lp_max_pk_count")) {
				maxPkCount = extras.getInt("lp_max_pk_count");
			}
			
			if (extras.containsKey("lp_cur_pk_count")) {
				curPkCount = extras.getInt("lp_cur_pk_count");
			}
			
			if (extras.containsKey("pk_user_list")) {
				// The extra is a wrapper list whose element 0 is itself the user list.
				ArrayList tempList = extras.getParcelableArrayList("pk_user_list");
				pkUserList = (ArrayList)tempList.get(0);
			}
			
			if (extras.containsKey("challenge_cycle_type")) {
				cycleType = extras.getInt("challenge_cycle_type");
			}
			
			if (extras.containsKey("match_start_time")) {
				matchStartTime = extras.getString("match_start_time");
			}
			
			if (extras.containsKey("match_stop_time")) {
				matchStopTime = extras.getString("match_stop_time");
			}
			
			if (extras.containsKey("reward_explain")) {
				rewardExplain = extras.getString("reward_explain");
			}
			
			if (extras.containsKey("match_explain")) {
				matchExplain = extras.getString("match_explain");
			}
			
			if (extras.containsKey("pk_count_limit")) {
				pkCountLimit = extras.getInt("pk_count_limit");
			}
		}
	}
	
	/**
	 * The guard plus setting requesting before the thread starts stops a second tap from starting
	 * a parallel request.
	 */
	final void startMatch(int invitedUser, int challengeId) {
		if (requesting || joining) {
			return;
		}
		
		requesting = true;
		
		Thread task = new Thread(new PKChallengeRequest(this, invitedUser, challengeId));
		task.start();
	}
		
	private void showLoading() {
		// Both visibility checks make showLoading and hideLoading idempotent, so the animation
		// starts only when the view becomes visible and is cleared only when it was shown.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.startAnimation(rotateAnim);
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	final void hideLoading() {
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}
	
	Runnable refreshTask = new PKDetailRefreshTask(this);
	
	private void refreshPage() {
		challengeNameText.setText(challengeName);
		
		refreshHeader();
		refreshUserList();
	}
	
	private void refreshHeader() {
		// Account id 0 is drawn as "no user": a default head image, a placeholder name, and
		// calcWinRate(0, 0) = "100%" with formatRecordCount(0, 0) = "0/0".
		if (pkManager.getAccountId() == 0) {
			headImage.setBorderColor(getResources().getColor(R.color.no_sex_head_frame_color));
			headImage.setImageResource(R.drawable.icon_male_default_head_img);
			
			nameText.setText(this.getString(R.string.pk_challenge_user_name_is_null));
			
			winRateText.setText(calcWinRate(0, 0));
			winCountText.setText("0");
			
			recordCountText.setText(formatRecordCount(0, 0));
		} else {
			int sex = pkManager.getSex();
			if (sex == 0) {
				headImage.setBorderColor(getResources().getColor(R.color.female_head_frame_color));
			} else {
				headImage.setBorderColor(getResources().getColor(R.color.male_head_frame_color));
			}
			
			String url = pkManager.getHeadPicUrl();
			ImageLoader.getInstance().displayWithPlaceholderAlt(url, 
					ImageLoader.challengeDir, 100, 100, "44", headImage);
			
			nameText.setText(pkManager.getNickName());
			
			winRateText.setText(calcWinRate(winCount, lossCount));
			winCountText.setText(String.valueOf(winCount));
			
			// The header shows (maxPkCount - curPkCount)/maxPkCount. With max 10 and current 4,
			// that gives "6/10".
			recordCountText.setText(formatRecordCount(maxPkCount, curPkCount));
		}
	}
	
	/**
	 * Fills slots in list order and then resets the rest. With 3 users, slots 0–2 get a border,
	 * image, name and a visible button, and slots 3–4 get the default image, a fixed placeholder
	 * name and a hidden button. With more than five users it returns as soon as j reaches 5; all
	 * five slots are already filled by then, so the reset loop is not needed.
	 */
	final void refreshUserList() {
		String hint;
		int count = 0;
		
		if ((pkUserList != null) && (!pkUserList.isEmpty())) {
			int i = 0, j = 0;
			while (i < pkUserList.size()) {
				if (j >= 5) {
					return;
				}
				
				HashMap user = (HashMap)pkUserList.get(i);
				
				// A sex value of 0 gives the female border colour; any other value gives the male
				// one.
				int sex = ((Integer)user.get("sex")).intValue();
				if (sex == 0) {
					userHeadViews[j].setBorderColor(getResources().getColor(R.color.female_head_frame_color));
				} else {
					userHeadViews[j].setBorderColor(getResources().getColor(R.color.male_head_frame_color));
				}
				
				String headImageUrl = (String)user.get("head_url");
				ImageLoader.getInstance().displayWithPlaceholder(headImageUrl, 
						ImageLoader.challengeDir, 100, 100, "44", userHeadViews[j]);
				
				hint = (String)user.get("nick_name");
				userNameViews[j].setText(hint);
				if (userActionButtons[j].getVisibility() != View.VISIBLE) {
					userActionButtons[j].setVisibility(View.VISIBLE);
				}
				
				i++;
				j++;
			}
			// i equals the number of slots filled, so the loop below starts at the first empty
			// slot.
			count = i;
		}
		
		for (int i = count; i<5; ++i) {
			userHeadViews[i].setBorderColor(getResources().getColor(R.color.no_sex_head_frame_color));
			userHeadViews[i].setImageResource(R.drawable.icon_male_default_head_img);
			
			hint = "暂无用户";
			userNameViews[i].setText(hint);
			if (userActionButtons[i].getVisibility() == View.VISIBLE) {
				userActionButtons[i].setVisibility(View.GONE);
			}
		}
	}
	
	private void joinChallenge() {
		if (joining || requesting) {
			return;
		} else {
			// Uses the same capacity rule as the invite popup: when curPkCount has reached
			// maxPkCount, no thread starts and joining stays false.
			if (curPkCount >= maxPkCount) {
				ToastUtil.showToast(this, getString(R.string.pk_challenge_customer_is_fulled));
			} else {
				joining = true;
				showLoading();
				
				Thread task = new Thread(new PKDetailUserListLoader(this));
				task.start();
			}
		}
	}
	
	/**
	 * The rule fields are copied into the popup only when it is created, so later changes to
	 * cycleType or the explain strings do not reach an existing popup.
	 */
	private void showRulesPopup() {
		if (rulesPopup == null) {
			View inflateView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.info_popup_layout, null);
			rulesPopup = new InfoPopup(inflateView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rulesPopup.setInfo(cycleType, matchStartTime, matchStopTime, rewardExplain, matchExplain);
			rulesPopup.setOnDismissListener(new PKDetailDismissListener(this));
		}
		
		rulesPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 0.3f;
		this.getWindow().setAttributes(lp);
	}
	
	/**
	 * Blocked while a request or join is running; passes only challengeId to the record list.
	 */
	private void openRecords() {
		if (requesting || joining) {
			return;
		}
		
		Intent intent = new Intent(this, PKRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("challenge_id", challengeId);
		
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.back_button:
				this.finish();
				break;
			case R.id.pk_detail_your_item_layout:
				openRecords();
				break;
			// The five slot buttons map to indices 0–4 of the slot arrays.
			case R.id.pk_detail_user_action_button_01:
				showUserInvitePopup(0);
				break;
			case R.id.pk_detail_user_action_button_02:
				showUserInvitePopup(1);
				break;
			case R.id.pk_detail_user_action_button_03:
				showUserInvitePopup(2);
				break;
			case R.id.pk_detail_user_action_button_04:
				showUserInvitePopup(3);
				break;
			case R.id.pk_detail_user_action_button_05:
				showUserInvitePopup(4);
				break;
			case R.id.pk_detail_challenge_enter_button:
				joinChallenge();
				break;
			case R.id.pk_detail_rules_button:
				showRulesPopup();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_pk_detail);
		getActionBar().hide();
		
		pkManager = new UserDataPreferences(this);
		lastChallengeCount = pkManager.getAccountId();
		
		// The cast requires R.anim.loading_anim to be a rotate animation, or it throws
		// ClassCastException.
		rotateAnim = (RotateAnimation)AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		
		// bindViews must run first because refreshPage writes into the views. readIntentExtras
		// must also run before refreshPage so the fields hold the intent's values.
		bindViews();
		readIntentExtras();
		refreshPage();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		reportPageLeave();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reads the account id again so a change made while the activity was away is picked up
		// before the page is redrawn.
		int challengesCount = pkManager.getAccountId();
		if (lastChallengeCount != challengesCount) {
			lastChallengeCount = challengesCount;
		}
		refreshPage();
	}
}
