/*
 * Opens TrainingInfoActivity when a training item's click area is tapped. Before building the
 * extras it writes fixed coordinates, city and address into the owner's package-private fields, so
 * those extras carry the same values on every tap. train_id comes from the owner's trainingId as a
 * string, "-1" if it was never set.
 */
package com.bravivia.sportsonline.listitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.TrainingInfoActivity;

class TrainingClickListener implements View.OnClickListener {
    final TrainingItemView owner;

    TrainingClickListener(TrainingItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.longitude = 26.092636;
        owner.latitude = 119.310722;
        owner.city = "福州";
        owner.address = "外经贸广场";

        // 跳转到培训详情
        Intent intent = new Intent(owner.getContext(), TrainingInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("Longitude", owner.longitude);
        bundle.putDouble("Latitude", owner.latitude);
        bundle.putString("city", owner.city);
        bundle.putString("address", owner.address);
        bundle.putString("train_id", String.valueOf(owner.trainingId));
        intent.putExtras(bundle);

        owner.getContext().startActivity(intent);
    }
}
