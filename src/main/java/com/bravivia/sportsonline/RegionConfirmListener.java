/*
 * Confirm button of the region popup. It maps the two wheel positions back to province and city
 * through the activity's parallel lists, records selectedProvinceId and birthCityId, shows the
 * names in birthCityValue and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class RegionConfirmListener implements View.OnClickListener {

    final InfoFieldClickListener parent;
    private final PopupWindow popupWindow;

    RegionConfirmListener(InfoFieldClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popupWindow = popup;
    }

    @Override
    public void onClick(View view) {
        int provinceIndex = parent.activity.dayWheel.getCurrentItem();
        String provinceName = parent.activity.provinceNames.get(provinceIndex);
        parent.activity.selectedProvinceId = parent.activity.provinceIds.get(provinceIndex);

        int cityIndex = parent.activity.yearWheel.getCurrentItem();
        // cityNamesByProvince and cityIdsByProvince must hold lists of equal length for each
        // province, since one cityIndex reads both.
        ArrayList<String> cities = parent.activity.cityNamesByProvince.get(parent.activity.selectedProvinceId);
        String cityName = cities.get(cityIndex);

        // 记录选中城市的 ID
        ArrayList<Integer> cityIds = parent.activity.cityIdsByProvince.get(parent.activity.selectedProvinceId);
        parent.activity.birthCityId = cityIds.get(cityIndex);

        // 若省市相同则只显示省名
        String displayText = provinceName.equals(cityName) ? provinceName :
                provinceName + " " + cityName;

        // When the city name equals the province name only one is shown, so A and A gives A while
        // A and B gives A B.
        parent.activity.birthCityValue.setText(displayText);
        popupWindow.dismiss();
    }
}
