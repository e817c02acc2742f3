/*
 * Shows the members of a group as a list that can switch between one default order and six
 * sport-sorted orders (walk, run and ride, each in two directions). onCreate builds the views,
 * then starts a MemberListLoadTask thread for either the user's own group or a group id passed in
 * the intent. postMessage and postMemberList wrap results into Messages for
 * FamousTeamMemberHandler. For the user's own group, onResume rereads all seven lists from the
 * local SportsDatabaseHelper and shows the one picked by sortType and sortDescending. The filter
 * panel's buttons set those two fields, so the last choice survives a resume.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.adapter.RaceMemberAdapter;
import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;

public class FamousTeamMemberActivity extends BaseActivity
  implements View.OnClickListener
{
  private ListView memberList;
  RaceMemberAdapter memberAdapter;
  GroupPreferences session;
  private RelativeLayout loadingLayout;
  private Button backButton;
  private LinearLayout filterPanel;
  private ImageView arrowImage;
  private View filterMask;
  SportsDatabaseHelper dbHelper;
  /**
   * Selected order: -1 for the default list, otherwise the sport type 1, 2 or 3, which is also
   * passed to queryMembers and used as the adapter mode.
   */
  private int sortType = -1;
  private TextView allRankView;
  private TextView walkAllView;
  private TextView walkRankView;
  private TextView runAllView;
  private TextView runRankView;
  private TextView rideAllView;
  private TextView rideRankView;
  private TextView titleText;
  /**
   * With sortType 1 to 3, picks between the list queried with desc true (the *AllList fields) and
   * the one queried with desc false (the *RankList fields).
   */
  private boolean sortDescending = false;

  // true while the corresponding list has not been queried yet
  private boolean walkAllLoaded = true;
  private boolean walkRankLoaded = true;
  private boolean runAllLoaded = true;
  private boolean runRankLoaded = true;
  private boolean rideAllLoaded = true;
  private boolean rideRankLoaded = true;
  private FamousTeamMemberHandler handler;
  /**
   * Default-order members. initViews allocates it empty, so the sort_all case can bind it before
   * any query has run.
   */
  ArrayList allMembers;
  private ArrayList walkAllList;
  private ArrayList walkRankList;
  private ArrayList runAllList;
  private ArrayList runRankList;
  private ArrayList rideAllList;
  private ArrayList rideRankList;
  /**
   * Group id from the intent extras; it stays 0 when the activity is opened without extras.
   */
  int groupId = 0;
  int groupType = -1;
  private int userLevel;

  /**
   * Maps each row of the sport-filtered cursor into a GroupMember, so a null or empty cursor gives
   * an empty list. The query always uses the session's group id, not the groupId field, and the
   * helper is closed before returning.
   */
  private ArrayList queryMembers(int sportType, boolean desc)
  {
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = this.dbHelper.getCelebrityGroupMembers(this.session.getGroupId(), sportType, desc);
    // moveToFirst returns false for zero rows, which skips the do-while, so the loop never reads
    // from an unpositioned cursor.
    if ((localCursor != null) && (localCursor.moveToFirst()))
      do
      {
        GroupMember localGroupMember = new GroupMember();
        localGroupMember.accountId = localCursor.getInt(localCursor.getColumnIndex("_id"));
        localGroupMember.groupPosition = localCursor.getInt(localCursor.getColumnIndex("group_position"));
        localGroupMember.joinTime = localCursor.getString(localCursor.getColumnIndex("join_time"));
        localGroupMember.nickName = localCursor.getString(localCursor.getColumnIndex("nick_name"));
        localGroupMember.sex = localCursor.getInt(localCursor.getColumnIndex("sex"));
        localGroupMember.headUrl = localCursor.getString(localCursor.getColumnIndex("head_url"));
        localGroupMember.totalWalkStep = localCursor.getInt(localCursor.getColumnIndex("total_walk_step"));
        localGroupMember.totalRunDistance = localCursor.getInt(localCursor.getColumnIndex("total_run_distance"));
        localGroupMember.totalRideDistance = localCursor.getInt(localCursor.getColumnIndex("total_ride_distance"));
        localArrayList.add(localGroupMember);
      }
      while (localCursor.moveToNext());
    // Runs on every path, including a null cursor.
    this.dbHelper.close();
    return localArrayList;
  }

  /**
   * Must run after setContentView. Every list starts empty, so the adapter is never handed null
   * before the first query.
   */
  private void initViews()
  {
    this.walkAllList = new ArrayList();
    this.walkRankList = new ArrayList();
    this.runAllList = new ArrayList();
    this.runRankList = new ArrayList();
    this.rideAllList = new ArrayList();
    this.rideRankList = new ArrayList();
    this.allMembers = new ArrayList();
    this.walkAllView = ((TextView)findViewById(R.id.team_member_sort_walk_down));
    this.walkRankView = ((TextView)findViewById(R.id.team_member_sort_walk_up));
    this.runAllView = ((TextView)findViewById(R.id.team_member_sort_run_down));
    this.runRankView = ((TextView)findViewById(R.id.team_member_sort_run_up));
    this.rideAllView = ((TextView)findViewById(R.id.team_member_sort_ride_down));
    this.rideRankView = ((TextView)findViewById(R.id.team_member_sort_ride_up));
    this.allRankView = ((TextView)findViewById(R.id.team_member_sort_all));
    this.walkAllView.setOnClickListener(this);
    this.walkRankView.setOnClickListener(this);
    this.runAllView.setOnClickListener(this);
    this.runRankView.setOnClickListener(this);
    this.rideAllView.setOnClickListener(this);
    this.rideRankView.setOnClickListener(this);
    this.allRankView.setOnClickListener(this);
    this.titleText = ((TextView)findViewById(R.id.team_member_title_text));
    this.filterMask = findViewById(R.id.team_member_filter_mask);
    this.filterMask.setOnClickListener(this);
    this.memberList = ((ListView)findViewById(R.id.team_member_list));
    // The view kept in loadingLayout is the title bar. Tapping it toggles the filter panel in
    // onClick, and onCreate shows or hides it depending on which group is loaded.
    this.loadingLayout = ((RelativeLayout)findViewById(R.id.team_member_title_layout));
    this.filterPanel = ((LinearLayout)findViewById(R.id.team_member_filter_panel));
    this.backButton = ((Button)findViewById(R.id.team_member_back_button));
    this.arrowImage = ((ImageView)findViewById(R.id.team_member_arrow_image));
    this.backButton.setOnClickListener(this);
    this.loadingLayout.setOnClickListener(this);
    this.memberAdapter = new RaceMemberAdapter(this);
    this.memberList.setAdapter(this.memberAdapter);
    this.memberList.setOnItemClickListener(new FamousTeamMemberItemClickListener(this));
  }

  /**
   * Message.obtain ties the message to the handler, and sendToTarget queues it on the handler's
   * looper. The string therefore reaches the handler on that thread whichever thread calls this,
   * with the what code passed through unchanged.
   */
  void postMessage(int paramInt, String paramString)
  {
    Message localMessage = Message.obtain(this.handler, paramInt);
    localMessage.obj = paramString;
    localMessage.sendToTarget();
  }

  /**
   * Same delivery as postMessage, with a member list as the payload.
   */
  void postMemberList(int paramInt, ArrayList paramArrayList)
  {
    Message localMessage = Message.obtain(this.handler, paramInt);
    localMessage.obj = paramArrayList;
    localMessage.sendToTarget();
  }

  /**
   * Same row mapping as queryMembers, but from the group query that takes no sport or direction. A
   * null or empty cursor yields an empty list.
   */
  final ArrayList queryAllMembers()
  {
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = this.dbHelper.getCelebrityGroupMembersByPosition(this.session.getGroupId());
    if ((localCursor != null) && (localCursor.moveToFirst()))
      do
      {
        GroupMember localGroupMember = new GroupMember();
        localGroupMember.accountId = localCursor.getInt(localCursor.getColumnIndex("_id"));
        localGroupMember.groupPosition = localCursor.getInt(localCursor.getColumnIndex("group_position"));
        localGroupMember.joinTime = localCursor.getString(localCursor.getColumnIndex("join_time"));
        localGroupMember.nickName = localCursor.getString(localCursor.getColumnIndex("nick_name"));
        localGroupMember.sex = localCursor.getInt(localCursor.getColumnIndex("sex"));
        localGroupMember.headUrl = localCursor.getString(localCursor.getColumnIndex("head_url"));
        localGroupMember.totalWalkStep = localCursor.getInt(localCursor.getColumnIndex("total_walk_step"));
        localGroupMember.totalRunDistance = localCursor.getInt(localCursor.getColumnIndex("total_run_distance"));
        localGroupMember.totalRideDistance = localCursor.getInt(localCursor.getColumnIndex("total_ride_distance"));
        localArrayList.add(localGroupMember);
      }
      while (localCursor.moveToNext());
    this.dbHelper.close();
    return localArrayList;
  }

  /**
   * Runs all seven queries synchronously on the caller's thread, then rebinds the adapter to the
   * list that matches sortType and sortDescending. It does not clear the one-shot flags checked in
   * onClick, so the first tap on each sort button still queries again.
   */
  private void refreshList()
  {
    this.allMembers = queryAllMembers();
    this.walkAllList = queryMembers(1, true);
    this.walkRankList = queryMembers(1, false);
    this.runAllList = queryMembers(2, true);
    this.runRankList = queryMembers(2, false);
    this.rideAllList = queryMembers(3, true);
    this.rideRankList = queryMembers(3, false);
    // The default order uses adapter mode 1 + group type: group type 0 gives mode 1, and group
    // type 2 gives mode 3. The sport orders use the sport type itself as the mode.
    if (this.sortType == -1)
      this.memberAdapter.setData(this.allMembers, 1 + this.session.getGroupType());
    if (this.sortType == 1)
    {
      if (this.sortDescending)
        this.memberAdapter.setData(this.walkAllList, 1);
      else
        this.memberAdapter.setData(this.walkRankList, 1);
    }
    if (this.sortType == 2)
    {
      if (this.sortDescending)
        this.memberAdapter.setData(this.runAllList, 2);
      else
        this.memberAdapter.setData(this.runRankList, 2);
    }
    if (this.sortType == 3)
    {
      if (this.sortDescending)
        this.memberAdapter.setData(this.rideAllList, 3);
      else
        this.memberAdapter.setData(this.rideRankList, 3);
    }
  }

  /**
   * Called from onPause, so the cached image under this key is evicted each time the screen leaves
   * the foreground.
   */
  private void logPageView()
  {
    ImageLoader.getInstance().removeFromCache("58");
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.team_member_back_button:
      finish();
      return;
    // Tapping the title toggles the panel. bringToFront keeps the panel above the list, and the
    // arrow image tracks whether it is open or closed.
    case R.id.team_member_title_layout:
      if (this.filterPanel.getVisibility() == View.GONE)
      {
        this.filterPanel.setVisibility(View.VISIBLE);
        this.filterPanel.bringToFront();
        this.arrowImage.setImageResource(R.drawable.triangle_left);
        return;
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      return;
    case R.id.team_member_sort_all:
      this.sortType = -1;
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.memberAdapter.setData(this.allMembers, 1 + this.session.getGroupType());
      this.titleText.setText(getString(R.string.famous_normal_order));
      return;
    // Each sort case records sortType and sortDescending for refreshList and queries its list only
    // while its flag is still true. It then closes the panel and binds the list. Example: the
    // first tap on walk_down clears walkAllLoaded and queries sport 1 with desc true, and later
    // taps reuse walkAllList.
    case R.id.team_member_sort_walk_down:
      this.sortType = 1;
      this.sortDescending = true;
      if (this.walkAllLoaded)
      {
        this.walkAllLoaded = false;
        this.walkAllList = queryMembers(1, true);
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.memberAdapter.setData(this.walkAllList, 1);
      this.titleText.setText(getString(R.string.famous_history_walk_down));
      return;
    case R.id.team_member_sort_walk_up:
      this.sortType = 1;
      this.sortDescending = false;
      if (this.walkRankLoaded)
      {
        this.walkRankLoaded = false;
        this.walkRankList = queryMembers(1, false);
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.memberAdapter.setData(this.walkRankList, 1);
      this.titleText.setText(getString(R.string.famous_history_walk_up));
      return;
    case R.id.team_member_sort_run_down:
      this.sortType = 2;
      this.sortDescending = true;
      if (this.runAllLoaded)
      {
        this.runAllLoaded = false;
        this.runAllList = queryMembers(2, true);
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.memberAdapter.setData(this.runAllList, 2);
      this.titleText.setText(getString(R.string.famous_history_run_down));
      return;
    case R.id.team_member_sort_run_up:
      this.sortType = 2;
      this.sortDescending = false;
      if (this.runRankLoaded)
      {
        this.runRankLoaded = false;
        this.runRankList = queryMembers(2, false);
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.memberAdapter.setData(this.runRankList, 2);
      this.titleText.setText(getString(R.string.famous_history_run_up));
      return;
    case R.id.team_member_sort_ride_down:
      this.sortType = 3;
      this.sortDescending = true;
      if (this.rideAllLoaded)
      {
        this.rideAllLoaded = false;
        this.rideAllList = queryMembers(3, true);
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.memberAdapter.setData(this.rideAllList, 3);
      this.titleText.setText(getString(R.string.famous_history_cycle_down));
      return;
    case R.id.team_member_sort_ride_up:
      this.sortType = 3;
      this.sortDescending = false;
      if (this.rideRankLoaded)
      {
        this.rideRankLoaded = false;
        this.rideRankList = queryMembers(3, false);
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.memberAdapter.setData(this.rideRankList, 3);
      this.titleText.setText(getString(R.string.famous_history_cycle_up));
      return;
    // The mask case has no body and no return, so it falls out of the switch into the two lines
    // that close the panel. Every other case returns first.
    case R.id.team_member_filter_mask:
    }
    this.filterPanel.setVisibility(View.GONE);
    this.arrowImage.setImageResource(R.drawable.triangle);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getActionBar().hide();
    setContentView(R.layout.activity_famous_team_member);
    // Created before initViews and before any load, since queryMembers, queryAllMembers and
    // refreshList all read it.
    this.dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
    // Must exist before any load thread starts, because postMessage and postMemberList target it.
    this.handler = new FamousTeamMemberHandler(this);
    this.session = new GroupPreferences(this);
    this.userLevel = this.session.getGroupPosition();
    initViews();
    Bundle localBundle = getIntent().getExtras();
    // No extras: load the signed-in user's group and show the title layout.
    if (localBundle == null)
    {
      this.loadingLayout.setVisibility(View.VISIBLE);
      new Thread(new MemberListLoadTask(this, this.session.getGroupId())).start();
    }
    else
    {
      // Both extras must be present as Integer values; the cast and unboxing have no fallback for
      // a missing key.
      this.groupId = ((Integer)localBundle.get("group_id")).intValue();
      this.groupType = ((Integer)localBundle.get("group_type")).intValue();
      // Own group: load by the session id and leave the title layout as it is. Another group: hide
      // the title layout, which also removes the tap target that opens the filter panel.
      if (this.groupId == this.session.getGroupId())
      {
        new Thread(new MemberListLoadTask(this, this.session.getGroupId())).start();
      }
      else
      {
        this.loadingLayout.setVisibility(View.GONE);
        new Thread(new MemberListLoadTask(this, this.groupId)).start();
      }
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    logPageView();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Only the user's own group is reread from the local database. For another group, the list
    // comes from the load task started in onCreate.
    if (getIntent().getExtras() == null)
      refreshList();
    else if (this.groupId == this.session.getGroupId())
      refreshList();
    this.memberAdapter.notifyDataSetChanged();
  }
}
