/*
 * Builds one photo feed entry from photo_item_view: avatar, name, address, photo, type badge, time
 * and count, each filled through a setter. Two helper listeners share its package-private state.
 * PhotoClickListener on the root reads dynamicId to open the detail screen, and
 * PhotoSelectListener on the select button marks selectedIcon. The inflated root is not attached
 * to this view, so callers show getRoot().
 */
package com.bravivia.sportsonline.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

public class PhotoItemView extends LinearLayout {
    private RoundImageView avatar = null;
    private TextView nameView = null;
    private TextView addressView = null;
    private ImageViewEx photoView = null;
    private ImageView typeIcon = null;
    private LinearLayout selectButton = null;
    /**
     * Package-private so PhotoSelectListener can set its selected state.
     */
    ImageView selectedIcon = null;
    private TextView timeView = null;
    private TextView countView = null;
    private LinearLayout root = null;
    /**
     * Package-private so PhotoClickListener can read it when the root is tapped; empty until
     * setDynamicId runs.
     */
    String dynamicId = "";

    /**
     * Decode size for the avatar request; the photo uses the 400 by 400 pair below.
     */
    private final int smallWidth = 150;
    private final int smallHeight = 150;
    private final int largeWidth = 400;
    private final int largeHeight = 400;

    private String userTag = "";

    public PhotoItemView(Context context, String tag) {
        super(context);
        userTag = tag;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the click handlers and loaders work on these child views, not
        // on this LinearLayout.
        root = (LinearLayout) inflater.inflate(R.layout.photo_item_view, null);

        avatar = (RoundImageView) root.findViewById(R.id.photo_avatar);
        nameView = (TextView) root.findViewById(R.id.photo_name);
        addressView = (TextView) root.findViewById(R.id.photo_address);
        photoView = (ImageViewEx) root.findViewById(R.id.image);
        typeIcon = (ImageView) root.findViewById(R.id.type_icon);
        selectButton = (LinearLayout) root.findViewById(R.id.select_button);
        selectedIcon = (ImageView) root.findViewById(R.id.selected_icon);
        // The selected icon is selected before any tap, and the select button's listener only sets
        // it to true again.
        selectedIcon.setSelected(true);
        timeView = (TextView) root.findViewById(R.id.timestamp);
        countView = (TextView) root.findViewById(R.id.count);

        selectButton.setOnClickListener(new PhotoSelectListener(this));

        // 绑定点击事件
        bindClickListener();
    }

    private void bindClickListener() {
        root.setOnClickListener(new PhotoClickListener(this));
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Type 0 shows the teaching badge and type 1 the training badge; any other value leaves
     * whatever image the view already has.
     */
    public void setTypeIcon(int type) {
        if(type == 0) {
            // 教学标识
            typeIcon.setImageResource(R.drawable.tag_type_teaching);
        }else if(type == 1) {
            // 训练标识
            typeIcon.setImageResource(R.drawable.tag_type_training);
        }
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void loadPhoto(String url, int width) {
        // The cast assumes that the photo's parent in the layout is a FrameLayout; a different
        // parent type would make it throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
        // Forces a square display box: a width of 300 sets both sides to 300 pixels. This is
        // independent of the fixed 400 by 400 decode size passed to the loader.
        params.width = width;
        params.height = width;
        photoView.setLayoutParams(params);

        ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempLevel1Dir,
                largeWidth, largeHeight, "20", photoView);
    }

    public void setCount(String count) {
        countView.setText(count);
    }

    public void loadAvatar(String url) {
        ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempLevel1Dir,
                smallWidth, smallHeight, "20", avatar);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setAddress(String address) {
        // Empty text is replaced with 未知地址; a null address would throw NullPointerException on
        // equals, so callers pass a string.
        if(address.equals("")) {
            // 地址为空
            addressView.setText("未知地址");
        }else {
            addressView.setText(address);
        }

    }

    public void setDynamicId(String id) {
        dynamicId = id;
    }
}
