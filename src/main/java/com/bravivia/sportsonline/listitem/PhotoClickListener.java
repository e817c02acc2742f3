/*
 * Opens CirclePhotoDetailActivity when a photo item is tapped, passing the owner's dynamicId as
 * the dynamic_id string extra. The field is read at click time, so a setDynamicId call made after
 * binding is still picked up; an unset id sends the empty string.
 */
package com.bravivia.sportsonline.listitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.CirclePhotoDetailActivity;

class PhotoClickListener implements View.OnClickListener {
    final PhotoItemView owner;

    PhotoClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 跳转到图片详情页面
        Intent intent = new Intent();
        intent.setClass(owner.getContext(), CirclePhotoDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("dynamic_id", owner.dynamicId);
        intent.putExtras(bundle);

        owner.getContext().startActivity(intent);
    }
}
