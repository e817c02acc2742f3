/*
 * Shows the challenge hall: a list of recommended challenges under a header that holds a banner of
 * advertisement images. onCreate builds the database helper and the views, fills the banner from
 * stored advertisements of type 4, and starts one background load of recommendations, whose result
 * reaches the list through refreshList. When the user picks a challenge, or a child screen returns
 * result code 1001, startChallenge is called and chooses a loader or a screen by completion type.
 * onPause stops the banner from scrolling, and onResume starts it again and reloads the
 * recommendations if the signed-in account id has changed.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.BannerItem;
import com.bravivia.sportsonline.customview.BannerView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;

public class ChallengeHallActivity extends BaseActivity {
    private ListView challengeList = null;
    private View headerView = null;

    private TextView backButton = null;
    private ImageView headerIconButton = null;
    private ImageView headerCloseButton = null;
    ChallengeHallAdapter challengeAdapter = null;
    ChallengeHallHandler refreshHandler = new ChallengeHallHandler(this);
    BannerView banner;
    private ArrayList bannerUrls;

    private UserDataPreferences userSession = null;
    /**
     * Holds the account id seen at creation or at the last resume, and onResume compares it to
     * detect an account switch.
     */
    int lastChallengeVersion = 0;
    boolean loadingFlag = false;

    private SportsDatabaseHelper database = null;

    /**
     * Makes requestChallenges start its loader at most once per activity instance.
     */
    boolean requested = false;

    private void loadBannerUrls() {
        // Only initViews sets banner, so this must run after it; otherwise nothing is configured
        // and bannerUrls stays null.
        if (banner != null) {
            banner.setItemInfo(ImageLoader.advertisementDir, 720, 300, "54", true);
            banner.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new BannerSizeListener(this));
            bannerUrls = new ArrayList();

            /**
             * 向数据库索取广告
             */
            Cursor c;
            c = database.getAdvertisementsByType(4);
            // A null or empty cursor leaves bannerUrls as an empty list; otherwise one BannerItem
            // is added per row, in cursor order, from its img_url column.
            if (c != null && c.moveToFirst()) {
                do {
                    String url = c.getString(c.getColumnIndex("img_url"));

                    BannerItem item = new BannerItem(url);
                    bannerUrls.add(item);
                } while (c.moveToNext());
            }
            database.close();
        }
    }

    /**
     * Dispatches by completeType: 0 is a normal challenge, 1 a PK, 2 a marathon and 3 the guard
     * screen; any other value does nothing.
     */
    final void startChallenge(int challengeId, int completeType) {
        if (completeType == 0) {
            startNormalChallenge(challengeId);
        } else if (completeType == 1) {
            startPkChallenge(challengeId);
        } else if (completeType == 2) {
            startMarathon(challengeId);
        } else if (completeType == 3) {
            startGuard(challengeId);
        }
    }

    /** 开始普通挑战 */
    private void startNormalChallenge(int challengeId) {
        // Raised before the detail loader thread starts; the PK and marathon paths do the same.
        loadingFlag = true;
        new Thread(new ChallengeDetailLoader(this, challengeId)).start();
    }

    /** 开始PK */
    private void startPkChallenge(int challengeId) {
        loadingFlag = true;
        new Thread(new PkDetailLoader(this, challengeId)).start();
    }

    /** 开始马拉松 */
    private void startMarathon(int challengeId) {
        loadingFlag = true;
        new Thread(new MarathonDetailLoader(this, challengeId)).start();
    }

    /** 开始体育保护 */
    private void startGuard(int challengeId) {
        // Unlike the other paths, this opens its screen directly and passes no challenge id.
        Intent intent = new Intent(this, SecurityDefenceDetailActivity.class);
        startActivity(intent);
    }

    final void refreshList(ArrayList recommends) {
        challengeAdapter.setItems(recommends);
    }

    private void requestChallenges() {
        if (!requested) {
            requested = true;
            new Thread(new RecommendChallengeLoader(this)).start();
        }
    }

    private void refreshBanner() {
        updateBanner();
    }

    private void updateBanner() {
        if (banner != null) {
            banner.setDataAndAutoScroll(bannerUrls, true, 5000);
        }
    }

    private void initViews() {
        headerView = View.inflate(this, R.layout.view_danji_header, null);
        headerIconButton = (ImageView)headerView.findViewById(R.id.challenge_menu_button);
        headerIconButton.setOnClickListener(new RaceListClickListener(this));
        banner = (BannerView) headerView
                .findViewById(R.id.danji_advertisement_img);
        headerCloseButton = (ImageView)headerView.findViewById(R.id.close_textView);
        headerCloseButton.setOnClickListener(new ChallengeGameClickListener(this));
        backButton = (TextView) findViewById(R.id.back_text_view);
        backButton.setOnClickListener(new ChallengeRecordClickListener(this));
        challengeList = (ListView) findViewById(R.id.challenge_listView);
        // The header is added before setAdapter, which is the order ListView requires on older
        // Android versions.
        challengeList.addHeaderView(headerView);
        challengeList.setOnItemClickListener(new ChallengeHallItemClickListener(this));

        challengeAdapter = new ChallengeHallAdapter(this, this);
        challengeList.setAdapter(challengeAdapter);
    }

    private void stopBannerScroll(){
        if (banner != null) {
            banner.setAutoScroll(false, 5000);
        }

        // Evicts the image cache entries kept under tag 39.
        ImageLoader.getInstance().removeFromCache("39");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        // Request codes 1002 and 1003 are handled the same way: only result code 1001 starts the
        // challenge named by the challenge_id and challenge_type extras, and any other result is
        // ignored.
        switch (requestCode) {
            case 1002:
                switch (resultCode) {
                    case 1001:
                        bundle = data.getExtras();
                        int challengeId = bundle.getInt("challenge_id");
                        int completeType = bundle.getInt("challenge_type");
                        startChallenge(challengeId, completeType);
                        break;
                }
                break;
            case 1003:
                switch (resultCode) {
                    case 1001:
                        bundle = data.getExtras();
                        int challengeId = bundle.getInt("challenge_id");
                        int completeType = bundle.getInt("challenge_type");
                        startChallenge(challengeId, completeType);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race);
        /** 初始化数据库 */
        database = new SportsDatabaseHelper(this,
                "sports_online", null,
                11);

        userSession = new UserDataPreferences(this);
        lastChallengeVersion = userSession.getAccountId();
        initViews();
        // Runs after the database helper and initViews, because loadBannerUrls depends on both.
        loadBannerUrls();

        requestChallenges();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopBannerScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBanner();

        /** 帐号切换时，刷新挑战中心 */
        int passport = userSession.getAccountId();
        // Example: the activity was created under account 0 and resumes under account 57, so 57 is
        // stored and the recommendations are reloaded directly rather than through
        // requestChallenges, which means the requested flag does not block the reload.
        if (lastChallengeVersion != passport) {
            lastChallengeVersion = passport;
            new Thread(new RecommendChallengeLoader(this)).start();
        }
        if (challengeAdapter != null){
            // Asks the adapter to redraw its rows on every resume.
            challengeAdapter.notifyDataSetChanged();
        }
    }
}
