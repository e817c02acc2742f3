/*
 * Shows the outcome of a two-player contest between a source player (left) and a destination
 * player (right), then reveals it through a timed sequence of animations. onCreate binds the
 * views, reads the players and result from the Intent extras, loads three sounds and fills every
 * view before starting the entrance slide. Each later step shows or moves one part of the screen
 * and then posts a task built with this activity on the shared Handler after a fixed delay (50,
 * 200 or 500 ms). Fields such as pkType, pkResult, the motion data and the two running counters
 * are shared between these steps and the redraw in onResume. Back and the close button do nothing
 * until canExit is true.
 */
package com.bravivia.sportsonline;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.HashMap;

public class PKResultActivity extends BaseActivity implements View.OnClickListener
{
    private SoundPool soundPool;
    private Button closeButton;
    private TextView titleView;

    LinearLayout leftPanel;
    private RoundImageView srcAvatar;
    private TextView srcScoreView;
    private TextView srcResultLabel;

    LinearLayout rightPanel;
    private RoundImageView dstAvatar;
    private TextView dstScoreView;
    private TextView dstResultLabel;

    RelativeLayout avatarMover;
    ImageView resultIcon;
    private RoundImageView centerAvatar;
    private ImageView decorImage;

    private RelativeLayout titleBanner;
    private TextView winnerNameLabel;

    private RoundImageView rewardAvatar;
    private LinearLayout srcStatsPanel;
    private TextView winnerNameView;
    private TextView srcMotionText;

    private RoundImageView dstRewardAvatar;
    private LinearLayout dstStatsPanel;
    private TextView loserNameView;
    private TextView dstMotionText;

    private TextView rewardText;

    /**
     * Every delayed step of the result sequence is posted on this one Handler.
     */
    Handler handler = new Handler();//用于延时执行各个动画步骤
    /**
     * Created on the first startCounting call and kept, so later calls post the same ticker object
     * again.
     */
    Runnable progressTicker = null;

    private int pkType = 0;
    private int pkResult = 0;//0-src is winner, otherwise dst is winner
    private int pkReward = 0;//奖励的积分数，100表示1.0分
    private String srcHeadUrl = "";
    private String srcNickName = "";
    private int srcSex = 0;
    int srcMotionData = 0;

    private String dstHeadUrl = "";
    private String dstNickName = "";
    private int dstSex = 0;
    int dstMotionData = 0;

    /**
     * Running values shown under the two side avatars while counting; onResume redraws them after
     * populateViews has reset the labels to "0".
     */
    int srcCounter = 0;
    int dstCounter = 0;
    /**
     * Amount added per counting tick, derived in startCounting from the motion data divided by 20.
     */
    int srcStep = 0;
    int dstStep = 0;

    /**
     * Gates both onBackPressed and the close button.
     */
    boolean canExit = false;

    /**
     * Maps key 1 to the ready sound, 2 to the lose sound and 3 to the win sound, each value being
     * the id returned by SoundPool.load; the raw map returns Object, hence the (int) casts when
     * playing.
     */
    private HashMap soundIds = new HashMap();

    /**
     * Formats to two decimals and then drops a trailing zero, or both decimals when they are
     * ".00": 2.0 gives "2", 1.5 gives "1.5", 1.25 stays "1.25".
     */
    private String formatScore(float score)
    {
        String ret = String.format("%.2f", score);
        int len = ret.length();
        if (ret.endsWith(".00"))
        {
            ret = ret.substring(0,len-3);
        }
        else if (ret.endsWith("0"))
        {
            ret = ret.substring(0,len-1);
        }
        return ret;
    }

    //--------------------------------------------------------
    // 清除标签为"45"的图片缓存
    //--------------------------------------------------------
    private void reportPageView()
    {
        // "45" is the same tag passed with every avatar load in populateViews, so this drops the
        // images loaded for this screen.
        ImageLoader.getInstance().removeFromCache("45");
    }

