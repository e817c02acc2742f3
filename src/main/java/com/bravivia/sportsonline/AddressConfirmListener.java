/*
 * Handles the confirm tap in the province and city picker popup. It reads both wheels' current
 * positions and maps them through the activity's parallel name and id lists. It stores the chosen
 * ids on the activity, then starts a background GroupAddressUpdateTask that reads those same
 * fields, and finally closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 地址选择确定事件监听器
 */

class AddressConfirmListener implements View.OnClickListener {

    private final PopupWindow popupWindow;

    final FamousTeamDetailActivity activity;

    AddressConfirmListener(FamousTeamDetailActivity _activity, PopupWindow popupWindow_) {
        activity = _activity;
        popupWindow = popupWindow_;
    }

    @Override
    public void onClick(View v) {
        //获取省市ID
        int temp = activity.provinceWheel.getCurrentItem();
        // Province names and ids are parallel lists indexed by wheel position, so position 2
        // yields the third province's name and id.
        String provinceName = activity.provinceNames.get(temp);
        activity.selectedProvinceId = activity.provinceIds.get(temp);
        activity.selectedProvinceId = activity.provinceIds.get(temp);
        temp = activity.cityWheel.getCurrentItem();
        // City lists are keyed by the province id just chosen, so the city wheel position is only
        // meaningful within that province.
        activity.selectedCityId = activity.cityIdsByProvince.get(activity.selectedProvinceId).get(temp);
        String cityName = activity.cityNamesByProvince.get(activity.selectedProvinceId).get(temp);
        activity.selectedCityId = activity.cityIdsByProvince.get(activity.selectedProvinceId).get(temp);

        String address = provinceName.equals(cityName) ? provinceName :
                new StringBuilder(provinceName).append(" ").append(cityName).toString();

        // The task reads selectedProvinceId and selectedCityId when it runs, so both must be set
        // before the thread starts. Its outcome comes back as message 7, 8 or 10.
        Thread thread = new Thread(new GroupAddressUpdateTask(activity));
        thread.start();

        //关闭地址选择窗口
        popupWindow.dismiss();
    }
}
