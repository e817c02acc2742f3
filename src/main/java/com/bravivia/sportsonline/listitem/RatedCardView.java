/*
 * Inflates rated_card_view and looks up its avatar, title, subtitle, rating bar and extra-info
 * views into private fields. The layout is inflated without a parent, so it appears on screen only
 * after a caller adds getRoot() to a container.
 */
package com.bravivia.sportsonline.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;

public class RatedCardView extends LinearLayout {
    private RoundImageView avatar;
    private TextView titleView;
    private TextView subtitleView;
    private RatingBar ratingBar;
    private TextView extraView;
    private LinearLayout root;

    public RatedCardView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        root = (LinearLayout) inflater.inflate(R.layout.rated_card_view, null);

        avatar = (RoundImageView) root.findViewById(R.id.avatar);
        titleView = (TextView) root.findViewById(R.id.title);
        subtitleView = (TextView) root.findViewById(R.id.subtitle);
        ratingBar = (RatingBar) root.findViewById(R.id.rating_bar);
        extraView = (TextView) root.findViewById(R.id.extra_info);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
