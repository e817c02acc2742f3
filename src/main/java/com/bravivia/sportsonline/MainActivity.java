/*
 * Start-up splash screen that wipes per-user caches, reads the stored version of each reference
 * data set from the database, starts DataUpdateThread and schedules DelayedRefreshTask two seconds
 * later. doAfterEnterApp is the gate that moves on. It acts only when isInit and isUpdate are both
 * true, and at most once per activity instance. It then either starts LoginSyncTask with the saved
 * account or goes straight to toNextForm. toNextForm resets the update flags and opens the guide
 * pages once per new app version, otherwise the hall screen, and finishes this activity in both
 * cases.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.LeadingPreferences;
import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.RefreshDataPreferences;
import com.bravivia.sportsonline.account.UpdatePreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util.AppUtil;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.Timer;

public class MainActivity extends BaseActivity {

    //图片的布局文件
    RelativeLayout spLayout;

    UiMessageHandler h = new UiMessageHandler(this);
    SportsDatabaseHelper dbHelper = null;
    UpdatePreferences updateHelper = null;
    LoginPreferences accountHelper = null;
    UserDataPreferences userDataHelper = null;
    MotionDataPreferences motionDataHelper = null;
    GroupPreferences groupHelper = null;
    /**
     * isInit and isUpdate are the two readiness flags doAfterEnterApp waits for. Each isLoadX and
     * xVer pair below holds one data set's loaded state and stored version.
     */
    boolean isInit = false;

    boolean isLoadPartyCity = false;
    int partyCityVer = 0;

    boolean isLoadBirthCity = false;
    int birthCityVer = 0;
    boolean isNeedUpdateBirthCity = false;

    boolean isLoadCoachProject = false;
    int coachProjectVer = 0;

    boolean isLoadSparringProject = false;
    int sparringProjectVer = 0;

    boolean isLoadBusinessBigType = false;
    int businessBigTypeVer = 0;

    boolean isLoadLikeSport = false;
    int likeSportVer = 0;

    boolean isLoadCircleTypeList = false;
    int circleTypeListVer = 0;

    boolean isLoadCircleList = false;
    int circleListVer = 0;

    boolean isLoadMedalList = false;
    int medalListVer = 0;

    boolean isNeedUpdateSysInfo = false;

    /* 自动登录所用到的一些变量 */
    boolean isReLoadActivityPage = false;
    /**
     * Set to true before branching and never reset by clearAllUpdateFlag, so every later call to
     * doAfterEnterApp returns at once.
     */
    private boolean isGoLogin = false;
    boolean isUpdate = false;

    private LeadingPreferences leadingPreferenceHelper;//是否是第一次进入此应用

    final void doAfterEnterApp()
    {
        // Example: with isInit true and isUpdate false, the call does nothing. A later call, made
        // after isUpdate becomes true, proceeds. A true isReLoadActivityPage also blocks it.
        if (!isReLoadActivityPage && isInit && isUpdate && !isGoLogin)
        {
            isGoLogin = true;

            //取账号信息
            String account = accountHelper.getUsername();
            String password = accountHelper.getPassword();

            // If either saved value is empty there is nothing to log in with, so it moves on
            // without a login attempt.
            if (account.isEmpty() || password.isEmpty())
            {
                this.toNextForm();
            }
            else
            {
                //登陆
                new LoginSyncTask(this).start();
            }
        }
    }
    /**
     * Leaves the version numbers, isGoLogin and isReLoadActivityPage untouched.
     */
    private void clearAllUpdateFlag()
    {
        isInit = false;
        isUpdate = false;
        isLoadPartyCity = false;
        isLoadCoachProject = false;
        isLoadSparringProject = false;
        isLoadBusinessBigType = false;
        isLoadLikeSport = false;
        isLoadCircleTypeList = false;
        isLoadCircleList = false;
        isNeedUpdateSysInfo = false;
        isLoadMedalList = false;
        isLoadBirthCity = false;
        isNeedUpdateBirthCity = false;
    }

    /* 跳转到下一界面 */
    final void toNextForm()
    {
        clearAllUpdateFlag();

        // The current version code is saved right after the check, so the guide pages show only on
        // the first start after the version changes.
        if (leadingPreferenceHelper.isVersionChanged(AppUtil.getVersionCode(MainActivity.this)))
        {
            leadingPreferenceHelper.saveLastShowVersion(AppUtil.getVersionCode(MainActivity.this));
            Intent intent = new Intent(MainActivity.this,ViewpageActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            //进入主界面
            Intent intent = new Intent(MainActivity.this,HallActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /* 检测升级 */
    private void isUpdate()
    {
        // A null or empty cursor leaves every version at 0. Both branches clear the load flags.
        Cursor cursor = dbHelper.getUpdateVersion();
        if (cursor != null && cursor.moveToFirst())
        {
            //获取各个数据版本版本
            partyCityVer = cursor.getInt(cursor.getColumnIndex("city_version"));
            isLoadPartyCity = false;
            birthCityVer = cursor.getInt(cursor.getColumnIndex("birth_city_version"));//出生城市
            isNeedUpdateBirthCity=false;
            isLoadBirthCity=false;
            coachProjectVer = cursor.getInt(cursor.getColumnIndex("coach_project_version"));
            isLoadCoachProject = false;
            sparringProjectVer = cursor.getInt(cursor.getColumnIndex("sparring_project_version"));
            isLoadSparringProject = false;
            businessBigTypeVer = cursor.getInt(cursor.getColumnIndex("venue_business_version"));
            isLoadBusinessBigType = false;
            likeSportVer = cursor.getInt(cursor.getColumnIndex("favorite_sport_version"));
            isLoadLikeSport = false;
            circleTypeListVer = cursor.getInt(cursor.getColumnIndex("circle_type_version"));
            isLoadCircleTypeList = false;
            circleListVer = cursor.getInt(cursor.getColumnIndex("circle_version"));
            isLoadCircleList = false;
            medalListVer = cursor.getInt(cursor.getColumnIndex("medal_version"));
            isLoadMedalList = false;
            isNeedUpdateSysInfo = false;
        }
        else
        {
            partyCityVer = 0;
            isLoadPartyCity = false;
            birthCityVer = 0;
            isLoadBirthCity = false;
            isNeedUpdateBirthCity=false;
            coachProjectVer = 0;
            isLoadCoachProject = false;
            sparringProjectVer = 0;
            isLoadSparringProject = false;
            businessBigTypeVer = 0;
            isLoadBusinessBigType = false;
            likeSportVer = 0;
            isLoadLikeSport = false;
            circleTypeListVer = 0;
            isLoadCircleTypeList = false;
            circleListVer = 0;
            isLoadCircleList = false;
            medalListVer = 0;
            isLoadMedalList = false;
        }
        isUpdate = false;

        // The versions are copied into fields before the helper is closed. DataUpdateThread is
        // started afterwards and is given this activity.
        dbHelper.close();

        new DataUpdateThread(this).start();

    }


    final void showExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout builderView = (LinearLayout)inflater.inflate(R.layout.input_message_dialog_layout, null);
        TextView text = (TextView) builderView.findViewById(R.id.input_message_textview);
        text.setText(this.getString(R.string.is_exit_app));
        builder.setView(builderView);
        builder.setPositiveButton(this.getString(R.string.yes_dialog_label), new ConfirmDialogClickListener(this));
        // A null negative listener only dismisses the dialog.
        builder.setNegativeButton(this.getString(R.string.no_dialog_label), null);

        builder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //去掉标题头
        setContentView(R.layout.remen);
        this.getActionBar().hide();

        // Flags are cleared before isUpdate() starts the update thread, so no stale true value can
        // let doAfterEnterApp proceed early.
        clearAllUpdateFlag();

        leadingPreferenceHelper = new LeadingPreferences(this);
        updateHelper = new UpdatePreferences(this);
        userDataHelper = new UserDataPreferences(this);
        // User data, group data and every refresh time are wiped on each start.
        userDataHelper.clearUserData();
        accountHelper = new LoginPreferences(this);
        motionDataHelper = new MotionDataPreferences(this);
        groupHelper = new GroupPreferences(this);
        groupHelper.clear();


        /* 将用户刷新鞋信息置空 */
        RefreshDataPreferences refreshDataHelper = new RefreshDataPreferences(this);
        refreshDataHelper.clearAllRefreshTimes();

        // Opens the same database name and version 11 as LoginActivity.
        dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);

        isUpdate();

        spLayout = (RelativeLayout)findViewById(R.id.start_bannel);
        spLayout.setBackgroundResource(R.drawable.startpage);

        //2s后执行一次
        Timer timer = new Timer();
        // java.util.Timer runs DelayedRefreshTask once, after 2000 ms, on the timer's own
        // background thread, not on the UI thread.
        timer.schedule(new DelayedRefreshTask(this), 2 * 1000);
    }

}
