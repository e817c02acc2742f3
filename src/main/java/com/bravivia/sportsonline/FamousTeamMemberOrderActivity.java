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

/**
 * Group ranking screen: a podium for the top three, the user's own rank bar, and a list,
 * switchable between walk (0), run (1) and ride (2). Data arrives from RankListLoadTask through
 * the handler.
 */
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
  int walkSteps;
  int runSteps;
  int rideSteps;
  private int groupId;
  private int groupType;
  private View headerView;
  private View listHeaderView;
  /**
   * Set once a sport's lists have been delivered. Until then a filter tap starts a new load thread
   * instead of binding cached data.
   */
  Boolean walkLoaded = Boolean.valueOf(false);
  Boolean runLoaded = Boolean.valueOf(false);
  Boolean rideLoaded = Boolean.valueOf(false);
  boolean loaded = false;
  FamousTeamMemberOrderHandler handler;

  /**
   * Maps group type 0 to 2 to its title string. Any other value returns null.
   */
  private String titleForType(int paramInt)
  {
    String str = null;
    switch (paramInt)
    {
    case 0:
      str = getString(2131166678);
      break;
    case 1:
      str = getString(2131166679);
      break;
    case 2:
      str = getString(2131166680);
      break;
    default:
      break;
    }
    return str;
  }

  /**
   * Drops cached images under the "64" key, the same key the avatar loads in this screen use.
   */
  private void logPageView()
  {
    ImageLoader.getInstance().removeFromCache("64");
  }

  /**
   * Fills the podium from the first three ranked rows. Each row needs nick_name, head_url, an
   * Integer account_id and sex, and for types other than 0 an Integer motion_distance, or the cast
   * throws. type 0 shows motion_distance as is (steps); other types go through formatDistance.
   */
  final void bindTopThree(ArrayList paramArrayList, int paramInt)
  {
    if ((paramArrayList != null) && (paramArrayList.size() >= 1))
    {
      HashMap localHashMap1 = (HashMap)paramArrayList.get(0);
      this.topNameText.setText(String.valueOf(localHashMap1.get("nick_name")));
      this.topAvatarUrl = String.valueOf(localHashMap1.get("head_url"));
      ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(localHashMap1.get("head_url")), ImageLoader.tempDir, 720, 480, "64", this.topAvatar);
      int i = ((Integer)localHashMap1.get("account_id")).intValue();
      this.topAvatar.setOnClickListener(new MemberOrderClickListener(this, i));
      // sex 1 uses one border color; any other value uses the second.
      if (((Integer)localHashMap1.get("sex")).intValue() == 1)
        this.topAvatar.setBorderColor(getResources().getColor(2131230738));
      else
        this.topAvatar.setBorderColor(getResources().getColor(2131230737));
      if (paramInt == 0)
        this.topDistanceText.setText(String.valueOf(localHashMap1.get("motion_distance")));
      else
        this.topDistanceText.setText(formatDistance(((Integer)localHashMap1.get("motion_distance")).intValue()));
    }
    else
    {
      this.topAvatarUrl = null;
      this.topNameText.setText(getString(2131165545));
      this.topAvatar.setImageResource(2130837807);
      this.topAvatar.setOnClickListener(null);
      this.topAvatar.setBorderColor(getResources().getColor(2131230738));
      this.topDistanceText.setText("0");
      this.secondNameText.setText(getString(2131165545));
      this.secondAvatar.setImageResource(2130837807);
      this.secondAvatar.setOnClickListener(null);
      this.secondAvatar.setBorderColor(getResources().getColor(2131230738));
      this.secondDistanceText.setText("0");
      this.thirdNameText.setText(getString(2131165545));
      this.thirdAvatar.setImageResource(2130837807);
      this.thirdAvatar.setOnClickListener(null);
      this.thirdAvatar.setBorderColor(getResources().getColor(2131230738));
      this.thirdDistanceText.setText("0");
    }
    if ((paramArrayList != null) && (paramArrayList.size() >= 2))
    {
      HashMap localHashMap2 = (HashMap)paramArrayList.get(1);
      this.secondAvatarUrl = String.valueOf(localHashMap2.get("head_url"));
      this.secondNameText.setText(String.valueOf(localHashMap2.get("nick_name")));
      ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(localHashMap2.get("head_url")), ImageLoader.tempDir, 720, 480, "64", this.secondAvatar);
      int j = ((Integer)localHashMap2.get("account_id")).intValue();
      this.secondAvatar.setOnClickListener(new MemberOrderClickListener2(this, j));
      if (((Integer)localHashMap2.get("sex")).intValue() == 1)
        this.secondAvatar.setBorderColor(getResources().getColor(2131230738));
      else
        this.secondAvatar.setBorderColor(getResources().getColor(2131230737));
      if (paramInt == 0)
        this.secondDistanceText.setText(String.valueOf(localHashMap2.get("motion_distance")));
      else
        this.secondDistanceText.setText(formatDistance(((Integer)localHashMap2.get("motion_distance")).intValue()));
    }
    else
    {
      this.secondAvatarUrl = null;
      this.secondNameText.setText(getString(2131165545));
      this.secondAvatar.setImageResource(2130837807);
      this.secondAvatar.setOnClickListener(null);
      this.secondAvatar.setBorderColor(getResources().getColor(2131230738));
      this.secondDistanceText.setText("0");
      this.thirdNameText.setText(getString(2131165545));
      this.thirdAvatar.setImageResource(2130837807);
      this.thirdAvatar.setOnClickListener(null);
      this.thirdAvatar.setBorderColor(getResources().getColor(2131230738));
      this.thirdDistanceText.setText("0");
    }
    if ((paramArrayList != null) && (paramArrayList.size() >= 3))
    {
      HashMap localHashMap3 = (HashMap)paramArrayList.get(2);
      this.thirdNameText.setText(String.valueOf(localHashMap3.get("nick_name")));
      this.thirdAvatarUrl = String.valueOf(localHashMap3.get("head_url"));
      ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(localHashMap3.get("head_url")), ImageLoader.tempDir, 720, 480, "64", this.thirdAvatar);
      int k = ((Integer)localHashMap3.get("account_id")).intValue();
      this.thirdAvatar.setOnClickListener(new MemberOrderClickListener3(this, k));
      if (((Integer)localHashMap3.get("sex")).intValue() == 1)
        this.thirdAvatar.setBorderColor(getResources().getColor(2131230738));
      else
        this.thirdAvatar.setBorderColor(getResources().getColor(2131230737));
      if (paramInt == 0)
        this.thirdDistanceText.setText(String.valueOf(localHashMap3.get("motion_distance")));
      else
        this.thirdDistanceText.setText(formatDistance(((Integer)localHashMap3.get("motion_distance")).intValue()));
    }
    else
    {
      this.thirdAvatarUrl = null;
      this.thirdNameText.setText(getString(2131165545));
      this.thirdAvatar.setImageResource(2130837807);
      this.thirdAvatar.setBorderColor(getResources().getColor(2131230738));
      this.thirdAvatar.setOnClickListener(null);
      this.thirdDistanceText.setText("0");
    }
  }

  /**
   * Shows the user's rank and total from the self map. An empty map means the user has no rank for
   * this sport. Group type 0 shows motion_distance raw; other types format it as a distance.
   */
  void bindSelfRank(HashMap paramHashMap)
  {
    if (paramHashMap.size() > 0)
    {
      this.rankText.setText(String.format(getString(2131166708), new Object[] { String.valueOf(paramHashMap.get("ranking")) }));
      this.rankText.setVisibility(0);
      if (this.groupType == 0)
        this.motionText.setText(String.format(getString(2131166705), new Object[] { String.valueOf(paramHashMap.get("motion_distance")) }));
      else
        this.motionText.setText(String.format(getString(2131166706), new Object[] { formatDistance(((Integer)paramHashMap.get("motion_distance")).intValue()) }));
    }
    else
    {
      this.rankText.setText(getString(2131165540));
      if (this.groupType == 0)
        this.motionText.setText(getString(2131166709));
      else if (paramHashMap.get("self_motion_distance") == null)
        this.motionText.setText(getString(2131166710));
      else
        this.motionText.setText(getString(2131166710));
    }
  }

  private String labelForType(int paramInt)
  {
    String str = null;
    switch (paramInt)
    {
    case 0:
      str = getString(2131166678);
      break;
    case 1:
      str = getString(2131166679);
      break;
    case 2:
      str = getString(2131166680);
      break;
    default:
      break;
    }
    return str;
  }

  /**
   * Turns a meter count into a kilometre string with at most two decimals, trailing zeros trimmed.
   * For example 1500 gives "1.50", then "1.5"; 2000 gives "2.00", then "2"; 1234 gives "1.23".
   * Zero or negative gives "0". String.format uses the default locale, so the decimal separator
   * may be a comma, and then the ".00" check does not match.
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
    case 2131362066:
      finish();
      return;
    case 2131362067:
      if (this.filterPanel.getVisibility() == 8)
      {
        this.filterPanel.setVisibility(0);
        this.filterPanel.bringToFront();
        // The list is disabled while the panel is open so taps cannot reach rows under the
        // overlay; every path that closes the panel re-enables it.
        this.orderList.setPressed(false);
        this.orderList.setFocusable(false);
        this.orderList.setEnabled(false);
        this.arrowImage.setImageResource(2130838247);
        return;
      }
      this.filterPanel.setVisibility(8);
      this.arrowImage.setImageResource(2130838246);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      return;
    case 2131362071:
      this.groupType = 0;
      // Sets a provisional text from the stored totals with the "步" (steps) suffix; bindSelfRank
      // further down replaces it.
      this.motionText.setText(formatDistance(this.walkSteps) + "步");
      if (this.walkLoaded.booleanValue())
      {
        bindTopThree(this.walkRankList, 0);
        this.orderAdapter.setData(this.walkMotionList);
        this.filterPanel.setVisibility(8);
        this.arrowImage.setImageResource(2130838246);
        this.orderList.setPressed(true);
        this.orderList.setFocusable(true);
        this.orderList.setEnabled(true);
        bindSelfRank(this.walkSelfMap);
        this.titleText.setText(getString(2131166678));
        return;
      }
      // When the data is not loaded yet, the self rank is bound from the still-empty map, which
      // shows the "no rank" text until the handler delivers results.
      new Thread(new RankListLoadTask(this, this.groupId, 0)).start();
      this.filterPanel.setVisibility(8);
      this.arrowImage.setImageResource(2130838246);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      bindSelfRank(this.walkSelfMap);
      this.titleText.setText(getString(2131166678));
      return;
    case 2131362072:
      this.groupType = 1;
      this.motionText.setText(formatDistance(this.runSteps) + "步");
      if (this.runLoaded.booleanValue())
      {
        bindTopThree(this.runRankList, 1);
        this.orderAdapter.setData(this.runMotionList);
        this.filterPanel.setVisibility(8);
        this.arrowImage.setImageResource(2130838246);
        this.orderList.setPressed(true);
        this.orderList.setFocusable(true);
        this.orderList.setEnabled(true);
        bindSelfRank(this.runSelfMap);
        this.titleText.setText(getString(2131166679));
        return;
      }
      new Thread(new RankListLoadTask(this, this.groupId, 1)).start();
      this.filterPanel.setVisibility(8);
      this.arrowImage.setImageResource(2130838246);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      bindSelfRank(this.runSelfMap);
      this.titleText.setText(getString(2131166679));
      return;
    case 2131362073:
      this.groupType = 2;
      this.motionText.setText(formatDistance(this.rideSteps) + "步");
      if (this.rideLoaded.booleanValue())
      {
        bindTopThree(this.rideRankList, 2);
        this.orderAdapter.setData(this.rideMotionList);
        this.filterPanel.setVisibility(8);
        this.arrowImage.setImageResource(2130838246);
        this.orderList.setPressed(true);
        this.orderList.setFocusable(true);
        this.orderList.setEnabled(true);
        bindSelfRank(this.rideSelfMap);
        this.titleText.setText(getString(2131166680));
        return;
      }
      new Thread(new RankListLoadTask(this, this.groupId, 2)).start();
      this.filterPanel.setVisibility(8);
      this.arrowImage.setImageResource(2130838246);
      this.orderList.setPressed(true);
      this.orderList.setFocusable(true);
      this.orderList.setEnabled(true);
      bindSelfRank(this.rideSelfMap);
      this.titleText.setText(getString(2131166680));
      return;
    // The header view and the filter panel both fall through to the shared close below.
    case 2131362074:
    }
    this.filterPanel.setVisibility(8);
    this.arrowImage.setImageResource(2130838246);
    this.orderList.setPressed(true);
    this.orderList.setFocusable(true);
    this.orderList.setEnabled(true);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903080);
    getActionBar().hide();
    this.headerView = findViewById(2131362074);
    this.headerView.setOnClickListener(this);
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
    this.rankBar = ((RelativeLayout)findViewById(2131362075));
    this.thirdTabView = ((TextView)findViewById(2131362073));
    this.secondTabView = ((TextView)findViewById(2131362072));
    this.firstTabView = ((TextView)findViewById(2131362071));
    this.thirdTabView.setOnClickListener(this);
    this.secondTabView.setOnClickListener(this);
    this.firstTabView.setOnClickListener(this);
    this.motionText = ((TextView)findViewById(2131362078));
    this.rankText = ((TextView)findViewById(2131362077));
    this.titleText = ((TextView)findViewById(2131362068));
    // groupType is still 0 here, so this title is provisional; it is set again below once
    // groupType is known.
    this.titleText.setText(labelForType(this.groupType));
    this.selfNameText = ((TextView)findViewById(2131362079));
    this.selfAvatar = ((RoundImageView)findViewById(2131362076));
    this.selfAvatarUrl = this.teamProfile.getHeadPicUrl();
    ImageLoader.getInstance().displayWithPlaceholder(this.teamProfile.getHeadPicUrl(), ImageLoader.tempDir, 720, 480, "64", this.selfAvatar);
    this.selfNameText.setText(this.teamProfile.getNickName());
    this.listHeaderView = View.inflate(this, 2130903312, null);
    this.topNameText = ((TextView)this.listHeaderView.findViewById(2131363947));
    this.topAvatar = ((RoundImageView)this.listHeaderView.findViewById(2131363948));
    this.topDistanceText = ((TextView)this.listHeaderView.findViewById(2131363949));
    this.secondNameText = ((TextView)this.listHeaderView.findViewById(2131363944));
    this.secondAvatar = ((RoundImageView)this.listHeaderView.findViewById(2131363945));
    this.secondDistanceText = ((TextView)this.listHeaderView.findViewById(2131363946));
    this.thirdNameText = ((TextView)this.listHeaderView.findViewById(2131363950));
    this.thirdAvatar = ((RoundImageView)this.listHeaderView.findViewById(2131363951));
    this.thirdDistanceText = ((TextView)this.listHeaderView.findViewById(2131363952));
    this.orderList = ((ListView)findViewById(2131362080));
    this.backButton = ((Button)findViewById(2131362066));
    this.filterContainer = ((RelativeLayout)findViewById(2131362067));
    this.arrowImage = ((ImageView)findViewById(2131362069));
    this.filterContainer.setOnClickListener(this);
    this.filterPanel = ((LinearLayout)findViewById(2131362070));
    this.backButton.setOnClickListener(this);
    // The header must be added before setAdapter; on older platform versions adding it afterwards
    // throws.
    this.orderList.addHeaderView(this.listHeaderView);
    this.filterPanel.setOnClickListener(this);
    this.orderAdapter = new RankingAdapter(this);
    this.orderList.setAdapter(this.orderAdapter);
    this.orderList.setOnItemClickListener(new MemberOrderItemClickListener(this));
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      // For another group the user's own rank bar is hidden, since the user has no entry in that
      // group.
      if (localBundle.getInt("group_id") != this.session.getGroupId())
      {
        this.groupType = localBundle.getInt("group_type");
        this.groupId = localBundle.getInt("group_id");
        this.rankBar.setVisibility(8);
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
    // Marks that the initial load has started for the current group type.
    this.loaded = true;
    new Thread(new RankListLoadTask(this, this.groupId, this.groupType)).start();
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
    this.orderAdapter.notifyDataSetChanged();
    // Reloads avatars on every resume because onPause cleared them from the image cache. A null
    // URL means that slot was never filled.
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
