/*
 * Shows a group's activity ranking in three tabs, walk, run and ride, numbered 0, 1 and 2 in
 * groupType. onCreate wires the views and uses the intent to decide whether the group is the
 * user's own (self rank bar shown) or another one (bar hidden). It then starts a RankListLoadTask
 * thread for the group's type. Each type keeps a podium list, an adapter list, a self-rank map and
 * a Boolean. A tab tap rebinds the cached data when that Boolean is true and otherwise starts
 * another load. bindTopThree fills the header podium and bindSelfRank fills the self rank bar.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.RankingAdapter;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FamousTeamMemberOrderActivity extends BaseActivity
  implements View.OnClickListener
{
  private ListView orderList;
  RankingAdapter orderAdapter;
  private Button backButton;
  private GroupPreferences session;
  private TextView firstTabView;
  private TextView secondTabView;
  private TextView thirdTabView;
  private TextView titleText;
  private RoundImageView selfAvatar;
  /**
   * Avatar URLs are kept so onResume can display the images again after onPause evicts them from
   * the cache. Null means the slot shows the default head.
   */
  private String selfAvatarUrl = null;
  private TextView selfNameText;
  private TextView rankText;
  private TextView motionText;
  private TextView topNameText;
  private RoundImageView topAvatar;
  private String topAvatarUrl = null;
  private TextView topDistanceText;
  private TextView secondNameText;
  private RoundImageView secondAvatar;
  private String secondAvatarUrl = null;
  private TextView secondDistanceText;
  private TextView thirdNameText;
  private RoundImageView thirdAvatar;
  private String thirdAvatarUrl = null;
  private TextView thirdDistanceText;
  private RelativeLayout filterContainer;
  private ImageView arrowImage;
  private LinearLayout filterPanel;
  private RelativeLayout rankBar;
  UserDataPreferences teamProfile;
  /**
   * Per-type data: *RankList feeds the podium, *MotionList feeds the adapter, and *SelfMap feeds
   * the self rank bar. walkLoaded, runLoaded and rideLoaded choose between reuse and reload in
   * onClick.
   */
  ArrayList walkRankList;
  ArrayList walkMotionList;
  ArrayList runRankList;
  ArrayList runMotionList;
  ArrayList rideRankList;
  ArrayList rideMotionList;
  private ArrayList pendingList1;
  private ArrayList pendingList2;
  HashMap walkSelfMap;
  HashMap runSelfMap;
  HashMap rideSelfMap;
  /**
   * Raw counts shown in motionText through formatDistance when a tab is tapped.
   */
  int walkSteps;
  int runSteps;
  int rideSteps;
  private int groupId;
  /**
   * 0, 1 or 2 for walk, run or ride. bindSelfRank reads this field, so onClick sets it before
   * binding.
   */
  private int groupType;
  private View headerView;
  private View listHeaderView;
  Boolean walkLoaded = Boolean.valueOf(false);
  Boolean runLoaded = Boolean.valueOf(false);
  Boolean rideLoaded = Boolean.valueOf(false);
  boolean loaded = false;
  FamousTeamMemberOrderHandler handler;

  /**
   * Maps 0, 1 and 2 to the walk, run and ride titles. Any other value returns null, which setText
   * shows as empty text.
   */
  private String titleForType(int paramInt)
  {
    String str = null;
    switch (paramInt)
    {
    case 0:
      str = getString(R.string.famous_normal_order_last_weak_walk);
      break;
    case 1:
      str = getString(R.string.famous_order_last_weak_run);
      break;
    case 2:
      str = getString(R.string.famous_order_last_wal_ride);
      break;
    default:
      break;
    }
    return str;
  }

  /**
   * Evicts the image-cache entry under key "64", the key that every avatar display in this screen
   * passes. Called from onPause.
   */
  private void logPageView()
  {
    ImageLoader.getInstance().removeFromCache("64");
  }

  /**
   * Each HashMap must hold nick_name, head_url, an Integer account_id and an Integer sex, plus an
   * Integer motion_distance when paramInt is not 0. A shorter list clears the slots it cannot
   * fill: size 0 clears all three, and size 2 fills first and second and clears third. paramInt 0
   * shows motion_distance as-is; 1 or 2 formats it, so 12300 becomes "12.3".
   */
  final void bindTopThree(ArrayList paramArrayList, int paramInt)
  {
    if ((paramArrayList != null) && (paramArrayList.size() >= 1))
    {
      HashMap localHashMap1 = (HashMap)paramArrayList.get(0);
      // String.valueOf prints a missing or null value as the text "null" instead of failing.
      this.topNameText.setText(String.valueOf(localHashMap1.get("nick_name")));
      this.topAvatarUrl = String.valueOf(localHashMap1.get("head_url"));
      ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(localHashMap1.get("head_url")), ImageLoader.tempDir, 720, 480, "64", this.topAvatar);
      // The account id goes to this slot's own listener class; each podium place has a separate
      // one.
      int i = ((Integer)localHashMap1.get("account_id")).intValue();
      this.topAvatar.setOnClickListener(new MemberOrderClickListener(this, i));
      // Sex 1 gets the man border; any other value, including 0, gets the woman border.
      if (((Integer)localHashMap1.get("sex")).intValue() == 1)
        this.topAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      else
        this.topAvatar.setBorderColor(getResources().getColor(R.color.head_border_woman));
      if (paramInt == 0)
        this.topDistanceText.setText(String.valueOf(localHashMap1.get("motion_distance")));
      else
        this.topDistanceText.setText(formatDistance(((Integer)localHashMap1.get("motion_distance")).intValue()));
    }
    else
    {
      // Clearing also drops the click listener and the stored URL, so onResume will not reload an
      // old avatar into an empty slot.
      this.topAvatarUrl = null;
      this.topNameText.setText(getString(R.string.marathondetail_no_data));
      this.topAvatar.setImageResource(R.drawable.default_head);
      this.topAvatar.setOnClickListener(null);
      this.topAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      this.topDistanceText.setText("0");
      this.secondNameText.setText(getString(R.string.marathondetail_no_data));
      this.secondAvatar.setImageResource(R.drawable.default_head);
      this.secondAvatar.setOnClickListener(null);
      this.secondAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      this.secondDistanceText.setText("0");
      this.thirdNameText.setText(getString(R.string.marathondetail_no_data));
      this.thirdAvatar.setImageResource(R.drawable.default_head);
      this.thirdAvatar.setOnClickListener(null);
      this.thirdAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      this.thirdDistanceText.setText("0");
    }
    if ((paramArrayList != null) && (paramArrayList.size() >= 2))
    {
      HashMap localHashMap2 = (HashMap)paramArrayList.get(1);
      this.secondAvatarUrl = String.valueOf(localHashMap2.get("head_url"));
      this.secondNameText.setText(String.valueOf(localHashMap2.get("nick_name")));
      ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(localHashMap2.get("head_url")), ImageLoader.tempDir, 720, 480, "64", this.secondAvatar);
      int j = ((Integer)localHashMap2.get("account_id")).intValue();
      this.secondAvatar.setOnClickListener(new MemberOrderSecondAvatarClickListener(this, j));
      if (((Integer)localHashMap2.get("sex")).intValue() == 1)
        this.secondAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      else
        this.secondAvatar.setBorderColor(getResources().getColor(R.color.head_border_woman));
      if (paramInt == 0)
        this.secondDistanceText.setText(String.valueOf(localHashMap2.get("motion_distance")));
      else
        this.secondDistanceText.setText(formatDistance(((Integer)localHashMap2.get("motion_distance")).intValue()));
    }
    else
    {
      this.secondAvatarUrl = null;
      this.secondNameText.setText(getString(R.string.marathondetail_no_data));
      this.secondAvatar.setImageResource(R.drawable.default_head);
      this.secondAvatar.setOnClickListener(null);
      this.secondAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      this.secondDistanceText.setText("0");
      this.thirdNameText.setText(getString(R.string.marathondetail_no_data));
      this.thirdAvatar.setImageResource(R.drawable.default_head);
      this.thirdAvatar.setOnClickListener(null);
      this.thirdAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      this.thirdDistanceText.setText("0");
    }
    if ((paramArrayList != null) && (paramArrayList.size() >= 3))
    {
      HashMap localHashMap3 = (HashMap)paramArrayList.get(2);
      this.thirdNameText.setText(String.valueOf(localHashMap3.get("nick_name")));
      this.thirdAvatarUrl = String.valueOf(localHashMap3.get("head_url"));
      ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(localHashMap3.get("head_url")), ImageLoader.tempDir, 720, 480, "64", this.thirdAvatar);
      int k = ((Integer)localHashMap3.get("account_id")).intValue();
      this.thirdAvatar.setOnClickListener(new ThirdPlaceMemberHomeListener(this, k));
      if (((Integer)localHashMap3.get("sex")).intValue() == 1)
        this.thirdAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      else
        this.thirdAvatar.setBorderColor(getResources().getColor(R.color.head_border_woman));
      if (paramInt == 0)
        this.thirdDistanceText.setText(String.valueOf(localHashMap3.get("motion_distance")));
      else
        this.thirdDistanceText.setText(formatDistance(((Integer)localHashMap3.get("motion_distance")).intValue()));
    }
    else
    {
      this.thirdAvatarUrl = null;
      this.thirdNameText.setText(getString(R.string.marathondetail_no_data));
      this.thirdAvatar.setImageResource(R.drawable.default_head);
      this.thirdAvatar.setBorderColor(getResources().getColor(R.color.head_border_man));
      this.thirdAvatar.setOnClickListener(null);
      this.thirdDistanceText.setText("0");
    }
  }

  /**
   * Reads this.groupType rather than a parameter, so callers must set groupType first. A non-empty
   * map must contain ranking and, when groupType is not 0, an Integer motion_distance. An empty
   * map, as before a tab's first load, shows the ranking-failed text and a zero value.
   */
  void bindSelfRank(HashMap paramHashMap)
  {
    if (paramHashMap.size() > 0)
    {
      this.rankText.setText(String.format(getString(R.string.famous_order), new Object[] { String.valueOf(paramHashMap.get("ranking")) }));
      // Only this branch makes rankText visible; the empty branch leaves its visibility as it was.
      this.rankText.setVisibility(View.VISIBLE);
      if (this.groupType == 0)
        this.motionText.setText(String.format(getString(R.string.famous_steps), new Object[] { String.valueOf(paramHashMap.get("motion_distance")) }));
      else
        this.motionText.setText(String.format(getString(R.string.famous_run), new Object[] { formatDistance(((Integer)paramHashMap.get("motion_distance")).intValue()) }));
    }
    else
    {
      this.rankText.setText(getString(R.string.challengerank_ranking_failed));
      if (this.groupType == 0)
        this.motionText.setText(getString(R.string.famous_zero_step));
      else if (paramHashMap.get("self_motion_distance") == null)
        this.motionText.setText(getString(R.string.famous_zero_km));
      else
        this.motionText.setText(getString(R.string.famous_zero_km));
    }
  }

  /**
   * Gives the same titles as titleForType for 0, 1 and 2. It is called only for the provisional
   * title in onCreate.
   */
  private String labelForType(int paramInt)
  {
    String str = null;
    switch (paramInt)
    {
    case 0:
      str = getString(R.string.famous_normal_order_last_weak_walk);
      break;
    case 1:
      str = getString(R.string.famous_order_last_weak_run);
      break;
    case 2:
      str = getString(R.string.famous_order_last_wal_ride);
      break;
    default:
      break;
    }
    return str;
  }

  /**
   * Treats the value as thousandths and prints it with two decimals, then drops trailing zeros.
   * 12000 gives "12.00" and then "12"; 12300 gives "12.30" and then "12.3"; 12340 stays "12.34".
   * Zero or a negative value gives "0".
   */
  private String formatDistance(int paramInt)
  {
    String str;
    if (paramInt <= 0)
    {
      str = "0";
    }
    else
    {
      str = String.format("%.2f", new Object[] { Float.valueOf(0.001F * paramInt) });
      int i = str.length();
      if (str.endsWith(".00"))
        str = str.substring(0, i - 3);
      else if (str.endsWith("0"))
        str = str.substring(0, i - 1);
    }
    return str;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.member_order_back_button:
      finish();
      return;
    // Opening the panel disables the list so that taps meant for the panel do not select rows
    // beneath it. Every path that closes the panel re-enables the list.
    case R.id.member_order_title_layout:
      if (this.filterPanel.getVisibility() == View.GONE)
      {
        this.filterPanel.setVisibility(View.VISIBLE);
        this.filterPanel.bringToFront();
        this.orderList.setPressed(false);
        this.orderList.setFocusable(false);
        this.orderList.setEnabled(false);
        this.arrowImage.setImageResource(R.drawable.triangle_left);
        return;
      }
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      return;
    // Each tab sets groupType before bindSelfRank. With the Boolean true, it binds the cached
    // podium, adapter list and self map. Otherwise it starts a RankListLoadTask for this group and
    // type, and bindSelfRank meanwhile shows whatever the self map holds, which is empty before
    // the first load.
    case R.id.member_order_tab_walk:
      this.groupType = 0;
      // The suffix is appended to the formatted count. bindSelfRank below sets motionText again in
      // both of its branches.
      this.motionText.setText(formatDistance(this.walkSteps) + "步");
      if (this.walkLoaded.booleanValue())
      {
        bindTopThree(this.walkRankList, 0);
        this.orderAdapter.setData(this.walkMotionList);
        this.filterPanel.setVisibility(View.GONE);
        this.arrowImage.setImageResource(R.drawable.triangle);
        this.orderList.setPressed(true);
        this.orderList.setFocusable(true);
        this.orderList.setEnabled(true);
        bindSelfRank(this.walkSelfMap);
        this.titleText.setText(getString(R.string.famous_normal_order_last_weak_walk));
        return;
      }
      // On this path the podium and adapter keep the previous tab's data; only the self bar and
      // the title switch at once.
      new Thread(new RankListLoadTask(this, this.groupId, 0)).start();
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      bindSelfRank(this.walkSelfMap);
      this.titleText.setText(getString(R.string.famous_normal_order_last_weak_walk));
      return;
    // Same flow as the walk tab, with type 1 and the run fields.
    case R.id.member_order_tab_run:
      this.groupType = 1;
      this.motionText.setText(formatDistance(this.runSteps) + "步");
      if (this.runLoaded.booleanValue())
      {
        bindTopThree(this.runRankList, 1);
        this.orderAdapter.setData(this.runMotionList);
        this.filterPanel.setVisibility(View.GONE);
        this.arrowImage.setImageResource(R.drawable.triangle);
        this.orderList.setPressed(true);
        this.orderList.setFocusable(true);
        this.orderList.setEnabled(true);
        bindSelfRank(this.runSelfMap);
        this.titleText.setText(getString(R.string.famous_order_last_weak_run));
        return;
      }
      new Thread(new RankListLoadTask(this, this.groupId, 1)).start();
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      bindSelfRank(this.runSelfMap);
      this.titleText.setText(getString(R.string.famous_order_last_weak_run));
      return;
    // Same flow as the walk tab, with type 2 and the ride fields.
    case R.id.member_order_tab_ride:
      this.groupType = 2;
      this.motionText.setText(formatDistance(this.rideSteps) + "步");
      if (this.rideLoaded.booleanValue())
      {
        bindTopThree(this.rideRankList, 2);
        this.orderAdapter.setData(this.rideMotionList);
        this.filterPanel.setVisibility(View.GONE);
        this.arrowImage.setImageResource(R.drawable.triangle);
        this.orderList.setPressed(true);
        this.orderList.setFocusable(true);
        this.orderList.setEnabled(true);
        bindSelfRank(this.rideSelfMap);
        this.titleText.setText(getString(R.string.famous_order_last_wal_ride));
        return;
      }
      new Thread(new RankListLoadTask(this, this.groupId, 2)).start();
      this.filterPanel.setVisibility(View.GONE);
      this.arrowImage.setImageResource(R.drawable.triangle);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      bindSelfRank(this.rideSelfMap);
      this.titleText.setText(getString(R.string.famous_order_last_wal_ride));
      return;
    // The mask case falls out of the switch into the closing lines below. The default case and
    // every tab case return earlier.
    case R.id.member_order_filter_mask:
    }
    this.filterPanel.setVisibility(View.GONE);
    this.arrowImage.setImageResource(R.drawable.triangle);
    this.orderList.setPressed(true);
    this.orderList.setFocusable(true);
    this.orderList.setEnabled(true);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_famous_team_challenge);
    getActionBar().hide();
    // headerView holds the filter mask, not the list header. Taps on it close the panel through
    // onClick.
    this.headerView = findViewById(R.id.member_order_filter_mask);
    this.headerView.setOnClickListener(this);
    // All lists and maps start empty, so a tab tapped before any load binds empty data rather than
    // null.
    this.walkRankList = new ArrayList();
    this.walkMotionList = new ArrayList();
    this.runRankList = new ArrayList();
    this.runMotionList = new ArrayList();
    this.rideRankList = new ArrayList();
    this.rideMotionList = new ArrayList();
    this.pendingList1 = new ArrayList();
    this.pendingList2 = new ArrayList();
    this.walkSelfMap = new HashMap();
    this.runSelfMap = new HashMap();
    this.rideSelfMap = new HashMap();
    this.handler = new FamousTeamMemberOrderHandler(this);
    this.teamProfile = new UserDataPreferences(this);
    this.session = new GroupPreferences(this);
    this.rankBar = ((RelativeLayout)findViewById(R.id.member_order_self_bar));
    this.thirdTabView = ((TextView)findViewById(R.id.member_order_tab_ride));
    this.secondTabView = ((TextView)findViewById(R.id.member_order_tab_run));
    this.firstTabView = ((TextView)findViewById(R.id.member_order_tab_walk));
    this.thirdTabView.setOnClickListener(this);
    this.secondTabView.setOnClickListener(this);
    this.firstTabView.setOnClickListener(this);
    this.motionText = ((TextView)findViewById(R.id.member_order_self_motion));
    this.rankText = ((TextView)findViewById(R.id.member_order_self_rank));
    this.titleText = ((TextView)findViewById(R.id.member_order_title_text));
    // groupType still holds its default 0 here, so this shows the walk title until the title is
    // set again below, once the type is known.
    this.titleText.setText(labelForType(this.groupType));
    this.selfNameText = ((TextView)findViewById(R.id.member_order_self_name));
    this.selfAvatar = ((RoundImageView)findViewById(R.id.member_order_self_avatar));
    this.selfAvatarUrl = this.teamProfile.getHeadPicUrl();
    ImageLoader.getInstance().displayWithPlaceholder(this.teamProfile.getHeadPicUrl(), ImageLoader.tempDir, 720, 480, "64", this.selfAvatar);
    this.selfNameText.setText(this.teamProfile.getNickName());
    // The podium views live in this inflated header rather than in the activity layout, so they
    // are looked up on listHeaderView.
    this.listHeaderView = View.inflate(this, R.layout.view_famous_team_member_order_head, null);
    this.topNameText = ((TextView)this.listHeaderView.findViewById(R.id.order_head_first_name));
    this.topAvatar = ((RoundImageView)this.listHeaderView.findViewById(R.id.order_head_first_avatar));
    this.topDistanceText = ((TextView)this.listHeaderView.findViewById(R.id.order_head_first_distance));
    this.secondNameText = ((TextView)this.listHeaderView.findViewById(R.id.order_head_second_name));
    this.secondAvatar = ((RoundImageView)this.listHeaderView.findViewById(R.id.order_head_second_avatar));
    this.secondDistanceText = ((TextView)this.listHeaderView.findViewById(R.id.order_head_second_distance));
    this.thirdNameText = ((TextView)this.listHeaderView.findViewById(R.id.order_head_third_name));
    this.thirdAvatar = ((RoundImageView)this.listHeaderView.findViewById(R.id.order_head_third_avatar));
    this.thirdDistanceText = ((TextView)this.listHeaderView.findViewById(R.id.order_head_third_distance));
    this.orderList = ((ListView)findViewById(R.id.member_order_list));
    this.backButton = ((Button)findViewById(R.id.member_order_back_button));
    this.filterContainer = ((RelativeLayout)findViewById(R.id.member_order_title_layout));
    this.arrowImage = ((ImageView)findViewById(R.id.member_order_arrow_image));
    this.filterContainer.setOnClickListener(this);
    this.filterPanel = ((LinearLayout)findViewById(R.id.member_order_filter_panel));
    this.backButton.setOnClickListener(this);
    // Added before setAdapter, which older ListView versions require. With the header present,
    // item-click positions count the header as position 0.
    this.orderList.addHeaderView(this.listHeaderView);
    // Registering a listener makes the panel clickable, so taps on its background are consumed and
    // end in the default case instead of passing through.
    this.filterPanel.setOnClickListener(this);
    this.orderAdapter = new RankingAdapter(this);
    this.orderList.setAdapter(this.orderAdapter);
    this.orderList.setOnItemClickListener(new MemberOrderItemClickListener(this));
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      // Bundle.getInt returns 0 for a missing key. A group other than the session's takes its type
      // and id from the extras and hides the self rank bar. The user's own group, or no extras at
      // all, uses the session's values.
      if (localBundle.getInt("group_id") != this.session.getGroupId())
      {
        this.groupType = localBundle.getInt("group_type");
        this.groupId = localBundle.getInt("group_id");
        this.rankBar.setVisibility(View.GONE);
      }
      else
      {
        this.groupType = this.session.getGroupType();
        this.groupId = this.session.getGroupId();
      }
    }
    else
    {
      this.groupType = this.session.getGroupType();
      this.groupId = this.session.getGroupId();
    }
    this.titleText.setText(titleForType(this.groupType));
    this.loaded = true;
    // The first load uses the group's own type as the tab, so a group of type 1 opens on the run
    // ranking.
    new Thread(new RankListLoadTask(this, this.groupId, this.groupType)).start();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    logPageView();
  }

  /**
   * onPause evicted the cached images, so each avatar with a stored URL is displayed again. Slots
   * cleared by bindTopThree hold null and keep the default head.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    this.orderAdapter.notifyDataSetChanged();
    if (this.selfAvatarUrl != null)
      ImageLoader.getInstance().displayWithPlaceholder(this.selfAvatarUrl, ImageLoader.tempDir, 720, 480, "64", this.selfAvatar);
    if (this.topAvatarUrl != null)
      ImageLoader.getInstance().displayWithPlaceholder(this.topAvatarUrl, ImageLoader.tempDir, 720, 480, "64", this.topAvatar);
    if (this.secondAvatarUrl != null)
      ImageLoader.getInstance().displayWithPlaceholder(this.secondAvatarUrl, ImageLoader.tempDir, 720, 480, "64", this.secondAvatar);
    if (this.thirdAvatarUrl != null)
      ImageLoader.getInstance().displayWithPlaceholder(this.thirdAvatarUrl, ImageLoader.tempDir, 720, 480, "64", this.thirdAvatar);
  }
}
