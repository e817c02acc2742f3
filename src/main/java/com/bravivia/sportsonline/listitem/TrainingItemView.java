/*
 * Builds one training course entry from training_item_view. Setters fill the title, start time,
 * price, name, count, distance, level and tags, and two loaders fetch a photo and an avatar. Only
 * the click_area view gets a listener, TrainingClickListener, which reads trainingId and writes
 * the location fields declared here before launching the detail screen. The inflated root is not
 * attached to this view, so callers show getRoot().
 */
package com.bravivia.sportsonline.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.common.ServiceOptions;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class TrainingItemView extends LinearLayout {
    private RelativeLayout root;
    private RelativeLayout clickArea;
    private TextView titleView;
    private TextView startTimeView;
    private TextView priceView;
    private TextView nameView;
    private TextView countView;
    private TextView distanceView;
    private TextView levelView;
    private ImageView fullIcon;

    private RoundImageView avatar;
    private ImageViewEx photoView;

    private LinearLayout tagContainer;

    private ArrayList tags = null;
    private int minCapacity = -1;
    private int maxCapacity = -1;
    private int reservedCount = -1;
    private final int thumbWidth = 150;
    private final int thumbHeight = 150;
    private final int photoWidth = 400;
    private final int photoHeight = 400;
    /**
     * Package-private so TrainingClickListener can read it; -1 until setTrainingId runs.
     */
    int trainingId = -1;

    /**
     * Overwritten by TrainingClickListener on each tap before they are sent.
     */
    double longitude;
    double latitude;
    String city;
    String address;

    private String userTag = "";

    public TrainingItemView(Context context, String tag) {
        super(context);
        userTag = tag;
        LayoutInflater inflater = LayoutInflater.from(context);
        root = (RelativeLayout) inflater.inflate(R.layout.training_item_view, null);

        // The click listener is bound to this inner view rather than to root.
        clickArea = (RelativeLayout) root.findViewById(R.id.click_area);
        titleView = (TextView) root.findViewById(R.id.training_title);
        startTimeView = (TextView) root.findViewById(R.id.start_time);
        priceView = (TextView) root.findViewById(R.id.training_price);
        nameView = (TextView) root.findViewById(R.id.training_name);
        nameView.getPaint().setFakeBoldText(true);
        countView = (TextView) root.findViewById(R.id.user_count);
        distanceView = (TextView) root.findViewById(R.id.distance);
        fullIcon = (ImageView) root.findViewById(R.id.full_icon);
        tagContainer = (LinearLayout) root.findViewById(R.id.training_tag_container);

        avatar = (RoundImageView) root.findViewById(R.id.training_avatar);
        photoView = (ImageViewEx) root.findViewById(R.id.photo);
        levelView = (TextView) root.findViewById(R.id.level);

        // 绑定事件监听器
        bindClickListener();
    }

    private void bindClickListener() {
        clickArea.setOnClickListener(new TrainingClickListener(this));
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public void setTrainingId(int id) {
        trainingId = id;
    }

    public void setCount(int max, int reserved) {
        // Shows reserved first: max 10 with reserved 7 gives 7/10 and hides the full icon, while
        // reserved 10 or more shows it.
        countView.setText(String.format("%d/%d", reserved, max));
        // Uses GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        if(reserved >= max) {
            fullIcon.setVisibility(View.VISIBLE);
        }else {
            fullIcon.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTags(ArrayList list) {
        // The list is kept as given, and a null or empty list adds nothing. Each non-empty call
        // appends to the tags already in the container rather than replacing them.
        tags = list;

        if(tags != null && tags.size() > 0) {
            // 添加标签到视图
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 添加标签
            for(int i = 0; i < tags.size(); ++i) {

                // Index 0 selects place_tag_gap_first and later indices select place_tag_gap; the
                // value goes into the one tagParams object created before the loop.
                if (i == 0) {
                    // 首个标签
                    tagParams.rightMargin = (int) getResources().getDimension(R.dimen.place_tag_gap_first);
                } else {
                    // 非首个标签
                    tagParams.rightMargin = (int) getResources().getDimension(R.dimen.place_tag_gap);
                }

                // Each tag is a fresh tag_place inflation, so tag views are never reused between
                // calls.
                LinearLayout tag = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tag_place, null);
                TextView textView = (TextView) tag.findViewById(R.id.tag);

                tag.setLayoutParams(tagParams);

                tagContainer.addView(tag);
                // Elements must be CharSequence, such as String; any other type throws
                // ClassCastException here, after the tag view has already been added.
                textView.setText((CharSequence) tags.get(i));
            }
        }
    }

    public void setLevel(int level) {
        // level is a direct index into ServiceOptions.courseTypes, so a value outside its bounds
        // throws ArrayIndexOutOfBoundsException.
        levelView.setText(ServiceOptions.courseTypes[level]);
    }

    public void setDistance(String distance) {
        distanceView.setText(distance);
    }

    public void setMinCapacity(int count) {
        minCapacity = count;
    }

    public void setPrice(String price) {
        // A price of "120" shows ￥120.
        priceView.setText(String.format("￥%s", price));
    }

    public void setMaxCapacity(int max) {
        maxCapacity = max;
    }

    public void setStartTime(String time) {
        startTimeView.setText(String.format("开始时间：%s", time));
    }

    public void setReservedCount(int count) {
        reservedCount = count;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void loadPhoto(String url) {
        // The course photo decodes at 400 by 400 into tempDir, while the avatar below decodes at
        // 150 by 150 into tempLevel1Dir; both pass userTag.
        ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempDir,
                photoWidth, photoHeight, userTag, photoView);
    }

    public void loadAvatar(String url) {
        ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempLevel1Dir,
                thumbWidth, thumbHeight, userTag, avatar);
    }
}
