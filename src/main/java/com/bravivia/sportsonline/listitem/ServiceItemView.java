/*
 * Builds one service row from service_item_view, with setters for the name, rating score,
 * found/total ratio, price, service time and comment count. The root gets a ServiceClickListener
 * that reads the package-private serviceId, so setServiceId should run before the row can be
 * tapped. Callers show getRoot(), because the inflated layout is not attached to this view.
 */
package com.bravivia.sportsonline.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class ServiceItemView extends LinearLayout {
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView scoreView;
    private TextView ratioView;
    private TextView priceView;
    private TextView serviceTimeView;
    private TextView commentCountView;
    private LinearLayout root;

    /**
     * Package-private for ServiceClickListener; -1 until setServiceId runs.
     */
    int serviceId = -1;

    public ServiceItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        root = (LinearLayout) inflater.inflate(R.layout.service_item_view, null);

        nameView = (TextView) root.findViewById(R.id.service_name);
        ratingBar = (RatingBar) root.findViewById(R.id.service_rating_bar);
        scoreView = (TextView) root.findViewById(R.id.score);
        ratioView = (TextView) root.findViewById(R.id.ratio);
        priceView = (TextView) root.findViewById(R.id.service_price);
        serviceTimeView = (TextView) root.findViewById(R.id.service_time);
        commentCountView = (TextView) root.findViewById(R.id.comment_count);

        bindClickListener();
    }

    private void bindClickListener() {
        root.setOnClickListener(new ServiceClickListener(this));
    }

    public LinearLayout getRoot() {
        return root;
    }

    public void setServiceId(int id) {
        serviceId = id;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setCountRatio(String found, String total) {
        // A found of "3" and a total of "10" show 3/10.
        ratioView.setText(String.format("%s/%s", found, total));
    }

    public void setScore(String score) {
        // The score string is inserted into the place_service_comment_score resource format and is
        // also parsed for the bar. Float.valueOf throws NumberFormatException on text such as "",
        // so the score must be numeric, for example "4.5".
        String scoreStr = String.format(getResources().getString(R.string.place_service_comment_score), score);
        scoreView.setText(scoreStr);
        ratingBar.setRating(Float.valueOf(score));
    }

    public void setServiceTime(String time) {
        serviceTimeView.setText(String.format("服务时间：%s", time));
    }

    public void setPrice(String price) {
        // Keeps a space after ￥, so "80" shows ￥ 80.
        priceView.setText(String.format("￥ %s", price));
    }

    public void setCommentCount(String count) {
        commentCountView.setText(String.format("%s评论", count));
    }
}
