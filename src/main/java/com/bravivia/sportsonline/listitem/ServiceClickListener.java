/*
 * Opens PlaceServiceInfoActivity for the tapped service, sending the owner's serviceId as the
 * gym_service_id extra in string form. The id is read at tap time, and if setServiceId was never
 * called the extra is "-1".
 */
package com.bravivia.sportsonline.listitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.PlaceServiceInfoActivity;

class ServiceClickListener implements View.OnClickListener {
    final ServiceItemView owner;
    ServiceClickListener(ServiceItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 跳转到服务详情界面
        Intent intent = new Intent(owner.getContext(), PlaceServiceInfoActivity.class);
        Bundle bundle = new Bundle();
        // 添加服务编号
        bundle.putString("gym_service_id", String.valueOf(owner.serviceId));
        intent.putExtras(bundle);

        owner.getContext().startActivity(intent);
    }
}
