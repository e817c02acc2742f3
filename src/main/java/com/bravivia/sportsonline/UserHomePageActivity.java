/*
 * Builds a user's home page screen. onCreate reads the target account and the viewing context from
 * the intent, opens the local sports database, caches the province, city and sport type lookups,
 * wires the views and then starts LoadUserDataThread. Background work reports back through
 * sendMessage and sendMessageWithArg, whose messages go to UserHomePageHandler. bindUserInfo fills
 * the views from the userInfo string map, but only once dataLoaded is true.
 * updateCircleActionVisibility compares the viewer's rank with the target's to decide whether
 * member actions are offered: a ListSelectPopup menu in group view, or the labeled buttons built
 * by showAdminPopup and bindMenuButtons.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.entity.ActionMenuItem;
import com.bravivia.sportsonline.popup.ListSelectPopup;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.BlurImageView;
import com.bravivia.sportsonline.uicontrol.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

//用户主页
public class UserHomePageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "view_type" extra and left at 0 when absent. Only 1 and 2 change behaviour: 1
     * makes updateCircleActionVisibility look up the viewer's circle row, and 2 makes it and
     * onClick use the group session.
     */
    int viewType = 0;//来源 0：无圈,1：圈子,2：运动团
    /**
     * Read from the "view_param" extra; in circle view (viewType 1) it is the id passed to
     * dbHelper.getCircleById.
     */
    int viewParam = 0;
    /**
     * Account id of the profile being shown, from the "account_id" extra. It is compared with the
     * session account to hide member actions on one's own profile, returned by onBackPressed and
     * passed on to MyTopicActivity.
     */
    int accountId = 0;
    UserDataPreferences userSession = null;
    GroupPreferences groupSession = null;
    private DisplayMetrics displayMetrics = null;

    /**
     * Created on first use in showActionMenu and reused for later menus, keeping the same
     * ActionSelectDispatcher.
     */
    private ListSelectPopup actionMenu = null;

    private BlurImageView backgroundImage;//背景图
    private RoundImageView avatarImage;//头像
    private TextView nickNameText;//昵称
    private LinearLayout medalLayout;//勋章容器布局
    private TextView noMedalText;
    private ImageView medalImage1;//勋章一
    private ImageView medalImage2;
    private ImageView medalImage3;
    private TextView locationInfoText;//地点信息
    private TextView signatureText;//签名
    private TextView followCountText;//关注数量
    private TextView fansCountText;//粉丝数量
    private LinearLayout groupLayout;//运动团容器布局
    private TextView groupNameView;//运动团名称
    private TextView groupNameText;//运动团
    private LinearLayout topicLayout;
    private LinearLayout followingLayout;
    private LinearLayout fansLayout;
    private TextView stepsText;//步数
    private TextView rideDistanceText;//骑车里程
    private TextView runDistanceText;//跑步里程
    View bottomDivider;

    private LinearLayout followContainer;//关注按钮容器

    private Button followButton = null;
    Button circleActionButton = null;//成员操作按钮
    private Button messageButton = null;
    /**
     * Buttons added by showAdminPopup, cleared at the start of each call; bindMenuButtons gives
     * every entry its action id and click listener.
     */
    private ArrayList actionButtons = new ArrayList();

    /**
     * Null keeps noMedalText visible. refreshMedals only handles lists of zero to three ids.
     */
    ArrayList medalIds = null;
    private final int maxMedals = 3;
    /**
     * Viewer's position in the circle, read from the local circle row by
     * updateCircleActionVisibility (0 when no row is found); showAdminPopup branches on the values
     * 3, 2 and 1.
     */
    private int circlePosition = 0;

    /**
     * Parallel to provinceNames: index i in both lists describes the same province, in the order
     * loadProvinces reads them.
     */
    private ArrayList provinceIds = new ArrayList();
    private ArrayList provinceNames = new ArrayList();

    /**
     * Keyed by boxed province id; the values are city id lists and, in cityNamesByProvince, name
     * lists kept aligned index for index by loadCities.
     */
    private HashMap cityIdsByProvince = new HashMap();
    private HashMap cityNamesByProvince = new HashMap();
    /**
     * Sport type id to type name, replaced by a new map on each loadTypeNames call.
     */
    HashMap typeNameMap;

    PopupWindow actionPopup = null;
    String[] dayRangeOptions = {"3", "7", "15", "30"};

    boolean initialized = false;

    String locationText;
    String typeFilter = "";

    /**
     * Target of every message sent by sendMessage and sendMessageWithArg.
     */
    UserHomePageHandler handler = new UserHomePageHandler(this);

    SportsDatabaseHelper dbHelper = null;

    /**
     * These values match menuActionIds entry for entry, so a button id set by bindMenuButtons can
     * be compared with them.
     */
    private final int actionSetAdmin = 0;
    private final int actionSetOwner = 1;
    private final int actionMute = 2;
    private final int actionUnmute = 3;
    private final int actionSetNormal = 4;

    private final String labelSetAdmin = "设为管理";
    private final String labelSetOwner = "设为圈主";
    private final String labelMute = "设为禁言";
    private final String labelUnmute = "解除禁言";
    private final String labelSetNormal = "设为普通用户";

    /**
     * Paired by index with menuActionLabels, so bindMenuButtons maps "设为管理"→0, "设为圈主"→1, "设为禁言"→2,
     * "解除禁言"→3 and "设为普通用户"→4. Button texts in showAdminPopup must equal these labels exactly, or
     * the lookup returns null and unboxing it in setId throws NullPointerException.
     */
    private int[] menuActionIds = new int[]{0, 1, 2, 3, 4};
    private String[] menuActionLabels = new String[]{labelSetAdmin, labelSetOwner, labelMute, labelUnmute, labelSetNormal};

    private HashMap menuIdByLabel = new HashMap();

    /**
     * Guards bindUserInfo and the group and topic clicks so that userInfo is read only after it
     * has been filled.
     */
    boolean dataLoaded = false;

    /**
     * Keys into userInfo; some other reads in this class use literal strings for the same or
     * further keys.
     */
    private final String nickNameKey = "nick_name";
    private final String accountIdKey = "account_id";
    private final String headUrlKey = "head_url";
    private final String sexKey = "sex";
    private final String birthdayKey = "birthday";
    private final String heightKey = "height";
    private final String weightKey = "weight";
    private final String birthProvinceKey = "birth_province";
    private final String birthCityKey = "birth_city";
    private final String motionDaysKey = "motion_days";
    private final String signatureKey = "signature";
    private final String followStatusKey = "follow_status";
    private final String followCountKey = "follow_count";
    private final String fansCountKey = "fans_count";
    private final String circleIdKey = "circle_id";
    private final String circleConcernStatusKey = "circle_concern_status";
    private final String circlePositionKey = "circle_position";
    private final String circleBanStatusKey = "circle_ban_status";
    private final String dynamicIdKey = "dynamic_id";
    private final String pictureUrlKey = "picture_url";

    /**
     * Every value is stored as a String and parsed where a number is needed. Integer.valueOf and
     * parseInt throw NumberFormatException on a non-numeric value, and a missing key makes the
     * String casts and equals calls fail with NullPointerException.
     */
    HashMap userInfo = new HashMap();
    /**
     * Compared with database ids by contains, which uses equals on boxed values, so the elements
     * must be Integer for a match.
     */
    ArrayList favoriteTypeIds = new ArrayList();
    ArrayList pendingIds = new ArrayList();
    ArrayList tagList = new ArrayList();

    private final int sortModeNone = 0;
    private final int sortModeOne = 1;

    int pageIndex = 1;
    int selectedIndex = 0;

    boolean loadingFlag = false;
    String statusValue = "0";

    boolean requestRunning = false;
    boolean banRunning = false;
    boolean requestFinished = false;
    boolean needRefresh = false;
    private boolean resumed = false;

    /**
     * Converts meters to kilometers with two decimals, then trims trailing zeros. For example,
     * 1500 gives "1.50" and then "1.5", 2000 gives "2.00" and then "2", and 1234 gives "1.23".
     */
    private String formatDistance(int meters) {

        String res = "0";

        // Zero or negative distances short-circuit to "0", so no "0.00" is produced.
        if (meters <= 0) {

            return res;
        }

        float km = meters * 0.001f;

        res = String.format("%.2f", km);

        String trimmedStr;

        int len = res.length();

        // Drop the whole ".00" suffix first; otherwise at most one trailing zero is removed.
        if (res.endsWith(".00")) {

            len = len - 3;
            trimmedStr = res.substring(0, len);
            res = trimmedStr;

        } else {
            if (res.endsWith("0")) {

                len = len - 1;
                trimmedStr = res.substring(0, len);
                res = trimmedStr;
            }
        }

        return res;
    }

    /**
     * Shows up to three medal icons in reverse list order: the last id goes into medalImage1, so
     * with ids [a, b, c] the images show c, b, a. A list of more than three ids matches none of
     * the branches and leaves the views as they are.
     */
    final void refreshMedals() {
        // With a null list only the visibility changes; noMedalText keeps whatever text it already
        // has.
        if (this.medalIds == null) {
            noMedalText.setVisibility(View.VISIBLE);
        } else {
            final int size = medalIds.size();

            if (size == 0) {

                noMedalText.setVisibility(View.VISIBLE);
                noMedalText.setText("未获得勋章");
                // With no medals the layout is made unclickable, so OpenMedalClickListener is not
                // reached.
                medalLayout.setClickable(false);

            } else if (size == 1) {
                noMedalText.setVisibility(View.GONE);

                // Each id is resolved to an icon source by dbHelper.getMedalIcon and then loaded
                // at 100×100 by ImageLoader.
                ImageLoader.getInstance().displayWithPlaceholder(dbHelper.getMedalIcon(((Integer) medalIds.get(0))), ImageLoader.tempDir, 100, 100, "49", medalImage1);

                medalImage1.setVisibility(View.VISIBLE);
            } else if (size == 2) {
                noMedalText.setVisibility(View.GONE);
                // Two ids fill the first two slots in reverse order, so index 1 goes first.
                ImageLoader.getInstance().displayWithPlaceholder(dbHelper.getMedalIcon(((Integer) medalIds.get(1))), ImageLoader.tempDir, 100, 100, "49", medalImage1);
                ImageLoader.getInstance().displayWithPlaceholder(dbHelper.getMedalIcon(((Integer) medalIds.get(0))), ImageLoader.tempDir, 100, 100, "49", medalImage2);
                medalImage1.setVisibility(View.VISIBLE);
                medalImage2.setVisibility(View.VISIBLE);
            } else if (size == 3) {

                noMedalText.setVisibility(View.GONE);

                ImageLoader.getInstance().displayWithPlaceholder(dbHelper.getMedalIcon(((Integer) medalIds.get(2))), ImageLoader.tempDir, 100, 100, "49", medalImage1);
                ImageLoader.getInstance().displayWithPlaceholder(dbHelper.getMedalIcon(((Integer) medalIds.get(1))), ImageLoader.tempDir, 100, 100, "49", medalImage2);
                ImageLoader.getInstance().displayWithPlaceholder(dbHelper.getMedalIcon(((Integer) medalIds.get(0))), ImageLoader.tempDir, 100, 100, "49", medalImage3);

                medalImage1.setVisibility(View.VISIBLE);
                medalImage2.setVisibility(View.VISIBLE);
                medalImage3.setVisibility(View.VISIBLE);

                dbHelper.close();
            }
        }
    }

    /**
     * Takes a pooled Message aimed at handler, with the text in obj; sendToTarget queues it on the
     * handler's looper, so a background thread can call this.
     */
    final void sendMessage(int whatCode, String messageText) {

        Message msg = Message.obtain(handler, whatCode);

        msg.obj = messageText;
        msg.sendToTarget();
    }

    /**
     * Same as sendMessage but also carries an integer in arg1 for the handler.
     */
    final void sendMessageWithArg(int whatCode, String messageText, int argValue) {

        Message msg = Message.obtain(handler, whatCode);

        msg.obj = messageText;
        msg.arg1 = argValue;

        msg.sendToTarget();
    }

    /**
     * Replaces the menu items on each call and shows the shared popup dimmed, anchored at the
     * bottom of circleActionButton.
     */
    private void showActionMenu(ArrayList paramList) {
        if (actionMenu == null) {
            actionMenu = ListSelectPopup.newInstance(UserHomePageActivity.this);
            actionMenu.setListener(new ActionSelectDispatcher(this));
        }

        actionMenu.setItems(paramList);

        actionMenu.showDimmed(circleActionButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fills the page from userInfo in this order: follow controls, images, names and stats,
     * location, signature, counts, avatar border, favorite sport types, and finally the member
     * action button. It returns early until dataLoaded is set.
     */
    final void bindUserInfo() {
        if (!dataLoaded) {
            return;
        }

        // Compares as strings; on one's own profile the follow controls are hidden.
        if (((String) userInfo.get(accountIdKey)).equals(String.valueOf(userSession.getAccountId()))) {
            followButton.setVisibility(View.GONE);
            followContainer.setVisibility(View.GONE);

        } else {
            followContainer.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);

            // follow_status "0" installs the follow listener and "1" the cancel listener. Any
            // other value keeps the button's previous text and listener.
            if (((String) userInfo.get(followStatusKey)).equals(String.valueOf(0))) {
                followButton.setText("关注");
                followButton.setOnClickListener(new AccountClickListener(this));
            } else if (((String) userInfo.get(followStatusKey)).equals(String.valueOf(1))) {
                followButton.setText("取消关注");
                followButton.setOnClickListener(new CancelFollowClickListener(this));
            }
        }

        String headUrl = (String) userInfo.get(headUrlKey);

        // The same head image URL is loaded twice: at 100×100 for the round avatar and at 30×30
        // into the BlurImageView background.
        ImageLoader.getInstance().displayWithPlaceholder(headUrl, ImageLoader.tempDir, 100, 100, "31", avatarImage);

        //高斯模糊背景
        ImageLoader.getInstance().displayWithPlaceholder(headUrl, ImageLoader.tempDir, 30, 30, "31", backgroundImage);

        nickNameText.setText((String) userInfo.get(nickNameKey));
        stepsText.setText((String) userInfo.get("total_walk_step"));
        // Distances arrive as meter strings and go through formatDistance, so "1500" is shown as
        // "1.5".
        runDistanceText.setText(this.formatDistance(Integer.valueOf((String) userInfo.get("total_run_distance"))));
        rideDistanceText.setText(this.formatDistance(Integer.valueOf((String) userInfo.get("total_ride_distance"))));

        if (userInfo.containsKey("group_name")) {
            groupNameText.setText((String) userInfo.get("group_name"));
        } else {
            groupNameText.setText("");
        }

        String locationInfo = "";
        String daysInfo = String.format("运动了%s天", userInfo.get("motion_days"));

        // Birth place ids are turned into names by a linear scan of the province list; if there is
        // no match, locationInfo stays empty.
        int provinceId = Integer.valueOf((String) userInfo.get("birth_province"));
        int cityId = Integer.valueOf((String) userInfo.get("birth_city"));

        for (int i = 0; i < provinceIds.size(); i++) {

            if (provinceId == (Integer) provinceIds.get(i)) {

                locationInfo = (String) provinceNames.get(i);
                break;
            }
        }

        // The HashMap lookup autoboxes provinceId; this matches because loadCities stored the keys
        // as boxed ints.
        ArrayList cityIds = (ArrayList) cityIdsByProvince.get(provinceId);
        ArrayList cityNames = (ArrayList) cityNamesByProvince.get(provinceId);

        String cityName = "";

        if (cityIds != null && cityNames != null) {

            // indexOf boxes cityId and compares by equals; -1 (not found) leaves cityName empty.
            int cityIndex = cityIds.indexOf(cityId);

            if (cityIndex >= 0 && cityIndex < cityIds.size()) {
                cityName = (String) cityNames.get(cityIndex);
            }
        }

        // When the province and city names are the same, the name is written once. For example,
        // province "A" with city "A" and 12 days gives "A 运动了12天", while province "A" with city
        // "B" gives "A B 运动了12天".
        if (locationInfo.equals(cityName)) {
            locationInfoText.setText(new StringBuilder(String.valueOf(locationInfo)).append(" ").append(daysInfo).toString());
        } else {
            locationInfoText.setText(new StringBuilder(String.valueOf(locationInfo)).append(" ").append(cityName).append(" ").append(daysInfo).toString());
        }

        // Unlike the visible text, locationText always joins both names, even when they are the
        // same.
        locationText = new StringBuilder(String.valueOf(locationInfo)).append(" ").append(cityName).toString();

        // An empty signature hides its view.
        if (((String) userInfo.get(signatureKey)).isEmpty()) {
            signatureText.setVisibility(View.GONE);
        } else {
            signatureText.setText((String) userInfo.get(signatureKey));
        }

        followCountText.setText(String.format((String) userInfo.get(followCountKey)));
        fansCountText.setText(String.format((String) userInfo.get(fansCountKey)));

        // sex "0" and "1" pick the two sex colors; any other number gets the neutral border color.
        if (Integer.valueOf((String) userInfo.get(sexKey)) == 0) {
            avatarImage.setBorderColor(getResources().getColor(R.color.sex_woman));
        } else if ((1) == Integer.valueOf((String) userInfo.get(sexKey))) {
            avatarImage.setBorderColor(getResources().getColor(R.color.sex_man));
        } else {
            avatarImage.setBorderColor(getResources().getColor(R.color.sex_color));
        }

        locationInfo.equals(cityName);

        ArrayList favoriteTypeList = new ArrayList();

        // Collects the names of the user's favorite types in cursor order, keeping only rows whose
        // id is in favoriteTypeIds.
        Cursor cursor = dbHelper.getFavoriteSportTypes();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int sportTypeId = cursor.getInt(cursor.getColumnIndex("_id"));

                if (favoriteTypeIds.contains(sportTypeId)) {
                    String typeName = cursor.getString(cursor.getColumnIndex("type_name"));

                    favoriteTypeList.add(typeName);
                }
            } while (cursor.moveToNext());
        }

        dbHelper.close();

        String favoriteTypeStr = new String();

        // One to three names are joined, each followed by a space ("a b "). More than three keep
        // the first three, each preceded by a space, plus "...", so [a,b,c,d] gives " a b c...".
        // Zero names give an empty string.
        if (favoriteTypeList.size() <= 0 || favoriteTypeList.size() > 3) {

            if (favoriteTypeList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    favoriteTypeStr = new StringBuilder(String.valueOf(favoriteTypeStr)).append(" ").append((String) favoriteTypeList.get(i)).toString();
                }

                favoriteTypeStr = new StringBuilder(String.valueOf(favoriteTypeStr)).append("...").toString();
            }

        } else {
            for (int i = 0; i < favoriteTypeList.size(); i++) {

                favoriteTypeStr = new StringBuilder(String.valueOf(favoriteTypeStr)).append((String) favoriteTypeList.get(i)).append(" ").toString();
            }

        }

        // Runs last because it reads the circle and group fields of the freshly loaded userInfo.
        updateCircleActionVisibility();
    }

    /**
     * Hides the button when nobody is logged in (session id ≤ 0) or when viewing one's own
     * account. In circle view it shows the button only if the target's circle_concern_status is 0
     * and the viewer's circle position is higher than the target's. In group view both must be in
     * the same group with an id above 0, and the viewer's group position must be higher. Every
     * other case falls through to the hide at the end.
     */
    private void updateCircleActionVisibility() {
        int userAccountId = userSession.getAccountId();

        if (userAccountId <= 0 || accountId == userAccountId) {
            circleActionButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            return;
        }

        if (viewType == 1) {
            circlePosition = 0;

            // circlePosition was reset to 0 above, so a missing circle row leaves the viewer with
            // no rank to outrank anyone.
            Cursor cursor = dbHelper.getCircleById(viewParam);

            if (cursor != null && cursor.moveToFirst()) {
                circlePosition = cursor.getInt(cursor.getColumnIndex("circle_position"));
            }

            int targetPosition = Integer.parseInt((String) userInfo.get("circle_position"));
            int concernStatus = Integer.parseInt((String) userInfo.get("circle_concern_status"));

            if (concernStatus == 0 && circlePosition > targetPosition) {
                circleActionButton.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                // Circle view gets its own listener. Group view routes to this activity's onClick,
                // which handles the button only when viewType is 2.
                circleActionButton.setOnClickListener(new RefreshClickListener(this));
                return;
            }
        } else if (viewType == 2) {
            int currentGroupId = groupSession.getGroupId();
            int targetGroupId = Integer.parseInt((String) userInfo.get("group_id"));

            if (currentGroupId == targetGroupId && targetGroupId > 0) {
                int currentGroupPosition = groupSession.getGroupPosition();
                int targetGroupPosition = Integer.parseInt((String) userInfo.get("group_position"));

                if (currentGroupPosition > targetGroupPosition) {
                    circleActionButton.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    circleActionButton.setOnClickListener(this);
                    return;
                }
            }
        }

        circleActionButton.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView so that every findViewById resolves. The member action button
     * and its divider start hidden until updateCircleActionVisibility decides.
     */
    private void initViews() {
        medalLayout = (LinearLayout) findViewById(R.id.user_medal_layout);
        noMedalText = (TextView) findViewById(R.id.no_medal_text);
        medalImage3 = (ImageView) findViewById(R.id.medal_image_3);
        medalImage2 = (ImageView) findViewById(R.id.medal_image_2);
        medalImage1 = (ImageView) findViewById(R.id.medal_image_1);

        // groupNameView further down looks up the same id, so both fields refer to one view.
        groupNameText = (TextView) findViewById(R.id.group_name_text);

        rideDistanceText = (TextView) findViewById(R.id.ride_distance_text);
        runDistanceText = (TextView) findViewById(R.id.run_distance_text);
        stepsText = (TextView) findViewById(R.id.steps_text);

        messageButton = (Button) findViewById(R.id.user_message_button);
        circleActionButton = (Button) findViewById(R.id.circle_action_button);//成员操作按钮
        followButton = (Button) findViewById(R.id.follow_button);

        backgroundImage = (BlurImageView) findViewById(R.id.user_image_background);
        avatarImage = (RoundImageView) findViewById(R.id.user_portrait);//头像

        // Click handlers are attached here, before any data arrives; the handlers for the group
        // and topic layouts check dataLoaded themselves.
        medalLayout.setOnClickListener(new OpenMedalClickListener(this));

        avatarImage.setOnClickListener(new OpenProfileClickListener(this));

        nickNameText = (TextView) findViewById(R.id.user_nick_name);//昵称
        locationInfoText = (TextView) findViewById(R.id.user_location_info);
        signatureText = (TextView) findViewById(R.id.user_signature);//个性签名

        followCountText = (TextView) findViewById(R.id.user_following_count);
        fansCountText = (TextView) findViewById(R.id.user_fans_count);

        groupLayout = (LinearLayout) findViewById(R.id.user_org_layout);
        groupLayout.setOnClickListener(this);

        groupNameView = (TextView) findViewById(R.id.group_name_text);

        topicLayout = (LinearLayout) findViewById(R.id.user_topic_layout);
        topicLayout.setOnClickListener(this);

        followingLayout = (LinearLayout) findViewById(R.id.user_following_layout);
        fansLayout = (LinearLayout) findViewById(R.id.user_fans_layout);


        bottomDivider = (View) findViewById(R.id.user_homepage_bottom_divider);

        followContainer = (LinearLayout) findViewById(R.id.follow_container);

        circleActionButton.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);

        messageButton.setOnClickListener(new ReturnConcernResultListener(this));

        followingLayout.setOnClickListener(new OpenAlbumClickListener(this));

        fansLayout.setOnClickListener(new OpenProfileIfLoggedInListener(this));

    }

    /**
     * Opens a full-screen popup from manager_dialog and adds one button per allowed action. The
     * buttons depend on the viewer's circlePosition (3, 2 or 1), the target's circle_position and
     * the target's circle_ban_status.
     */
    final void showAdminPopup() {
        LinearLayout parent = (LinearLayout) this.getLayoutInflater().inflate(R.layout.manager_dialog, null);

        actionPopup = new PopupWindow(parent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // A background drawable together with focusable lets the PopupWindow react to outside
        // touches and the back key.
        actionPopup.setBackgroundDrawable(new BitmapDrawable());
        actionPopup.setFocusable(true);
        actionPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        LinearLayout buttonsContainer = (LinearLayout) parent.findViewById(R.id.admin_buttons_container);

        //取消
        Button cancelButton = (Button) parent.findViewById(R.id.admin_cancel_button);

        // actionButtons is a field shared across calls; clearing it keeps bindMenuButtons from
        // rebinding buttons left over from an earlier popup.
        actionButtons.clear();

        // Viewer at position 3: a target at 1 or 2 gets "设为普通用户". Any other target fails both
        // inner checks below, so it gets both "设为管理" and "设为圈主".
        if (this.circlePosition == 3) {
            if (((String) userInfo.get("circle_position")).equals(String.valueOf(1)) || ((String) userInfo.get("circle_position")).equals(String.valueOf(2))) {
                //设为普通成员
                LinearLayout linearLayoutTmp = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);

                Button buttonTmp = (Button) linearLayoutTmp.findViewById(R.id.manager_button_item);
                buttonTmp.setText("设为普通用户");

                buttonsContainer.addView(linearLayoutTmp);
                actionButtons.add(buttonTmp);
            } else {
                //设为管理
                if (!((String) userInfo.get("circle_position")).equals(String.valueOf(2))) {

                    LinearLayout linearLayoutTmp = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                    Button buttonTmp = (Button) linearLayoutTmp.findViewById(R.id.manager_button_item);

                    buttonTmp.setText("设为管理");

                    buttonsContainer.addView(linearLayoutTmp);
                    actionButtons.add(buttonTmp);
                }

                //设为圈主
                if (!((String) userInfo.get("circle_position")).equals(String.valueOf(1))) {

                    LinearLayout linearLayoutTmp = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                    Button buttonTmp = (Button) linearLayoutTmp.findViewById(R.id.manager_button_item);

                    buttonTmp.setText("设为圈主");

                    buttonsContainer.addView(linearLayoutTmp);
                    actionButtons.add(buttonTmp);
                }
            }

            //禁言情况
            if (((String) userInfo.get("circle_ban_status")).equals("0")) {
                LinearLayout linearLayoutTmp = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button buttonTmp = (Button) linearLayoutTmp.findViewById(R.id.manager_button_item);

                buttonTmp.setText("设为禁言");
                buttonTmp.setTextColor(getResources().getColor(R.color.action_danger));

                buttonsContainer.addView(linearLayoutTmp);
                actionButtons.add(buttonTmp);
            } else if (((String) userInfo.get("circle_ban_status")).equals("1")) {
                //解除禁言
                LinearLayout linearLayoutTmp = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button buttonTmp = (Button) linearLayoutTmp.findViewById(R.id.manager_button_item);

                buttonTmp.setText("解除禁言");
                buttonTmp.setTextColor(getResources().getColor(R.color.action_danger));

                buttonsContainer.addView(linearLayoutTmp);
                actionButtons.add(buttonTmp);
            }
        } else if (circlePosition == 2) {
            //圈子管理
            if (((String) userInfo.get("circle_position")).equals(String.valueOf(1))) {
                //设为普通会员
                LinearLayout manager_item = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button manager_button_item = (Button) manager_item.findViewById(R.id.manager_button_item);
                manager_button_item.setText("设为普通用户");
                //向线性布局中添加视图组

                buttonsContainer.addView(manager_item);
                actionButtons.add(manager_button_item);
            } else {
                //设为圈主
                LinearLayout manager_item = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button manager_button_item = (Button) manager_item.findViewById(R.id.manager_button_item);
                manager_button_item.setText("设为圈主");
                //向线性布局中添加视图组

                buttonsContainer.addView(manager_item);
                actionButtons.add(manager_button_item);
            }

            //禁言情况
            if (((String) userInfo.get("circle_ban_status")).equals("0")) {
                LinearLayout manager_item = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button manager_button_item = (Button) manager_item.findViewById(R.id.manager_button_item);
                manager_button_item.setText("设为禁言");
                manager_button_item.setTextColor(getResources().getColor(R.color.action_danger));

                //向线性布局中添加视图
                buttonsContainer.addView(manager_item);
                actionButtons.add(manager_button_item);
            } else if (((String) userInfo.get("circle_ban_status")).equals("1")) {
                LinearLayout manager_item = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button manager_button_item = (Button) manager_item.findViewById(R.id.manager_button_item);
                manager_button_item.setText("解除禁言");
                manager_button_item.setTextColor(getResources().getColor(R.color.action_danger));

                //向线性布局中添加视图
                buttonsContainer.addView(manager_item);
                actionButtons.add(manager_button_item);
            }
        } else if (circlePosition == 1) {
            //禁言情况 圈主
            if (((String) userInfo.get("circle_ban_status")).equals("0")) {
                LinearLayout manager_item = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button manager_button_item = (Button) manager_item.findViewById(R.id.manager_button_item);
                manager_button_item.setText("设为禁言");
                manager_button_item.setTextColor(getResources().getColor(R.color.action_danger));

                //向线性布局中添加视图
                buttonsContainer.addView(manager_item);
                actionButtons.add(manager_button_item);
            } else if (((String) userInfo.get("circle_ban_status")).equals("1")) {
                LinearLayout manager_item = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_manager_item, null);
                Button manager_button_item = (Button) manager_item.findViewById(R.id.manager_button_item);
                manager_button_item.setText("解除禁言");
                manager_button_item.setTextColor(getResources().getColor(R.color.action_danger));

                //向线性布局中添加视图
                buttonsContainer.addView(manager_item);
                actionButtons.add(manager_button_item);
            }
        }

        // Must follow all addView calls so that every created button receives an id and a
        // listener.
        bindMenuButtons();

        cancelButton.setOnClickListener(new CancelAdminPopupListener(this));//取消
    }

    /**
     * Rebuilds the label to action id map only when both arrays have the same length. It then
     * overwrites each button's view id with the id for its text, so "设为禁言" becomes id 2, and
     * ActionMenuClickListener can tell the actions apart by getId.
     */
    private void bindMenuButtons() {
        menuIdByLabel.clear();

        if (menuActionLabels.length == menuActionIds.length) {

            for (int i = 0; i < menuActionLabels.length; i++) {
                menuIdByLabel.put(menuActionLabels[i], menuActionIds[i]);
            }
        }

        // each button's id is the action id matching its label
        for (Iterator iterator = actionButtons.iterator(); iterator.hasNext(); ) {
            Button buttonTmp = (Button) iterator.next();

            buttonTmp.setId((Integer) menuIdByLabel.get(buttonTmp.getText().toString()));
        }

        // One listener instance is shared by every button; it tells the actions apart by their
        // view ids.
        ActionMenuClickListener listener = new ActionMenuClickListener(this);

        for (Iterator iterator = actionButtons.iterator(); iterator.hasNext(); ) {
            Button buttonTmp = (Button) iterator.next();
            buttonTmp.setOnClickListener(listener);
        }
    }

    /**
     * Refills the parallel province lists from the database in cursor order, then closes the
     * helper.
     */
    private void loadProvinces() {
        provinceIds.clear();
        provinceNames.clear();

        Cursor cursor = dbHelper.getProvinces();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int provinceId = cursor.getInt(cursor.getColumnIndex("_id"));
                String provinceName = cursor.getString(cursor.getColumnIndex("province_name"));

                provinceIds.add(provinceId);
                provinceNames.add(provinceName);
            } while (cursor.moveToNext());
        }

        dbHelper.close();
    }

    /**
     * Groups cities by province, appending the id and the name in the same iteration so the two
     * lists stay aligned. For example, rows (province 5, city 51, "X") and (5, 52, "Y") give
     * 5→[51,52] and 5→["X","Y"].
     */
    private void loadCities() {
        cityIdsByProvince.clear();
        cityNamesByProvince.clear();

        Cursor cursor = dbHelper.getOpenBirthCities();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
                int cityId = cursor.getInt(cursor.getColumnIndex("_id"));
                String cityName = cursor.getString(cursor.getColumnIndex("city_name"));

                ArrayList cityIdList = (ArrayList) cityIdsByProvince.get(provinceId);

                if (cityIdList != null) {
                    cityIdList.add(cityId);

                } else {

                    cityIdList = new ArrayList();
                    cityIdList.add(cityId);

                    cityIdsByProvince.put(provinceId, cityIdList);
                }

                ArrayList cityNameList = (ArrayList) cityNamesByProvince.get(provinceId);

                if (cityNameList != null) {

                    cityNameList.add(cityName);

                } else {

                    cityNameList = new ArrayList();
                    cityNameList.add(cityName);

                    cityNamesByProvince.put(provinceId, cityNameList);
                }
            } while (cursor.moveToNext());
        }

        dbHelper.close();
    }

    /**
     * Builds a fresh id-to-name map from the same sport type query that bindUserInfo uses.
     */
    private void loadTypeNames() {
        typeNameMap = new HashMap();

        Cursor cursor = dbHelper.getFavoriteSportTypes();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int sportTypeId = cursor.getInt(cursor.getColumnIndex("_id"));
                String typeName = cursor.getString(cursor.getColumnIndex("type_name"));

                typeNameMap.put(sportTypeId, typeName);
            } while (cursor.moveToNext());
        }

        dbHelper.close();
    }

    /**
     * Returns the account id and the current follow status to the caller with result code 0. When
     * userInfo has no follow_status yet, 0 is sent.
     */
    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();

        data.putInt("account_id", accountId);

        int concernStatus = userInfo.containsKey("follow_status") ? Integer.parseInt((String) userInfo.get("follow_status")) : 0;

        data.putInt("concern_status", concernStatus);

        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(0, intent);
        finish();
    }

    /**
     * Handles three view ids and ignores the rest.
     */
    @Override
    public void onClick(View paramView) {
        if (paramView == null) {
            return;
        }

        int id = paramView.getId();

        switch (id) {
            // Only in group view: the menu depends on the viewer's and the target's group
            // positions. Viewer 2 adds item 1; viewer above 1 with a target not at 1 adds item 2;
            // viewer above 0 with a target not at 0 adds item 3; the mute item 4 is always added.
            // For example, viewer 2 and target 0 gives items 1, 2 and 4.
            case R.id.circle_action_button: {
                if (viewType == 2) {

                    int currentGroupPosition = groupSession.getGroupPosition();
                    int targetGroupPosition = Integer.parseInt((String) userInfo.get("group_position"));

                    ArrayList actionList = new ArrayList();

                    if (currentGroupPosition == 2) {
                        actionList.add(new ActionMenuItem(1, getString(R.string.action_set_admin), getResources().getColor(R.color.action_normal)));
                    }

                    if (currentGroupPosition > 1 && targetGroupPosition != 1) {
                        actionList.add(new ActionMenuItem(2, getString(R.string.action_set_owner), getResources().getColor(R.color.action_normal)));
                    }

                    if (currentGroupPosition > 0 && targetGroupPosition != 0) {
                        actionList.add(new ActionMenuItem(3, getString(R.string.action_set_member), getResources().getColor(R.color.action_normal)));
                    }

                    actionList.add(new ActionMenuItem(4, getString(R.string.action_set_mute), getResources().getColor(R.color.action_danger)));

                    showActionMenu(actionList);
                }
            }
            break;

            case R.id.user_org_layout:

                // A group_id of 0 opens nothing; any other id is passed to FamousTeamActivity.
                if (dataLoaded) {
                    int groupId = Integer.valueOf((String) userInfo.get("group_id"));

                    if (groupId != 0) {
                        Intent intent = new Intent();
                        Bundle data = new Bundle();

                        data.putInt("group_id", Integer.valueOf((String) userInfo.get("group_id")));
                        intent.putExtras(data);
                        intent.setClass(UserHomePageActivity.this, FamousTeamActivity.class);
                        startActivity(intent);
                    }
                }

                break;

            case R.id.user_topic_layout:

                // Passes the account id and the nickname so MyTopicActivity can show this user's
                // topics.
                if (dataLoaded) {
                    Intent intent = new Intent(UserHomePageActivity.this, MyTopicActivity.class);
                    Bundle data = new Bundle();

                    data.putInt("account_id", accountId);
                    data.putString("nick_name", (String) userInfo.get("nick_name"));
                    intent.putExtras(data);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Order matters here. Extras are read first, with missing ones keeping their defaults of 0.
     * The database helper must exist before the three loaders, and the lookups and views must be
     * ready before the loader thread starts, so bindUserInfo can map ids to names and find its
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_homepage);
        getActionBar().hide();

        Bundle data = getIntent().getExtras();

        if (data != null) {
            if (data.containsKey("account_id")) {
                accountId = data.getInt("account_id");
            }

            if (data.containsKey("view_type")) {
                viewType = data.getInt("view_type");
            }

            if (data.containsKey("view_param")) {
                viewParam = data.getInt("view_param");
            }
        }
        dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
        userSession = new UserDataPreferences(this);
        groupSession = new GroupPreferences(this);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        loadProvinces();
        loadCities();
        loadTypeNames();

        initViews();

        // User data is fetched off the main thread; results come back through handler.
        LoadUserDataThread loadUserDataThread = new LoadUserDataThread(this);
        loadUserDataThread.start();
    }
}
