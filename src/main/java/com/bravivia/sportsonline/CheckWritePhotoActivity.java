/*
 * Shows a photo for the user to confirm or cancel. onCreate reads the photo path from the intent
 * extras and wires up the two buttons. onResume splits the path into a directory and a file name
 * and asks ImageLoader to display the image at up to 800 by 800 under cache tag 9, and onStop
 * evicts that tag.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

public class CheckWritePhotoActivity extends BaseActivity {

    /**
     * Stays empty when the intent has no extras, and then no image is shown.
     */
    private String photoPath = "";

    /** 手机显示屏参数 */
    private DisplayMetrics displayMetrics = null;

    /** 图片 */
    private ImageViewEx photoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        getActionBar().hide();
        setContentView(R.layout.activity_check_write_photo);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            /** 获取图片路径 */
            photoPath = bundle.getString("");
        }

        Button cancelButton = (Button) findViewById(R.id.cwp_cancel_button);
        Button confirmButton = (Button) findViewById(R.id.cwp_confirm_button);
        photoView = (ImageViewEx) findViewById(R.id.cwp_photo_img);
        TextView titleText = (TextView) findViewById(R.id.cwp_text_title);

        int width = displayMetrics.widthPixels;

        cancelButton.setOnClickListener(new CheckWritePhotoCancelListener(this));
        confirmButton
                .setOnClickListener(new CheckWritePhotoConfirmListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (photoView != null) {
            Drawable drawable = null;
            if (!photoPath.equals("")) {
                // Example: in "/sdcard/p/a.jpg" the last slash is at index 9, which gives the
                // directory "/sdcard/p/" with its slash kept and the file "a.jpg". A path with no
                // slash (-1) or only a leading slash (0) clears the image instead.
                int index = photoPath.lastIndexOf("/");
                if (index > 0 && index < photoPath.length()) {
                    String path = photoPath.substring(index + 1);
                    String dir = photoPath.substring(0, index + 1);
                    ImageLoader.getInstance().displayCachedImage(path, dir,
                            800, 800, "9", photoView);
                } else {
                    // Passing null clears whatever the view was showing.
                    photoView.setImageDrawable(drawable);
                }
            } else {
                photoView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImageLoader.getInstance().removeFromCache("9");
    }
}
