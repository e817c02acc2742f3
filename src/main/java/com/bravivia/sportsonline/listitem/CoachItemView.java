/*
 * Builds one coach list entry by inflating coach_item_view and keeping references to its avatar,
 * text and rating views, which callers fill through the setters. The inflated layout is not
 * attached to this LinearLayout, so callers add getRoot() to their own container. A tap on that
 * root opens CoachDetailActivity with the stored coach id and the showCoach flag. For that reason
 * setCoachId must have been given a numeric string before the first tap.
 */
package com.bravivia.sportsonline.listitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.CoachDetailActivity;
import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

public class CoachItemView extends LinearLayout implements View.OnClickListener {
    private RoundImageView avatar;
    private TextView nameView;
    private TextView subtitleView;
    private TextView coachYearsView;
    private TextView badgeView;
    private RatingBar ratingBar;
    private TextView tagView;
    private TextView titleView;

    private LinearLayout root;
    /**
     * Empty until setCoachId runs; onClick parses it with Integer.parseInt, which throws
     * NumberFormatException on the empty default or on any non-numeric text.
     */
    private String coachId = "";
    /**
     * Sent as the is_coach extra; stays true unless setShowCoach changes it.
     */
    boolean showCoach = true;

    /**
     * Passed to ImageLoader with each avatar request.
     */
    private String imageTag = "";

    public CoachItemView(Context context, String tag) {
        super(context);
        imageTag = tag;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the child views live under root rather than under this
        // object; getRoot() is what gets shown and what receives taps.
        root = (LinearLayout) inflater.inflate(R.layout.coach_item_view, null);

        avatar = (RoundImageView) root.findViewById(R.id.coach_avatar);
        nameView = (TextView) root.findViewById(R.id.name);
        subtitleView = (TextView) root.findViewById(R.id.coach_subtitle);
        coachYearsView = (TextView) root.findViewById(R.id.coach_years);
        badgeView = (TextView) root.findViewById(R.id.vip_badge);
        ratingBar = (RatingBar) root.findViewById(R.id.coach_rating_bar);
        tagView = (TextView) root.findViewById(R.id.coach_tag);
        titleView = (TextView) root.findViewById(R.id.coach_title);
        titleView.getPaint().setFakeBoldText(true);

        // 绑定点击事件
        root.setOnClickListener(this);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public void setRating(double rating) {
        // RatingBar takes a float, so the double is narrowed; 4.5 is passed as 4.5f.
        ratingBar.setRating((float) rating);
    }

    public void setCoachYears(int years) {
        // For years 8 the label becomes 执教8年.
        String yearsStr = String.format("%d", years);
        coachYearsView.setText("执教" + yearsStr + "年");
    }

    public void loadAvatar(String url) {
        // Hands the url to ImageLoader with a 75 by 75 size, tempDir and imageTag, targeting the
        // avatar view.
        ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempDir, 75, 75, imageTag, avatar);
    }

    public void setShowCoach(boolean showCoach) {
        this.showCoach = showCoach;
    }

    public void setBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setSpecialty(String specialty) {
        tagView.setText(specialty);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        // 跳转到教练详情页
        Intent intent = new Intent(getContext(), CoachDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_coach", showCoach);
        // Works only when coachId holds a decimal integer; "42", for example, is sent as the int
        // 42 under account_id.
        bundle.putInt("account_id", Integer.parseInt(coachId));
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
