/*
 * Shows one circle's details: its name, icon, synopsis, read-only rules, type name and member
 * count from the local database, plus rows of member and follower avatars. onCreate reads
 * circle_id, creates the database helper, finds the views and starts a CircleDataLoader. onResume
 * renders everything from the database and from the current members and followers lists, and
 * starts a FetchConcernRecommendThread when an account is signed in and the circle status flag is
 * false. Every image here uses cache tag 24, which onStop evicts, and the member and follower
 * avatars go to tempLevel2Dir, which onDestroy deletes.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleDataActivity extends BaseActivity {
    ProgressDialog progressDialog;
    /**
     * Set from the circle_position column of the last row loaded.
     */
    int position;
    private Button actionButton;
    private ImageViewEx circleImage;
    private TextView circleNameText;
    private TextView circleSynopsisText;
    Button joinButton;
    private EditText rulesInput;
    private TextView typeNameText;
    private TextView memberCountText;
    private LinearLayout memberContainer;
    private LinearLayout followerContainer;
    CircleDataHandler dataLoader = new CircleDataHandler(this);
    private Handler mainHandler = new Handler();
    /**
     * Stays 0 when the intent carries no circle_id.
     */
    int circleId = 0;
    SportsDatabaseHelper database = null;
    /**
     * Shown as the member count, and kept separately from the size of members.
     */
    int memberTotal = 0;
    /**
     * Each entry is a HashMap read with the user_name and head_url keys, and the entry's index is
     * passed to its click listener.
     */
    ArrayList members = new ArrayList();
    ArrayList followers = new ArrayList();
    private final int avatarWidth = 100;
    private final int avatarHeight = 100;
    private final String accountIdKey = "account_id";
    private final String headUrlKey = "head_url";
    private final String userNameKey = "user_name";
    UserDataPreferences session = null;

    final void renderMembers() {
        // Old rows are removed first, so rendering again replaces them rather than adding
        // duplicates; renderFollowers does the same.
        memberContainer.removeAllViews();
        for (int i = 0; i < members.size(); i++) {
            LinearLayout container = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.item_circle_user, null);
            memberContainer.addView(container);
            RoundImageView headItem = (RoundImageView) container
                    .findViewById(R.id.headImg);
            TextView nameText = (TextView) container.findViewById(R.id.name);
            CharSequence name = (CharSequence) ((HashMap) members.get(i))
                    .get(userNameKey);
            nameText.setText(name);

            ImageLoader.getInstance().displayWithPlaceholder(
                    (String) ((HashMap) members.get(i))
                            .get(headUrlKey),
                    ImageLoader.tempLevel2Dir,
                    avatarWidth,
                    avatarHeight,
                    "24", headItem);

            // The listener gets the index i so it can find the same entry in members.
            headItem.setOnClickListener(new CircleUserClickListener(this, i));
        }
    }

    private void setRules(String content) {
        // Disabled so the rules are shown but cannot be edited.
        rulesInput.setEnabled(false);
        rulesInput.setText(content);
    }

    final void renderFollowers() {
        followerContainer.removeAllViews();
        for (int i = 0; i < followers.size(); i++) {
            LinearLayout container = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.item_circle_user, null);
            followerContainer.addView(container);
            RoundImageView headItem = (RoundImageView) container
                    .findViewById(R.id.headImg);
            TextView nameText = (TextView) container.findViewById(R.id.name);
            CharSequence name = (CharSequence) ((HashMap) followers.get(i))
                    .get(userNameKey);
            nameText.setText(name);

            ImageLoader.getInstance().displayWithPlaceholder(
                    (String) ((HashMap) followers.get(i))
                            .get(headUrlKey),
                    ImageLoader.tempLevel2Dir,
                    avatarWidth,
                    avatarHeight,
                    "24", headItem);
            headItem.setOnClickListener(new CircleRecommendClickListener(this, i));
        }
    }

    final void bindClickListeners() {
        joinButton.setOnClickListener(new CircleJoinClickListener(this));
        actionButton.setOnClickListener(new CircleDataBackListener(this));
    }

    final void loadCircleInfo() {

        // The join button is shown as selected when the database reports the circle as
        // unconcerned.
        if (database.isCircleUnconcerned(circleId)) {
            joinButton.setSelected(true);
        } else {
            joinButton.setSelected(false);
        }

        String typeId = "";
        Cursor c = database.getCircleById(circleId);
        // Every row is applied in turn, so when there are several rows the last one sets the
        // views, position and typeId.
        if (c != null && c.moveToFirst()) {
            do {
                String name = c
                        .getString(c.getColumnIndex("circle_name"));
                String headUrl = c
                        .getString(c.getColumnIndex("circle_icon"));
                String synopsis = c
                        .getString(c.getColumnIndex("circle_synopsis"));
                typeId = c
                        .getString(c.getColumnIndex("circle_type"));
                String rules = c
                        .getString(c.getColumnIndex("circle_rules"));
                position = c.getInt(c.getColumnIndex("circle_position"));

                circleNameText.setText(name);
                circleSynopsisText.setText(synopsis);
                setRules(rules);
                ImageLoader.getInstance().displayWithPlaceholder(
                        headUrl, ImageLoader.showImgDir, avatarWidth,
                        avatarHeight, "24", circleImage);
            } while (c.moveToNext());
        }

        // Written from memberTotal, not from the database rows.
        memberCountText.setText(String.valueOf(memberTotal));

        c = database.getCircleTypeById(typeId);
        if (c != null && c.moveToFirst()) {
            do {
                String typeName = c
                        .getString(c.getColumnIndex("type_name"));

                typeNameText.setText(typeName);
            } while (c.moveToNext());
        }
        // Closes the helper after both queries.
        database.close();
    }

    private void refreshData() {
        loadCircleInfo();
        renderMembers();
        renderFollowers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.activity_circle_data);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            if (bundle.containsKey("circle_id")) {
                circleId = bundle.getInt("circle_id");
            }
        }

        database = new SportsDatabaseHelper(this,
                "sports_online", null,
                11);
        session = new UserDataPreferences(this);
        actionButton = (Button) findViewById(R.id.cd_action_btn);
        circleImage = (ImageViewEx) findViewById(R.id.cd_circle_img);
        circleNameText = (TextView) findViewById(R.id.cd_circle_name);
        circleSynopsisText = (TextView) findViewById(R.id.cd_circle_synopsis);
        joinButton = (Button) findViewById(R.id.cd_join_btn);
        typeNameText = (TextView) findViewById(R.id.cd_circle_type);
        memberCountText = (TextView) findViewById(R.id.cd_circle_members_no);
        memberContainer = (LinearLayout) findViewById(R.id.cec_members);
        followerContainer = (LinearLayout) findViewById(R.id.cec_recommends);
        rulesInput = (EditText) findViewById(R.id.cd_circle_rules);

        // This local dataLoader shadows the field of the same name; the field keeps the
        // CircleDataHandler, and the local variable is the loader that gets started.
        CircleDataLoader dataLoader = new CircleDataLoader(this);
        dataLoader.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtils.deleteFileOrDir(ImageLoader.tempLevel2Dir);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the database and the current lists on every resume, including the first
        // resume after onCreate.
        refreshData();
        String account = session.getAccount();
        boolean status = session.isCircleStatus();
        // Fetching runs only for a non-empty account whose circle status flag is false.
        if (!account.equals("")) {
            if (!status) {
                FetchConcernRecommendThread concernRecommendThread = new FetchConcernRecommendThread(
                        this);
                concernRecommendThread.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImageLoader.getInstance().removeFromCache("24");
    }
}
