/*
 * Shows a ranking of participants in one challenge, in walking, running or riding mode, with the
 * signed-in user's avatar, name, rank and distance in a header. onCreate binds the views, reads
 * challenge_name and rank_type from the intent extras, fills the title and header, and then starts
 * the ranking loader for the mode. Loaded batches are added through appendRanks, and the header is
 * drawn from myRank and myDistance by updateHeader, which onResume calls again. Leaving the page
 * evicts the avatar's cached image.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class ChallengeRankActivity extends BaseActivity implements
        View.OnClickListener {
    private RoundImageView userAvatar = null;
    private TextView userNameText = null;
    private TextView userRankText = null;
    private TextView userDistanceText = null;
    private Button rankTitleButton = null;
    private TextView rankTitleText = null;
    private ListView rankList = null;
    ChallengeRankHandler rankHandler = new ChallengeRankHandler(this);
    UserDataPreferences userSession = null;
    private String challengeName = "";
    /**
     * Selects the mode: 1 is walk, 2 is run and 3 is ride; any other value leaves the title and
     * distance empty and starts no loader.
     */
    int rankType = 0;
    /**
     * -1 means no rank is known yet and shows nothing, 0 shows the no-rank label, and a positive
     * value is shown as the rank number.
     */
    int myRank = -1;
    int myDistance = 0;
    String headUrl = "";
    ChallengeRankAdapter rankAdapter = null;
    /**
     * Total number of rows handed to the adapter so far.
     */
    int loadedCount = 0;
    /**
     * requestingFlag blocks a second loader while one is pending, and finishedFlag stops all
     * further loads.
     */
    boolean requestingFlag = false;
    boolean finishedFlag = false;

    /**
     * Formats to two decimals and then trims trailing zeros: 1.5 becomes "1.50" and then "1.5",
     * 2.0 becomes "2.00" and then "2", and 1.25 stays "1.25".
     */
    String formatDistance(float dist) {
        String str = String.format("%.2f", dist);
        int len = str.length();
        if (str.endsWith(".00")) {
            str = str.substring(0, len - 3);
        } else if (str.endsWith("0")) {
            str = str.substring(0, len - 1);
        }
        return str;
    }

    private void reportPageExit() {
        // Evicts cached images with tag 41, the tag under which updateHeader loads the avatar.
        ImageLoader.getInstance().removeFromCache("41");
    }

    void openUserHome(int passport) {
        Intent intent = new Intent();
        intent.setClass(this, UserHomePageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("account_id", passport);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    void appendRanks(ArrayList ranks) {
        // A null or empty batch leaves loadedCount and the adapter unchanged; otherwise the count
        // grows by the batch size, so a batch of 20 followed by another 20 gives 40.
        if (ranks != null && !ranks.isEmpty()) {
            loadedCount += ranks.size();
            rankAdapter.addItems(ranks);
        }
    }

    private void bindViews() {
        rankTitleButton = (Button) findViewById(R.id.cr_back_btn);
        rankTitleButton.setOnClickListener(this);
        rankTitleText = (TextView) findViewById(R.id.cr_rank_title);
        userAvatar = (RoundImageView) findViewById(R.id.cr_user_img);
        userNameText = (TextView) findViewById(R.id.cr_user_name);
        userRankText = (TextView) findViewById(R.id.cr_user_rank);
        userDistanceText = (TextView) findViewById(R.id.cr_user_distance);
        rankList = (ListView) findViewById(R.id.cr_rank_list);
        rankList.setOnItemClickListener(
                new ChallengeRankItemClickListener(this));
        rankList.setOnScrollListener(
                new ChallengeRankScrollListener(this));

        rankAdapter = new ChallengeRankAdapter(this, this);
        rankList.setAdapter(rankAdapter);
    }

    /**
     * Both extras are optional; a missing key keeps the default, an empty name or mode 0.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("challenge_name")) {
            challengeName = bundle.getString("challenge_name");
        }

        if (bundle.containsKey("rank_type")) {
            rankType = bundle.getInt("rank_type");
        }
    }

    private void refreshAll() {
        updateTitle();
        updateHeader();
    }

    private void updateTitle() {
        // An empty name leaves the title text as it was.
        if (challengeName != null && !challengeName.isEmpty()) {
            if (rankType == 1) {
                rankTitleText.setText(String
                        .format(getString(R.string.title_challenge_rank_walk),
                                challengeName));
            } else if (rankType == 2) {
                rankTitleText.setText(String
                        .format(getString(R.string.title_challenge_rank_run),
                                challengeName));
            } else if (rankType == 3) {
                rankTitleText
                        .setText(String
                                .format(getString(R.string.title_challenge_rank_ride),
                                        challengeName));
            } else {
                rankTitleText.setText("");
            }
        }
    }

    final void updateHeader() {
        // Account id 0 is treated as signed out: the default avatar and the unlogin label are
        // shown, and the rank and distance are cleared.
        if (userSession.getAccountId() == 0) {
            userAvatar.setBorderColor(getResources().getColor(R.color.sex_unknown));
            userAvatar.setImageResource(R.drawable.default_head);
            userNameText.setText(getString(R.string.label_user_unlogin));
            userRankText.setText("");
            userDistanceText.setText("");
        } else {
            // Sex 0 gives the male border color; any other value gives the female one.
            if (userSession.getSex() == 0) {
                userAvatar.setBorderColor(getResources().getColor(R.color.sex_male));
            } else {
                userAvatar.setBorderColor(getResources().getColor(R.color.sex_female));
            }
            String url = userSession.getHeadPicUrl();
            if (url == null || url.isEmpty()) {
                userAvatar.setImageResource(R.drawable.default_head);
            } else {
                ImageLoader.getInstance().displayWithPlaceholder(
                        url, ImageLoader.rootDir, 100, 100,
                        "41", userAvatar);
            }
            userNameText.setText(userSession.getNickName());
            if (myRank < 0) {
                userRankText.setText("");
            } else if (myRank == 0) {
                userRankText.setText(getString(R.string.label_challenge_rank_no));
            } else {
                userRankText.setText(String.format(
                        getString(R.string.label_challenge_rank_no2),
                        myRank));
            }

            // Walking shows myDistance as a step count, while running and riding treat it as
            // meters; for example, 1500 becomes 1.5F and is shown as 1.5 公里.
            if (rankType == 1) {
                String s = String.format(
                        "%d步", myDistance);
                userDistanceText.setText(s);
            } else if (rankType == 2) {
                String s = String.format(
                        "%s公里",
                        formatDistance(myDistance * 0.001F));
                userDistanceText.setText(s);
            } else if (rankType == 3) {
                String s = String.format(
                        "%s公里",
                        formatDistance(myDistance * 0.001F));
                userDistanceText.setText(s);
            } else {
                userDistanceText.setText("");
            }
        }
    }

    final void loadRankData() {
        // Each branch sets requestingFlag right after starting its thread, so later calls start
        // nothing until the flag is cleared.
        if (!finishedFlag) {
            if (!requestingFlag) {
                if (rankType == 1) {
                    new Thread(new ChallengeWalkRankTask(this)).start();
                    requestingFlag = true;
                } else if (rankType == 2) {
                    new Thread(new ChallengeRunRankTask(this)).start();
                    requestingFlag = true;
                } else if (rankType == 3) {
                    new Thread(new ChallengeRideRankTask(this)).start();
                    requestingFlag = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.cr_back_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_rank);
        getActionBar().hide();
        userSession = new UserDataPreferences(this);
        bindViews();
        // Extras are read after bindViews and before refreshAll and loadRankData, because the
        // title, the header and the choice of loader all depend on challengeName and rankType.
        readIntentExtras();
        refreshAll();
        loadRankData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportPageExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the title and header on every resume, so a change of sign-in shows up.
        refreshAll();
        if (rankAdapter != null){
            rankAdapter.notifyDataSetChanged();
        }
    }


}
