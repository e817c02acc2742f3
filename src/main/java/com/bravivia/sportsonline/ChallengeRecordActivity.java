/*
 * Shows the user's challenge records in two tabs: joined challenges (tab 1) and created challenges
 * (tab 2). Both tabs share one ListView, and its adapter is swapped when the tab changes. Each tab
 * loads its list through a background task started by loadJoinedRecords or loadCreatedRecords,
 * guarded by that tab's loading and loaded flags, and results are added through updateJoinedList
 * and updateCreatedList. loadingLayout is shown when the current tab's list is empty after
 * loading. loadRecordPage starts a detail task for one record, and showFilterPopup offers a status
 * menu for one record.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.entity.ActionMenuItem;
import com.bravivia.sportsonline.popup.ListSelectPopup;

import java.util.ArrayList;

public class ChallengeRecordActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton = null;
    private RelativeLayout joinedTab = null;
    private TextView joinedTabText = null;
    private View joinedIndicator = null;
    private RelativeLayout createdTab = null;
    private TextView createdTabText = null;
    private View createdIndicator = null;
    private ListView recordList = null;
    private RelativeLayout loadingLayout = null;
    JoinedChallengeRecordAdapter joinedAdapter = null;
    ChallengeRecordAdapter createdAdapter = null;
    ChallengeRecordHandler tabHandler = new ChallengeRecordHandler(this);
    private UserDataPreferences userSession = null;
    int lastUserId = 0;
    int pendingCount = 0;
    boolean joinedLoading = false;
    boolean joinedLoaded = false;
    boolean requestingFlag = false;
    int pageCount = 0;
    boolean createdLoading = false;
    boolean createdLoaded = false;
    /**
     * Stays 0 until onCreate calls switchTab(1); after that it is 1 for joined or 2 for created,
     * matching the cases in switchTab.
     */
    int currentTab = 0;

    private ListSelectPopup filterPopup = null;
    /**
     * The record the popup was last built for, kept so the popup's action listener can act on it.
     */
    ChallengeRecord selectedFilter = null;

    private void bindViews() {
        backButton = (Button)findViewById(R.id.cr_back_btn);
        backButton.setOnClickListener(this);
        joinedTab = (RelativeLayout)findViewById(R.id.cr_tab_0);
        joinedTab.setOnClickListener(this);
        joinedTabText = (TextView)findViewById(R.id.cr_tab_text_0);
        joinedIndicator = findViewById(R.id.cr_tab_indicator_0);
        createdTab = (RelativeLayout)findViewById(R.id.cr_tab_1);
        createdTab.setOnClickListener(this);
        createdTabText = (TextView)findViewById(R.id.cr_tab_text_1);
        createdIndicator = findViewById(R.id.cr_tab_indicator_1);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
        // The loading layout always starts hidden, whatever the layout file sets.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        recordList = (ListView)findViewById(R.id.cr_list);
        recordList.setOnItemClickListener(
                new ChallengeRecordItemClickListener(this));
        recordList.setOnScrollListener(new ChallengeRecordScrollListener(this));

        joinedAdapter = new JoinedChallengeRecordAdapter(this, this);
        createdAdapter = new ChallengeRecordAdapter(this, this);

        // The joined adapter is attached first, and switchTab(1) attaches it again.
        recordList.setAdapter(joinedAdapter);
    }

    private void switchTab(int tab) {
        // Clicking the tab that is already selected does nothing, and tab values other than 1 and
        // 2 are ignored.
        if (currentTab != tab) {
            switch (tab) {
                case 1:
                    showJoinedTab();
                    break;
                case 2:
                    showCreatedTab();
                    break;
            }
        }
    }

    final void loadRecordPage(int challengeId, int recordId,
                              int type) {
        // Skipped while the joined list is loading or another detail request is pending; type 0
        // starts a challenge detail task, type 2 a marathon detail task, and any other type starts
        // nothing.
        if (!joinedLoading) {
            if (!requestingFlag) {
                if (type == 0) {
                    requestingFlag = true;
                    new Thread(new ChallengeDetailTask(this, challengeId, recordId))
                            .start();
                } else if (type == 2) {
                    requestingFlag = true;
                    new Thread(new MarathonDetailTask(
                            this, challengeId, recordId)).start();
                }
            }
        }
    }

    void showFilterPopup(ChallengeRecord record) {
        if (record != null) {
            ArrayList menuItems = new ArrayList();
            // Status 1 offers actions 1 to 4, with the fourth in the app color; status 2 offers
            // only actions 2 and 3; any other status builds no items, so no popup is shown.
            if (record.status == 1) {
                menuItems.add(new ActionMenuItem(1,
                        getString(R.string.cr_filter_status_0),
                        getResources().getColor(R.color.security_item_no)));
                menuItems.add(new ActionMenuItem(2,
                        getString(R.string.cr_filter_status_1),
                        getResources().getColor(R.color.security_item_no)));
                menuItems.add(new ActionMenuItem(3,
                        getString(R.string.cr_filter_status_2),
                        getResources().getColor(R.color.security_item_no)));
                menuItems.add(new ActionMenuItem(4,
                        getString(R.string.cr_filter_status_3),
                        getResources().getColor(R.color.app_color)));
            } else if (record.status == 2) {
                menuItems.add(new ActionMenuItem(2,
                        getString(R.string.cr_filter_status_1),
                        getResources().getColor(R.color.security_item_no)));
                menuItems.add(new ActionMenuItem(3,
                        getString(R.string.cr_filter_status_2),
                        getResources().getColor(R.color.security_item_no)));
            }

            if (!menuItems.isEmpty()) {
                selectedFilter = record;
                // The popup and its listener are created once and reused; only the items change on
                // each call.
                if (filterPopup == null) {
                    filterPopup = ListSelectPopup.newInstance(this);
                    filterPopup.setListener(new ChallengeRecordActionListener(this));
                }
                filterPopup.setItems(menuItems);
                // The popup is anchored below the created tab.
                filterPopup.showDimmed(createdTab, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 显示挑战记录页
     */
    void updateJoinedList(ArrayList records) {
        // Records are added to the joined adapter whichever tab is shown; the layout is shown only
        // if tab 1 is current and its list is still empty.
        joinedAdapter.addRecords(records);
        if (currentTab == 1) {
            if (joinedAdapter.getCount() < 1) {
                setLoadingVisible(true);
            }
        }
    }

    /** 显示我参与的 */
    private void showJoinedTab() {
        currentTab = 1;
        joinedTabText.setTextColor(getResources().getColor(
                R.color.challenge_record_tab_selected));
        joinedIndicator.setVisibility(View.VISIBLE);
        createdTabText.setTextColor(getResources().getColor(
                R.color.challenge_record_tab_normal));
        createdIndicator.setVisibility(View.INVISIBLE);
        recordList.setAdapter(joinedAdapter);

        // The layout is hidden first and shown again only when this tab has finished loading with
        // no rows; an empty tab that has never loaded starts its load instead.
        setLoadingVisible(false);
        if (joinedAdapter.getCount() == 0) {
            if (joinedLoaded == true) {
                setLoadingVisible(true);
            } else {
                loadJoinedRecords();
            }
        }
    }

    /** 显示我创建的 */
    final void updateCreatedList(ArrayList records) {
        createdAdapter.addRecords(records);
        if (currentTab == 2) {
            if (createdAdapter.getCount() < 1) {
                setLoadingVisible(true);
            }
        }
    }

    /** 显示我创建的 */
    private void showCreatedTab() {
        currentTab = 2;
        joinedTabText.setTextColor(getResources().getColor(
                R.color.challenge_record_tab_normal));
        joinedIndicator.setVisibility(View.INVISIBLE);
        createdTabText.setTextColor(getResources().getColor(
                R.color.challenge_record_tab_selected));
        createdIndicator.setVisibility(View.VISIBLE);
        recordList.setAdapter(createdAdapter);
        setLoadingVisible(false);
        if (createdAdapter.getCount() == 0) {
            if (createdLoaded == true) {
                setLoadingVisible(true);
            } else {
                loadCreatedRecords();
            }
        }
    }

    /**
     * Runs at most one task at a time and none once joinedLoaded is set; loadCreatedRecords
     * follows the same rule with its own flags.
     */
    final void loadJoinedRecords() {
        if (!joinedLoaded) {
            if (!joinedLoading) {
                joinedLoading = true;
                new Thread(new ChallengeRecordListTask(this)).start();
            }
        }
    }

    final void loadCreatedRecords() {
        if (!createdLoaded) {
            if (!createdLoading) {
                createdLoading = true;
                new Thread(new EnrollListTask(this)).start();
            }
        }
    }

    /**
     * Visibility is changed only when it differs from the current state, so repeated calls leave
     * the view untouched.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } else if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.cr_back_btn:
                    finish();
                    break;
                case R.id.cr_tab_0:
                    switchTab(1);
                    break;
                case R.id.cr_tab_1:
                    switchTab(2);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_record);
        getActionBar().hide();
        userSession = new UserDataPreferences(this);
        lastUserId = userSession.getAccountId();
        bindViews();
        // currentTab is still 0 here, so this always shows the joined tab and starts its first
        // load.
        switchTab(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps lastUserId in step with the signed-in account.
        int accountId = userSession.getAccountId();
        if (lastUserId != accountId){
            lastUserId = accountId;
        }
    }
}
