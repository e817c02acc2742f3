/*
 * Builds one venue entry from place_item_view. Setters fill the name, review count, hours,
 * address, price and image, and the add*Tag methods append feature labels to a tag row. The
 * inflated root is not attached to this view, so callers display getRoot(). Tapping the root opens
 * PlaceInfoActivity with the place id plus fixed coordinates, city and address, but only once a
 * non-empty name has been set.
 */
package com.bravivia.sportsonline.listitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.PlaceInfoActivity;
import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlaceItemView extends LinearLayout implements View.OnClickListener{
    private RelativeLayout root;
    private LinearLayout tagContainer;
    private TextView nameView;
    private TextView reviewCountView;
    private ImageViewEx avatar;
    private TextView hoursView;
    private TextView addressView;
    private TextView priceView;

    private List tagList;
    /**
     * Decode size handed to ImageLoader for the venue image, a 2:1 box.
     */
    private final int imageWidth = 800;
    private final int imageHeight = 400;
    private double longitude;
    private double latitude;
    private String city;
    private String address;
    /**
     * Stays -1 until setPlaceId runs, in which case onClick sends the string "-1".
     */
    private int placeId = -1;

    private String imageTag = "";

    public PlaceItemView(Context context, String tag) {
        super(context);

        imageTag = tag;

        // 加载视图
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the root returned by getRoot is what the list shows and what
        // receives taps.
        root = (RelativeLayout) inflater.inflate(R.layout.place_item_view, null);

        tagContainer = (LinearLayout) root.findViewById(R.id.tag_container);
        nameView = (TextView) root.findViewById(R.id.place_name);
        // The name and the review count are drawn fake-bold through their text paint.
        nameView.getPaint().setFakeBoldText(true);
        reviewCountView = (TextView) root.findViewById(R.id.user_review_count);
        reviewCountView.getPaint().setFakeBoldText(true);
        hoursView = (TextView) root.findViewById(R.id.working_hours);
        addressView = (TextView) root.findViewById(R.id.address);
        priceView = (TextView) root.findViewById(R.id.price);
        avatar = (ImageViewEx) root.findViewById(R.id.place_avatar);

        tagList = new ArrayList();

        // 绑定点击事件
        root.setOnClickListener(this);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public void setReviewCount(int count) {
        // Negative counts leave the label untouched; a count of 12 becomes 12人评价.
        if(count >= 0) {
            reviewCountView.setText(String.format("%d人评价", count));
        }
    }

    public void loadImage(String url) {
        // Passes the 800 by 400 size, tempDir and imageTag to ImageLoader for the avatar view.
        ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempDir,
                imageWidth, imageHeight, imageTag, avatar);
    }

    public void addWifiTag(boolean hasTag) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // false adds nothing. true appends a new tag on each call, so calling twice with true
        // shows the WiFi label twice. Tags appear in the order the add methods are called.
        if(hasTag) {
            // 添加特征
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // getDimension returns pixels as a float, and the cast truncates: 8.75 becomes 8.
            tagParams.rightMargin = (int) getResources().getDimension(R.dimen.place_tag_gap);

            // Each tag gets its own inflated view and its own LayoutParams, so margins do not
            // interact between tags.
            LinearLayout tag = (LinearLayout) inflater.inflate(R.layout.tag_place, null);
            TextView textView = (TextView) tag.findViewById(R.id.tag);

            tag.setLayoutParams(tagParams);

            tagContainer.addView(tag);
            // Setting the text after addView still shows it, because it updates the same TextView
            // that was added.
            textView.setText("免费WiFi");
        }
    }

    public void setPlaceId(int id) {
        placeId = id;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void addParkingTag(boolean hasTag) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Same steps as addWifiTag, with the free-parking label.
        if(hasTag) {
            // 添加特征
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.rightMargin = (int) getResources().getDimension(R.dimen.place_tag_gap);

            LinearLayout tag = (LinearLayout) inflater.inflate(R.layout.tag_place, null);
            TextView textView = (TextView) tag.findViewById(R.id.tag);

            tag.setLayoutParams(tagParams);

            tagContainer.addView(tag);
            textView.setText("免费停车");
        }
    }

    public void setHours(String hours) {
        hoursView.setText(hours);
    }

    public void addShowerTag(boolean hasTag) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Same steps as addWifiTag, with the free-shower label.
        if(hasTag) {
            // 添加特征
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.rightMargin = (int) getResources().getDimension(R.dimen.place_tag_gap);

            LinearLayout tag = (LinearLayout) inflater.inflate(R.layout.tag_place, null);
            TextView textView = (TextView) tag.findViewById(R.id.tag);

            tag.setLayoutParams(tagParams);

            tagContainer.addView(tag);
            textView.setText("免费沐浴");
        }
    }

    public void setAddress(String address) {
        addressView.setText(address);
    }

    public void setPrice(String price) {
        // A price of "50" gives ￥50起; the string is inserted as given, with no number formatting.
        priceView.setText(String.format("￥%s起", price));
    }

    @Override
    public void onClick(View view) {
        // Reads the displayed name, so a view whose name was never set, or was set to empty,
        // ignores taps. Both checks test the same empty condition.
        String placeName = nameView.getText().toString();
        if(placeName.isEmpty() || placeName.equals("")) {
            return;
        }

        // Fixed values are written into the fields on each tap, replacing anything held before,
        // and these are what the Longitude, Latitude, city and address extras carry.
        longitude = 26.092636;
        latitude = 119.310722;
        city = "福州";
        address = "外经贸广场";

        Intent intent = new Intent(getContext(), PlaceInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("Longitude", longitude);
        bundle.putDouble("Latitude", latitude);
        bundle.putString("city", city);
        bundle.putString("address", address);
        // The id goes out as a string; 57 becomes "57".
        bundle.putString("place_id", String.valueOf(placeId));
        intent.putExtras(bundle);

        getContext().startActivity(intent);
    }
}
