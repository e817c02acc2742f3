/*
 * Screen for managing one post. It shows the author's avatar, nickname with role icons, address,
 * exercise days and report count, shows the title with one icon per entry of a given list, and
 * offers eight toggle buttons for rule, lock, top, essence, recommend, hot, original and help
 * states. onCreate collects the toggle buttons and then starts PostManageLoader with this
 * activity; the bind methods read their values from postData. bindTitleAndIcons selects each
 * button whose tag matches a title icon and records the first selection snapshot. statusModified
 * compares current selections with that snapshot, both to ask before discarding on back and to
 * fill a map of changed status keys. The avatar is loaded under cache key "32", removed from the
 * cache in onStop and loaded again in onResume when isNeedLoadAvatarImage is true.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ManagePostActivity extends BaseActivity {
    /* 头像尺寸 */
    private static int avatarWidth = 200;
    /**
     * Both avatar load calls request 200 x 200.
     */
    private static int avatarHeight = 200;
    PostManageHandler h = new PostManageHandler(this);
    private Button over = null;
    private Button fabulous = null;
    private TextView titleValue = null;
    private RoundImageView authorImage = null;
    private TextView authorNickNameValue = null;
    private TextView postCityValue = null;
    private TextView authorMotionDaysValue = null;
    private TextView postReportCountValue = null;
    private Button btn_deletePost = null;
    LinearLayout ll_postcontent = null;
    TextView tv_postimpeach = null;
    private LinearLayout top = null;
    private LinearLayout rule = null;
    private LinearLayout lockTopic = null;
    private LinearLayout quintessence = null;
    private LinearLayout normal = null;
    private LinearLayout hot = null;
    private LinearLayout original = null;
    private LinearLayout discreet = null;
    Button ruleOverButton = null;
    Button lockTopicButton = null;
    Button topButton = null;
    Button quintessenceOverButton = null;
    Button normalOverButton = null;
    Button hotButton = null;
    Button originalOverButton = null;
    Button discreetOverButton = null;
    /**
     * Each drawable id is also the tag of its toggle button, so a title icon id can be matched to
     * the button for the same status.
     */
    final int ruleDrawableId = R.drawable.activity_circle_detail_rule;
    final int lockTopicDrawableId = R.drawable.icon_post_manage_lock_topic;
    final int topDrawableId = R.drawable.activity_circle_detail_up;
    final int quintessenceDrawableId = R.drawable.activity_circle_detail_elite;
    final int normalDrawableId = R.drawable.activity_circle_detail_recommend;
    final int hotDrawableId = R.drawable.activity_circle_detail_hot;
    final int originalDrawableId = R.drawable.activity_circle_detail_original;
    final int discreetDrawableId = R.drawable.activity_circle_detail_help;
    /* 帖子信息 */
    ArrayList badgeIds = new ArrayList();
    /**
     * toggleButtons holds the eight toggle buttons in the order added in onCreate. initialStates
     * holds one Boolean per button at the same index, and statesSaved makes that snapshot happen
     * only once.
     */
    private ArrayList toggleButtons = new ArrayList();
    private ArrayList initialStates = new ArrayList();
    private boolean statesSaved = false;
    /**
     * postData maps string keys such as author_nick_name and post_title to values the bind methods
     * read. postId comes from the intent extra manage_post_id.
     */
    HashMap postData = new HashMap();
    String postId = "";
    UserDataPreferences userDataHelper = null;
    /* 头像是否要重新加载 */
    boolean isNeedLoadAvatarImage = false;
    /* 是否加载过本activity */
    boolean isAlreadyLoadPage = false;
    boolean isTouchSend = false;

    /* 绑定头像，昵称，跑步时长，被举报次数|地址字段 */
    final void bindNickNameAndDays()
    {
        // 先获得Resources对象
        Resources res = getResources();
        String authorNickName = (String) postData.get("author_nick_name");
        ArrayList arrayRes = new ArrayList();
        String spaceString = "";
        // Every icon takes two characters: the image covers the first, and the second stays as a
        // space after it.
        spaceString += "  ";
        arrayRes.add(R.drawable.user);
        // Position "1" adds the super user icon, and "2" or "3" adds the assistant icon; any other
        // value keeps only the user icon. postData must hold a non-null String for
        // author_circle_position here.
        if(((String)postData.get("author_circle_position")).equals(String.valueOf(1)))
        {
            spaceString += "  ";
            arrayRes.add(R.drawable.icon_super_user);
        }
        if(((String)postData.get("author_circle_position")).equals(String.valueOf(2)) || ((String)postData.get("author_circle_position")).equals(String.valueOf(3)))
        {
            spaceString += "  ";
            arrayRes.add(R.drawable.icon_assistant);
        }
        String tempStr = String.format("%s%s",spaceString,authorNickName);
        SpannableString ss = new SpannableString(tempStr);
        int spaceSize = "  ".length();
        // Trace for position "2" and nickname "Tom": the text is four spaces plus "Tom". The user
        // icon covers index 0 to 1 and the assistant icon index 2 to 3, leaving spaces at 1 and 3.
        for(int i = 0; i < arrayRes.size(); i++)
        {
            // Drawable对象
            Drawable drawable = this.getResources().getDrawable((Integer) arrayRes.get(i));
            // The bitmap is decoded only so the drawable bounds can be set to the image's decoded
            // pixel size.
            Bitmap bmp = BitmapFactory.decodeResource(res, (Integer) arrayRes.get(i));
            //指定图片的尺寸
            drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
            //用图片替换对应的空格
            ImageSpan span = new ImageSpan(drawable);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image span.
            ss.setSpan(span, i*spaceSize, i*spaceSize + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        authorNickNameValue.setText(ss);
        //作者头像
        ImageLoader.getInstance().displayWithPlaceholder((String)postData.get("author_head_url"), ImageLoader.tempLevel2Dir ,avatarWidth, avatarHeight, "32", authorImage);
        // An empty post_address shows fixed placeholder text instead. The value must be non-null
        // for equals.
        if(!((String)postData.get("post_address")).equals(""))
        {
            postCityValue.setText((String)postData.get("post_address"));
        }
        else
        {
            postCityValue.setText("未知地址");
        }
        authorMotionDaysValue.setText(String.format("运动了%s天",postData.get("author_motion_days")));
        // Both counts go in through %s, so whatever object postData holds is shown through its
        // toString.
        postReportCountValue.setText(String.format("被举报：%s次",postData.get("post_report_count")));
    }

    final void bindTitleAndIcons(ArrayList iconList)
    {
        // 先获得Resources对象
        Resources res = getResources();
        String title = (String)postData.get("post_title");
        String spaceString = "";
        // One two-space pair per icon id, so n icons give 2n leading characters. For example,
        // three ids put images at indexes 0, 2 and 4, before the title.
        for(int i = 0; i < iconList.size(); i++)
        {
            spaceString += "  ";
        }
        String tempStr = String.format("%s%s",spaceString,title);
        SpannableString ss = new SpannableString(tempStr);
        int spaceSize = "  ".length();
        for(int i = 0; i < iconList.size(); i++)
        {
            // Drawable对象
            Drawable drawable = this.getResources().getDrawable((Integer)iconList.get(i));
            Bitmap bmp = BitmapFactory.decodeResource(res, (Integer) iconList.get(i));
            //指定图片的尺寸
            drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
            //用图片替换对应的空格
            ImageSpan span = new ImageSpan(drawable);
            ss.setSpan(span, i*spaceSize, i*spaceSize+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleValue.setText(ss);
        /* 设置按钮的颜色 */
        for(int i = 0; i < toggleButtons.size(); i++)
        {
            for(int j = 0; j < iconList.size(); j++)
            {
                if(iconList.get(j).equals(((Button)toggleButtons.get(i)).getTag()))
                    ((Button)toggleButtons.get(i)).setSelected(true);
            }
        }
        /* 保存设置信息 */
        if(!statesSaved)
        {
            statesSaved = true;
            initialStates.clear();
            for (int i = 0; i < toggleButtons.size(); i++)
                initialStates.add(((Button)toggleButtons.get(i)).isSelected());
        }
    }

    /**
     * Returns false while initialStates and toggleButtons differ in size, such as before the first
     * bind. With a null map it returns true at the first changed button. Otherwise it walks all
     * buttons and puts "1" or "0" under the status key of each changed one. Example: top was
     * unselected and is now selected, so post_top_status becomes "1" and the result is true. A
     * changed lockTopicButton matches no branch, so it sets the result but puts no key.
     */
    final boolean statusModified(Map manageMap)
    {
        boolean result = false;
        if(initialStates.size() == toggleButtons.size())
        {
            for (int i = 0, j = toggleButtons.size(); i < j; i++) {
                Button ob = (Button) toggleButtons.get(i);
                if (ob.isSelected() != ((Boolean) initialStates.get(i)).booleanValue()) {
                    if (!result) result = true;
                    if (manageMap == null) return result;
                    if (ob.equals(ruleOverButton)) {
                        if (ruleOverButton.isSelected())
                            manageMap.put("post_rule_status", String.valueOf(1));
                        else
                            manageMap.put("post_rule_status", String.valueOf(0));
                    } else if (ob.equals(topButton)) {
                        if (topButton.isSelected())
                            manageMap.put("post_top_status", String.valueOf(1));
                        else
                            manageMap.put("post_top_status", String.valueOf(0));
                    } else if (ob.equals(quintessenceOverButton)) {
                        if (quintessenceOverButton.isSelected())
                            manageMap.put("post_essence_status", String.valueOf(1));
                        else
                            manageMap.put("post_essence_status", String.valueOf(0));
                    } else if (ob.equals(normalOverButton)) {
                        if (normalOverButton.isSelected())
                            manageMap.put("post_recommend_status", String.valueOf(1));
                        else
                            manageMap.put("post_recommend_status", String.valueOf(0));
                    } else if (ob.equals(hotButton)) {
                        if (hotButton.isSelected())
                            manageMap.put("post_hot_status", String.valueOf(1));
                        else
                            manageMap.put("post_hot_status", String.valueOf(0));
                    } else if (ob.equals(originalOverButton)) {
                        if (originalOverButton.isSelected())
                            manageMap.put("post_original_status", String.valueOf(1));
                        else
                            manageMap.put("post_original_status", String.valueOf(0));
                    } else if (ob.equals(discreetOverButton)) {
                        if (discreetOverButton.isSelected())
                            manageMap.put("post_help_status", String.valueOf(1));
                        else
                            manageMap.put("post_help_status", String.valueOf(0));
                    }
                }
            }
        }
        return result;
    }

    final void setButtonsListener()
    {
        // One listener instance serves all nineteen views: three buttons, eight rows and eight
        // toggles. Its handling therefore depends on which view was clicked.
        ManagePostClickListener buttonGroupOnClickListener = new ManagePostClickListener(this);
        /* 返回按钮 */
        over.setOnClickListener(buttonGroupOnClickListener);
        /* 更多按钮 */
        fabulous.setOnClickListener(buttonGroupOnClickListener);
        /* 删贴按钮 */
        btn_deletePost.setOnClickListener(buttonGroupOnClickListener);
        /* 置顶action */
        top.setOnClickListener(buttonGroupOnClickListener);
        /* 规范action */
        rule.setOnClickListener(buttonGroupOnClickListener);
        /* 锁贴action */
        lockTopic.setOnClickListener(buttonGroupOnClickListener);
        /* 精华action */
        quintessence.setOnClickListener(buttonGroupOnClickListener);
        /* 推荐action */
        normal.setOnClickListener(buttonGroupOnClickListener);
        /* 热门action */
        hot.setOnClickListener(buttonGroupOnClickListener);
        /* 原创action */
        original.setOnClickListener(buttonGroupOnClickListener);
        /* 求助action */
        discreet.setOnClickListener(buttonGroupOnClickListener);
        ruleOverButton.setOnClickListener(buttonGroupOnClickListener);
        lockTopicButton.setOnClickListener(buttonGroupOnClickListener);
        topButton.setOnClickListener(buttonGroupOnClickListener);
        quintessenceOverButton.setOnClickListener(buttonGroupOnClickListener);
        normalOverButton.setOnClickListener(buttonGroupOnClickListener);
        hotButton.setOnClickListener(buttonGroupOnClickListener);
        originalOverButton.setOnClickListener(buttonGroupOnClickListener);
        discreetOverButton.setOnClickListener(buttonGroupOnClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActionBar().hide();
        // Without extras, postId stays empty.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null)
            postId = bundle.getString("manage_post_id");
        userDataHelper = new UserDataPreferences(this);
        setContentView(R.layout.manage_post);
        over = (Button) this.findViewById(R.id.manage_post_back);
        fabulous = (Button) this.findViewById(R.id.manage_post_more);
        titleValue = (TextView) this.findViewById(R.id.manage_post_title_value);
        authorImage = (RoundImageView) this.findViewById(R.id.manage_post_image_author);
        authorNickNameValue = (TextView) this.findViewById(R.id.manage_post_author_value);
        postCityValue = (TextView) this.findViewById(R.id.manage_post_city_value);
        authorMotionDaysValue = (TextView) this.findViewById(R.id.manage_author_motion_day_value);
        ll_postcontent = (LinearLayout) this.findViewById(R.id.ll_postcontent);
        tv_postimpeach = (TextView) this.findViewById(R.id.tv_postimpeach);
        ll_postcontent.setVisibility(View.GONE);
        postReportCountValue = (TextView) this.findViewById(R.id.manage_post_report_num_value);
        btn_deletePost = (Button) this.findViewById(R.id.manage_post_btn_delete_post);
        top = (LinearLayout) this.findViewById(R.id.manage_post_top_overall);
        rule = (LinearLayout) this.findViewById(R.id.manage_post_rule_overall);
        lockTopic = (LinearLayout) this.findViewById(R.id.manage_post_lock_topic_overall);
        quintessence = (LinearLayout) this.findViewById(R.id.manage_post_quintessence_overall);
        normal = (LinearLayout) this.findViewById(R.id.manage_post_normal_overall);
        hot = (LinearLayout) this.findViewById(R.id.manage_post_hot_overall);
        original = (LinearLayout) this.findViewById(R.id.manage_post_original_overall);
        discreet = (LinearLayout) this.findViewById(R.id.manage_post_discreet_overall);
        ruleOverButton = (Button) this.findViewById(R.id.manage_post_rule_over);
        ruleOverButton.setTag(ruleDrawableId);
        lockTopicButton = (Button) this.findViewById(R.id.manage_post_lock_topic_over);
        lockTopicButton.setTag(lockTopicDrawableId);
        topButton = (Button) this.findViewById(R.id.manage_post_top_over);
        topButton.setTag(topDrawableId);
        quintessenceOverButton = (Button) this.findViewById(R.id.manage_post_quintessence_over);
        quintessenceOverButton.setTag(quintessenceDrawableId);
        normalOverButton = (Button) this.findViewById(R.id.manage_post_normal_over);
        normalOverButton.setTag(normalDrawableId);
        hotButton = (Button) this.findViewById(R.id.manage_post_hot_over);
        hotButton.setTag(hotDrawableId);
        originalOverButton = (Button) this.findViewById(R.id.manage_post_original_over);
        originalOverButton.setTag(originalDrawableId);
        discreetOverButton = (Button) this.findViewById(R.id.manage_post_discreet_over);
        discreetOverButton.setTag(discreetDrawableId);
        // The order here fixes each button's index in initialStates. The list is complete before
        // PostManageLoader starts below.
        toggleButtons.add(ruleOverButton);
        toggleButtons.add(lockTopicButton);
        toggleButtons.add(topButton);
        toggleButtons.add(quintessenceOverButton);
        toggleButtons.add(normalOverButton);
        toggleButtons.add(hotButton);
        toggleButtons.add(originalOverButton);
        toggleButtons.add(discreetOverButton);
        //帖子状态数据初始化
        new PostManageLoader(this).start();
    }

    /* 返回键处理 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. With changed toggles, a dialog asks whether to discard
            // them; "否" passes the builder to ShowDialogListener. Without changes, the screen
            // simply closes.
            if(statusModified(null))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                LinearLayout builderView = (LinearLayout)inflater.inflate(R.layout.input_message_dialog_layout, null);
                TextView text = (TextView) builderView.findViewById(R.id.input_message_textview);
                text.setText("放弃所做的处理？");
                builder.setView(builderView);
                builder.setPositiveButton("是",new ManagePostDiscardConfirmListener(this));
                builder.setNegativeButton("否",new ShowDialogListener(this,builder));
                builder.show();
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar that onStop removed from the cache, but only when
        // isNeedLoadAvatarImage is true.
        if(isNeedLoadAvatarImage)
        {
            //作者头像
            ImageLoader.getInstance().displayWithPlaceholder((String)postData.get("author_head_url"), ImageLoader.tempLevel2Dir ,avatarWidth, avatarHeight, "32",authorImage);
        }
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        //图片销毁
        ImageLoader.getInstance().removeFromCache("32");
    }
}