    /**
     * Type 0 (steps) shows the raw integer; other types treat the value as thousandths, so 1500 is
     * shown as "1.5".
     */
    void showSrcScore(int score){
        if (pkType == 0) {
            srcScoreView.setText(String.valueOf(score));
        } else {
            srcScoreView.setText(formatScore(score*0.001f));
        }
    }

    //--------------------------------------------------------
    // 链接所有的视图资源
    //--------------------------------------------------------
    private void bindViews()
    {
        // These lookups need setContentView to have run first; onCreate keeps that order, and
        // every id must exist in the pk_result_activity layout or the later calls fail on null.
        closeButton = (Button)findViewById(R.id.closeButton);
        // Clicks land in onClick, which only finishes when canExit is set.
        closeButton.setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.pk_result_title);

        resultIcon= (ImageView) findViewById(R.id.result_icon);
        leftPanel = (LinearLayout) findViewById(R.id.avatar_slider_l);
        srcAvatar = (RoundImageView) findViewById(R.id.avatar_slider_l_avatar);
        srcScoreView = (TextView) findViewById(R.id.avatar_slider_l_score);
        srcResultLabel = (TextView) findViewById(R.id.avatar_slider_l_label);

        rightPanel = (LinearLayout) findViewById(R.id.avatar_slider_r);
        dstAvatar = (RoundImageView) findViewById(R.id.avatar_slider_r_avatar);
        dstScoreView = (TextView) findViewById(R.id.avatar_slider_r_score);
        dstResultLabel = (TextView) findViewById(R.id.avatar_slider_r_label);

        avatarMover = (RelativeLayout) findViewById(R.id.avatar_mover);
        centerAvatar = (RoundImageView) findViewById(R.id.avatar_mover_avatar);
        decorImage = (ImageView) findViewById(R.id.avatar_mover_decor);

        // The title banner holds the winner's name and fades in during the result sequence.
        titleBanner = (RelativeLayout) findViewById(R.id.winnner_title);
        winnerNameLabel = (TextView) findViewById(R.id.winner_name_label);

        // The reward row always shows the winner at the top and the loser below, whichever side
        // won; populateViews chooses which player fills which slot.
        rewardAvatar = (RoundImageView) findViewById(R.id.result_avatar_1);
        srcStatsPanel = (LinearLayout) findViewById(R.id.winner_info);
        winnerNameView = (TextView) findViewById(R.id.result_winner_name);
        srcMotionText = (TextView) findViewById(R.id.result_winner_data);

