/*
 * Builds a check box whose top drawable is an icon looked up by id in one of three icon maps, with
 * the given text as its label. The type argument picks the map: 0 for IconMapPrimary, 1 for
 * IconMapSecondary and 2 for IconMapExtended. As with the other list items, the inflated layout is
 * reached through getRoot().
 */
package com.bravivia.sportsonline.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bravivia.sportsonline.R;

import java.util.HashMap;

/**
 * 带有图标的多选框
 */
public class IconCheckView extends LinearLayout {
    private LinearLayout root;
    private int itemId;
    private CheckBox checkBox;

    /**
     * Static, so the three maps are built once per class load and shared by every instance.
     */
    private static final HashMap secondaryIcons = new IconMapSecondary();
    private static final HashMap extendedIcons = new IconMapExtended();
    private static final HashMap primaryIcons = new IconMapPrimary();

    public IconCheckView(Context context, int type, int iconId, String tagName) {
        super(context);
        itemId = iconId;

        LayoutInflater inflater = LayoutInflater.from(context);
        root = (LinearLayout) inflater.inflate(R.layout.icon_check_view, null);

        checkBox = (CheckBox) root.findViewById(R.id.filter);
        Drawable icon = null;

        // 获取图标
        if(type == 0) {
            // The same iconId can resolve differently per map: 10001 gives ext_service_swimming
            // under type 0 but ext_service_blower_shower under type 2. A missing key yields null,
            // and the cast to int then throws NullPointerException.
            Object id = primaryIcons.get(iconId);
            icon = getResources().getDrawable((int) id);
        }else if(type == 1) {
            Object id = secondaryIcons.get(iconId);
            icon = getResources().getDrawable((int) id);
        }else if(type == 2) {
            Object id = extendedIcons.get(iconId);
            icon = getResources().getDrawable((int) id);
        }

        // 设置图标
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tag_place_icon);
        // Every icon is sized to the pixel width and height of tag_place_icon, whatever its own
        // dimensions, because setCompoundDrawables draws with the bounds already set.
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The top slot places the icon above the check box text.
        checkBox.setCompoundDrawables(null, icon, null, null);

        // 设置标签文本
        checkBox.setText(tagName);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public int getItemId() {
        return itemId;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