        dstRewardAvatar = (RoundImageView) findViewById(R.id.result_avatar_2);
        dstStatsPanel = (LinearLayout) findViewById(R.id.loser_info);
        loserNameView = (TextView) findViewById(R.id.result_loser_name);
        dstMotionText = (TextView) findViewById(R.id.result_loser_data);
        rewardText = (TextView) findViewById(R.id.result_text);
    }

    /**
     * Same scaling as showSrcScore, applied to the right-hand label.
     */
    final void showDstScore(int score){
        if (pkType == 0) {
            dstScoreView.setText(String.valueOf(score));
        } else {
            dstScoreView.setText(formatScore(score*0.001f));
        }
    }

    private void readIntentExtras()
    {
        // Each key is optional; a missing key leaves the field at its default, so with no extras
        // the left player wins a type 0 contest with zero data and a zero reward.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("pk_type")) pkType = bundle.getInt("pk_type");
            if (bundle.containsKey("pk_result")) pkResult = bundle.getInt("pk_result");
            // Example: a value of 150 is shown as a reward of 1.5 points.
            if (bundle.containsKey("pk_reward")) pkReward = bundle.getInt("pk_reward");//该值表示多少个0.01积分
            if (bundle.containsKey("src_nick_name")) srcNickName = bundle.getString("src_nick_name");
            // getString can return null for a key present with no value, which is why
            // populateViews checks the head URLs for null as well as empty.
            if (bundle.containsKey("src_head_url")) srcHeadUrl = bundle.getString("src_head_url");
            if (bundle.containsKey("src_sex")) srcSex = bundle.getInt("src_sex");
            if (bundle.containsKey("src_motion_data")) srcMotionData = bundle.getInt("src_motion_data");

            if (bundle.containsKey("dst_nick_name")) dstNickName = bundle.getString("dst_nick_name");
            if (bundle.containsKey("dst_head_url")) dstHeadUrl = bundle.getString("dst_head_url");
            if (bundle.containsKey("dst_sex")) dstSex = bundle.getInt("dst_sex");
            if (bundle.containsKey("dst_motion_data")) dstMotionData = bundle.getInt("dst_motion_data");
        }
    }

    private void loadSounds()
    {
        // At most 10 streams play at once on the ring stream; the last argument is the sample-rate
        // quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_RING, 0);
        soundIds.put(1, soundPool.load(this, R.raw.pk_ready, 1));
        soundIds.put(2, soundPool.load(this, R.raw.pk_lose, 1));
        soundIds.put(3, soundPool.load(this, R.raw.pk_win, 1));
    }

    void populateViews()
    {
        // Type 0 is steps, 1 distance and 2 pace; the same types later choose the step, distance
        // or kcal description string.
        if (pkType == 0) {
            titleView.setText(getString(R.string.pk_type_difficulty));
            srcResultLabel.setText(getString(R.string.pk_step));
            dstResultLabel.setText(getString(R.string.pk_step));
        } else if (pkType == 1) {
            titleView.setText(getString(R.string.pk_type_motion));
            srcResultLabel.setText(getString(R.string.pk_distance));
            dstResultLabel.setText(getString(R.string.pk_distance));
        } else if (pkType == 2) {
            titleView.setText(getString(R.string.pk_type_balanced));
            srcResultLabel.setText(getString(R.string.pk_pace));
            dstResultLabel.setText(getString(R.string.pk_pace));
        } else {
            // An unknown type falls back to 0 so score formatting and the description strings use
            // the plain step count.
            pkType = 0;
            titleView.setText("");
            srcResultLabel.setText(getString(R.string.pk_step));
            dstResultLabel.setText(getString(R.string.pk_step));
        }

        //-------------------------------------------
        //填充左右两个头像信息（头像下方的数字为0）
        //-------------------------------------------
        if (srcSex == 0) {
            // Sex 0 gets the male border colour; any other value gets the female one.
            srcAvatar.setBorderColor(getResources().getColor(R.color.male));
        } else {
            srcAvatar.setBorderColor(getResources().getColor(R.color.female));
        }

        // A null or empty URL shows the default drawable instead of going through the loader.
        if (srcHeadUrl == null || srcHeadUrl.isEmpty()){
            srcAvatar.setImageResource(R.drawable.avatar_male_boy);
        } else {
            ImageLoader.getInstance().displayWithPlaceholderAlt(srcHeadUrl, ImageLoader.challengeDir, 100, 100, "45", srcAvatar);
        }
        // The counting animation starts from zero, so the side scores are reset here; this also
        // runs again on every resume.
        srcScoreView.setText("0");

        if (dstSex == 0) {
            dstAvatar.setBorderColor(getResources().getColor(R.color.male));
        } else {
            dstAvatar.setBorderColor(getResources().getColor(R.color.female));
        }

        if (dstHeadUrl == null || dstHeadUrl.isEmpty()){
            dstAvatar.setImageResource(R.drawable.avatar_male_boy);
        } else {
            ImageLoader.getInstance().displayWithPlaceholderAlt(dstHeadUrl, ImageLoader.challengeDir, 100, 100, "45", dstAvatar);
        }
        dstScoreView.setText("0");

        //-------------------------------------------
        //填充获胜者、失败者的头像信息
        //-------------------------------------------
        if (pkResult==0) {//赢家为最左侧人物
            //填充奖励文字
            if (srcSex == 0) {
                centerAvatar.setBorderColor(getResources().getColor(R.color.male));
                rewardAvatar.setBorderColor(getResources().getColor(R.color.male));

                // pkReward counts hundredths of a point, so 150 becomes 1.5f for the format; the
                // arguments are always the source name, then the destination name, then the
                // reward.
                rewardText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_text_win_male),srcNickName, dstNickName, pkReward*0.01f)));
            } else {
                centerAvatar.setBorderColor(getResources().getColor(R.color.female));
                rewardAvatar.setBorderColor(getResources().getColor(R.color.female));

                rewardText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_text_win_female),srcNickName, dstNickName, pkReward*0.01f)));
            }

            if (srcHeadUrl == null || srcHeadUrl.isEmpty()){
                centerAvatar.setImageResource(R.drawable.avatar_male_boy);
                rewardAvatar.setImageResource(R.drawable.avatar_male_boy);
            } else {
                ImageLoader.getInstance().displayWithPlaceholderAlt(srcHeadUrl, ImageLoader.challengeDir, 100, 100, "45", centerAvatar);
                ImageLoader.getInstance().displayWithPlaceholderAlt(srcHeadUrl, ImageLoader.challengeDir, 100, 100, "45", rewardAvatar);
            }
            winnerNameLabel.setText(srcNickName);
            winnerNameView.setText(srcNickName);

            //填充PK任务数据
            if (pkType == 0) {
                // The text views named src and dst are the winner and loser slots; in this branch
                // the winner is the source player, so each gets its own data.
                srcMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_step), srcMotionData)));
                dstMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_step), dstMotionData)));
            } else if (pkType == 1) {
                // Distance and kcal data arrive in thousandths, so 12500 is shown as "12.5".
                srcMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_dist), formatScore(srcMotionData*0.001f) )));
                dstMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_dist), formatScore(dstMotionData*0.001f) )));
            } else if (pkType == 2) {
                srcMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_kcal), formatScore(srcMotionData*0.001f) )));
                dstMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_kcal), formatScore(dstMotionData*0.001f) )));
            }

            //other avatar
            if (dstSex == 0) {
                dstRewardAvatar.setBorderColor(getResources().getColor(R.color.male));
            } else {
                dstRewardAvatar.setBorderColor(getResources().getColor(R.color.female));
            }

            if (dstHeadUrl == null || dstHeadUrl.isEmpty()){
                dstRewardAvatar.setImageResource(R.drawable.avatar_male_boy);
            } else {
                ImageLoader.getInstance().displayWithPlaceholderAlt(dstHeadUrl, ImageLoader.challengeDir, 100, 100, "45", dstRewardAvatar);
            }
            loserNameView.setText(dstNickName);
        } else {
            //填充奖励文字
            if (dstSex == 0) {
                centerAvatar.setBorderColor(getResources().getColor(R.color.male));
                rewardAvatar.setBorderColor(getResources().getColor(R.color.male));

                // Winner and loser names keep the same argument order as the win strings; only the
                // string chosen differs.
                rewardText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_text_lose_male),srcNickName, dstNickName, pkReward*0.01f)));
            } else {
                centerAvatar.setBorderColor(getResources().getColor(R.color.female));
                rewardAvatar.setBorderColor(getResources().getColor(R.color.female));

                rewardText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_text_lose_female),srcNickName, dstNickName, pkReward*0.01f)));
            }

            if (dstHeadUrl == null || dstHeadUrl.isEmpty()){
                centerAvatar.setImageResource(R.drawable.avatar_male_boy);
                rewardAvatar.setImageResource(R.drawable.avatar_male_boy);
            } else {
                ImageLoader.getInstance().displayWithPlaceholderAlt(dstHeadUrl, ImageLoader.challengeDir, 100, 100, "45", centerAvatar);
                ImageLoader.getInstance().displayWithPlaceholderAlt(dstHeadUrl, ImageLoader.challengeDir, 100, 100, "45", rewardAvatar);
            }
            winnerNameLabel.setText(dstNickName);
            winnerNameView.setText(dstNickName);

            //填充PK任务数据
            if (pkType == 0) {
                // The winner slot now shows the destination player's data and the loser slot the
                // source player's.
                srcMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_step), dstMotionData)));
                dstMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_step), srcMotionData)));
            } else if (pkType == 1) {
                srcMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_dist), formatScore(dstMotionData*0.001f) )));
                dstMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_dist), formatScore(srcMotionData*0.001f) )));
            } else if (pkType == 2) {
                srcMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_kcal), formatScore(dstMotionData*0.001f) )));
                dstMotionText.setText(Html.fromHtml(String.format(getString(R.string.pk_result_desc_kcal), formatScore(srcMotionData*0.001f) )));
            }

            //other avatar
            if (srcSex == 0) {
                dstRewardAvatar.setBorderColor(getResources().getColor(R.color.male));
            } else {
                dstRewardAvatar.setBorderColor(getResources().getColor(R.color.female));
            }

            if (srcHeadUrl == null || srcHeadUrl.isEmpty()){
                dstRewardAvatar.setImageResource(R.drawable.avatar_male_boy);
            } else {
                ImageLoader.getInstance().displayWithPlaceholderAlt(srcHeadUrl, ImageLoader.challengeDir, 100, 100, "45", dstRewardAvatar);
            }
            loserNameView.setText(srcNickName);
        }
    }

    private void playEntranceAnimation()
    {
        //-------------------------------------------
        //先隐藏结果相关的视图
        //-------------------------------------------
        if (avatarMover.getVisibility() == View.VISIBLE) {
            avatarMover.setVisibility(View.INVISIBLE);
        }

        if (resultIcon.getVisibility()== View.VISIBLE){
            resultIcon.setVisibility(View.INVISIBLE);
        }

        if (titleBanner.getVisibility() == View.VISIBLE) {
            titleBanner.setVisibility(View.INVISIBLE);
        }

        if (rewardAvatar.getVisibility() == View.VISIBLE) {
            rewardAvatar.setVisibility(View.INVISIBLE);
        }

        if (srcStatsPanel.getVisibility() == View.VISIBLE) {
            srcStatsPanel.setVisibility(View.INVISIBLE);
        }

        if (dstRewardAvatar.getVisibility() == View.VISIBLE) {
            dstRewardAvatar.setVisibility(View.INVISIBLE);
        }

        if (dstStatsPanel.getVisibility() == View.VISIBLE) {
            dstStatsPanel.setVisibility(View.INVISIBLE);
        }

        if (rewardText.getVisibility() == View.VISIBLE) {
            rewardText.setVisibility(View.INVISIBLE);
        }

        //-------------------------------------------
        //左右两个滑块，是一进入界面就需要直接显示出来的
        //-------------------------------------------
        if (leftPanel.getVisibility() != View.VISIBLE) {
            leftPanel.setVisibility(View.VISIBLE);
        }

        if (rightPanel.getVisibility() != View.VISIBLE) {
            rightPanel.setVisibility(View.VISIBLE);
        }

        //-------------------------------------------
        //启动滑块动画
        //-------------------------------------------
        leftPanel.startAnimation( AnimationUtils.loadAnimation(this, R.anim.slide_left_to_right) );
        rightPanel.startAnimation( AnimationUtils.loadAnimation(this, R.anim.slide_right_to_left) );

        //-------------------------------------------
        //等待0.5秒后继续
        //-------------------------------------------
        handler.postDelayed(new PKResultShowAnimator(PKResultActivity.this), 500 );
    }

    final void startCounting()
    {
        // With no positive data on either side there is nothing to count, so the counters are
        // skipped and the result is shown after the usual delay.
        if (srcMotionData <= 0 && dstMotionData <= 0){
            waitThenShowResult();//跳过计数动画
            return;
        }

        if (progressTicker == null) {
            progressTicker = new PKResultScoreCounter(this);
        }
        srcCounter = 0;
        dstCounter = 0;

        // Dividing by 20 means a counter that grows by the step reaches the total in about 20
        // increments; integer division gives 3000 / 20 = 150 but 15 / 20 = 0, which the minimums
        // below raise.
        srcStep = srcMotionData/20;

        dstStep = dstMotionData/20;

        // When the left player wins the minimum step is 1; otherwise it is 10, so for example 45
        // steps of data give 45 / 20 = 2, which is raised to 10.
        if (pkResult == 0) {
            if (srcStep < 1) srcStep = 1;
            if (dstStep < 1) dstStep = 1;
        } else {
            if (srcStep < 10) srcStep = 10;
            if (dstStep < 10) dstStep = 10;
        }

        // The first tick runs 50 ms after counting starts.
        handler.postDelayed(progressTicker, 50);
    }

    final void waitThenShowResult()
    {
        // Used both when counting is skipped and, by name, to pause before the result is revealed.
        handler.postDelayed(new PKResultRefreshTask(this), 500 );
    }

    final void animateAvatarsMerge()
    {
        // The centre avatar must be visible before it is measured and moved below.
        if (avatarMover.getVisibility() != View.VISIBLE) {
            avatarMover.setVisibility(View.VISIBLE);
        }

        if (resultIcon.getVisibility()== View.VISIBLE){
            resultIcon.setVisibility(View.INVISIBLE);
        }

        int[] leftAt0 = new int[2];
        int[] rightAt0 = new int[2];
        int[] centerAt0 = new int[2];
        // Screen coordinates are taken because TranslateAnimation deltas are relative to the
        // moving view's own layout position, so each side's position minus the centre's gives the
        // offset.
        srcAvatar.getLocationOnScreen(leftAt0);
        dstAvatar.getLocationOnScreen(rightAt0);
        centerAvatar.getLocationOnScreen(centerAt0);

        //播放声音
        soundPool.play((int)soundIds.get(1), 1, 1, 0, 0, 1);

        // Left wins: the mover starts over the left avatar and slides right until its right edge
        // meets the right avatar's left edge; e.g. left x 40, centre x 300, right x 560 and width
        // 120 give a move from -260 to 140. The y offset is the same at both ends, so the slide
        // stays on the left avatar's row.
        if (pkResult == 0) {
            int ww = dstAvatar.getWidth();
            TranslateAnimation ta = new TranslateAnimation(leftAt0[0]-centerAt0[0],  rightAt0[0]-centerAt0[0]-ww,
                    leftAt0[1]-centerAt0[1], leftAt0[1]-centerAt0[1]);//往右移动
            ta.setDuration(200);
            avatarMover.startAnimation(ta);

            // The left panel is hidden so the moving copy of the winner replaces it instead of
            // appearing twice.
            if (leftPanel.getVisibility()==View.VISIBLE){
                leftPanel.setVisibility(View.INVISIBLE);
            }

            // The 200 ms delay matches the slide duration, so the follow-up task, which receives
            // the measured positions and width, starts as this slide ends.
            handler.postDelayed(new PKResultSlideOutLeft(PKResultActivity.this, rightAt0, centerAt0, ww, leftAt0), 200 );
        } else {
            // Right wins: the mirror case, starting over the right avatar and stopping one avatar
            // width to the right of the left avatar.
            int ww = srcAvatar.getWidth();
            TranslateAnimation ta = new TranslateAnimation(rightAt0[0]-centerAt0[0],  leftAt0[0]-centerAt0[0]+ww,
                    rightAt0[1]-centerAt0[1], rightAt0[1]-centerAt0[1]);//往左移动
            ta.setDuration(200);
            avatarMover.startAnimation(ta);

            if (rightPanel.getVisibility()==View.VISIBLE){
                rightPanel.setVisibility(View.INVISIBLE);
            }

            handler.postDelayed(new PKResultSlideOutRight(PKResultActivity.this, leftAt0, centerAt0, ww, rightAt0), 200 );
        }
    }

    final void showTitleBanner()
    {
        if (titleBanner.getVisibility() != View.VISIBLE) {
            titleBanner.setVisibility(View.VISIBLE);
        }
        // Setting visibility first makes the fade-in show; starting the animation on an invisible
        // view would leave it hidden.
        titleBanner.startAnimation( AnimationUtils.loadAnimation(this, R.anim.fade_in_quick));

        handler.postDelayed(new PKResultStartTask(PKResultActivity.this),500);
    }

    final void showWinnerAvatar()
    {
        // Key 3 is the win sound and key 2 the lose sound; a pkResult other than 0 or 1 plays
        // nothing here, even though populateViews treats it as a right-hand win.
        if (pkResult == 0) {
            soundPool.play((int)soundIds.get(3), 1, 1, 0, 0, 1);
        } else if (pkResult == 1) {
            soundPool.play((int)soundIds.get(2), 1, 1, 0, 0, 1);
        }

        if (rewardAvatar.getVisibility() != View.VISIBLE) {
            rewardAvatar.setVisibility(View.VISIBLE);
        }
        rewardAvatar.startAnimation( AnimationUtils.loadAnimation(this, R.anim.fade_in_quick));

        // Like the other reveal steps, this one fades in one view and posts the next task 500 ms
        // later.
        handler.postDelayed(new PKResultSecondTask(PKResultActivity.this), 500);
    }

    final void showSrcStats()
    {
        if (srcStatsPanel.getVisibility() != View.VISIBLE) {
            srcStatsPanel.setVisibility(View.VISIBLE);
        }
        srcStatsPanel.startAnimation( AnimationUtils.loadAnimation(this, R.anim.fade_in_quick));

        // The source stats panel is the winner's information row.
        handler.postDelayed(new PKResultThirdTask(PKResultActivity.this), 500);
    }

    final void showDstReward()
    {
        if (dstRewardAvatar.getVisibility() != View.VISIBLE) {
            dstRewardAvatar.setVisibility(View.VISIBLE);
        }
        // The second reward avatar is the loser's picture.
        dstRewardAvatar.startAnimation( AnimationUtils.loadAnimation(this, R.anim.fade_in_quick));

        handler.postDelayed(new PKResultFourthTask(PKResultActivity.this), 500);
    }

    final void showDstStats()
    {
        if (dstStatsPanel.getVisibility() != View.VISIBLE) {
            dstStatsPanel.setVisibility(View.VISIBLE);
        }
        // The destination stats panel is the loser's information row.
        dstStatsPanel.startAnimation( AnimationUtils.loadAnimation(this, R.anim.fade_in_quick));

        handler.postDelayed(new PKResultActivityTask(PKResultActivity.this), 500);
    }

    final void showRewardText()
    {
        if (rewardText.getVisibility() != View.VISIBLE) {
            rewardText.setVisibility(View.VISIBLE);
        }
        rewardText.startAnimation( AnimationUtils.loadAnimation(this, R.anim.fade_in_quick));

        // The task posted after the reward text appears is built the same way as the other steps,
        // 500 ms later.
        handler.postDelayed(new PKResultEnableFlagTask(PKResultActivity.this), 500);
    }

    //--------------------------------------------------------
    // 仅当canExit为true时才允许返回
    //--------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        if (canExit) super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // A null view is ignored; the close button is the only id handled.
        if (v == null) return;

        switch(v.getId())
        {
            case R.id.closeButton:
                // Finishing is ignored until canExit is true, matching the back button.
                if (canExit) finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews; readIntentExtras must run before populateViews
        // and loadSounds before any step plays a sound.
        setContentView(R.layout.pk_result_activity);
        // getActionBar hides the action bar so the result screen fills the window.
        getActionBar().hide();
        bindViews();
        readIntentExtras();
        loadSounds();
        populateViews();

        // Starting the sequence last means every view already holds its final text and images.
        playEntranceAnimation();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the sound pool's native resources; sounds cannot be played after this.
        soundPool.release();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Clears the cached avatar images each time the screen leaves the foreground.
        reportPageView();
    }

    //--------------------------------------------------------
    // update avatars here
    //--------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads avatars and texts, which also resets both scores to "0", so the counters are
        // written back right after.
        populateViews();
        showSrcScore(srcCounter);
        showDstScore(dstCounter);
    }
}
