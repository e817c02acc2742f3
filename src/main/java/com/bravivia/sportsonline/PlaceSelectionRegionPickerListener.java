/*
 * Opens a bottom popup with three linked wheels for picking a region and presets them from the
 * activity's saved provinceId, cityId and countyId. countyWheel lists province names, cityWheel
 * lists the cities of the chosen province, and provinceWheel lists the counties of the chosen
 * city; each list is looked up by the id picked on the wheel before it. Two wheel listeners keep
 * the later wheels in step when an earlier one moves, and the popup's views get handlers that
 * share the PopupWindow. The wheel and label fields live on the activity, so each open replaces
 * the earlier references.
 */
package com.bravivia.sportsonline;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class PlaceSelectionRegionPickerListener implements View.OnClickListener {
    final PlaceSelectionActivity activity;

    PlaceSelectionRegionPickerListener(PlaceSelectionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        activity.areaLayout = (RelativeLayout)inflater.inflate(R.layout.area_select_layout, null);
        final PopupWindow regionPicker = new PopupWindow(activity.areaLayout,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        regionPicker.showAtLocation(activity.areaLayout, Gravity.BOTTOM, 0, 0);

        // Label ids do not match field names: area_item3 becomes typeLabel, area_item_confirm
        // becomes countyLabel and area_item_cancel becomes priceLabel, and the last two later get
        // the confirm and cancel handlers.
        activity.typeLabel = (TextView)activity.areaLayout.findViewById(R.id.area_item3);
        activity.provinceLabel = (TextView)activity.areaLayout.findViewById(R.id.area_item1);
        activity.cityLabel = (TextView)activity.areaLayout.findViewById(R.id.area_item2);
        activity.countyLabel = (TextView)activity.areaLayout.findViewById(R.id.area_item_confirm);
        activity.priceLabel = (TextView)activity.areaLayout.findViewById(R.id.area_item_cancel);
        activity.typeLabel.setText(R.string.project_region_selection);
        activity.provinceLabel.setText(R.string.province_region_selection);
        activity.cityLabel.setText(R.string.city_region_selection);

        // Wheel widths start from the screen width minus 32 pixels, with thirds for the outer
        // wheels and half for the middle one. For example, 1080 pixels gives 1048, so 349, 524 and
        // 349.
        int screenWidth = activity.metrics.widthPixels - 32;
        activity.countyWheel = (WheelView)activity.areaLayout.findViewById(R.id.wheelList1);
        activity.countyWheel.setAdapter(new ListWheelAdapter(activity.provinceNames));
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)activity.countyWheel.getLayoutParams();
        param.width = screenWidth / 3;
        activity.countyWheel.setLayoutParams(param);
        activity.countyWheel.setCurrentItem(0);

        activity.provinceWheel = (WheelView)activity.areaLayout.findViewById(R.id.wheelList2);
        param = (RelativeLayout.LayoutParams)activity.provinceWheel.getLayoutParams();
        param.width = screenWidth / 2;
        activity.provinceWheel.setLayoutParams(param);

        activity.cityWheel = (WheelView)activity.areaLayout.findViewById(R.id.wheelList3);
        param = (RelativeLayout.LayoutParams)activity.cityWheel.getLayoutParams();
        param.width = screenWidth / 3;
        activity.cityWheel.setLayoutParams(param);

        // Moving countyWheel refills cityWheel and provinceWheel, and moving cityWheel refills
        // provinceWheel.
        activity.countyWheel.addChangingListener(new RegionWheelChangeListener(this));
        activity.cityWheel.addChangingListener(new CityWheelChangeListener(this));

        // update content of province wheel and city wheel
        int provinceId = activity.provinceId;
        // Finds the position of the saved provinceId. When it is absent the first province is used
        // instead, and an empty provinceIds list would throw on get(0).
        boolean isSet = false;
        for (int i = 0; i < activity.provinceIds.size(); i++) {
            if (provinceId == activity.provinceIds.get(i)) {
                activity.countyWheel.setCurrentItem(i);
                isSet = true;
                break;
            }
        }
        if (!isSet) {
            provinceId = activity.provinceIds.get(0);
            activity.countyWheel.setCurrentItem(0);
        }
        // cityIds and cityNames are both keyed by province id. When the province has no city list,
        // cityWheel gets no new adapter here and the saved cityId is carried on to the county
        // lookup.
        ArrayList<Integer> cityIds = activity.cityIds.get(provinceId);
        int cityId = activity.cityId;
        if (cityIds != null) {
            ListWheelAdapter adapter = new ListWheelAdapter(activity.cityNames.get(provinceId));
            activity.cityWheel.setAdapter(adapter);
            isSet = false;
            for (int i = 0; i < cityIds.size(); i++) {
                if (cityId == cityIds.get(i)) {
                    activity.cityWheel.setCurrentItem(i);
                    isSet = true;
                    break;
                }
            }
            if (!isSet) {
                // Falling back to the first city also changes the key used for the county lookup
                // below.
                cityId = cityIds.get(0);
                activity.cityWheel.setCurrentItem(0);
            }
        }
        // countyIds and countyNames are keyed by city id. countyId only chooses a position, and
        // the first county is shown when it is not found.
        ArrayList<Integer> countyIds = activity.countyIds.get(cityId);
        int countyId = activity.countyId;
        if (countyIds != null) {
            ListWheelAdapter adapter = new ListWheelAdapter(activity.countyNames.get(cityId));
            activity.provinceWheel.setAdapter(adapter);
            isSet = false;
            for (int i = 0; i < countyIds.size(); i++) {
                if (countyId == countyIds.get(i)) {
                    activity.provinceWheel.setCurrentItem(i);
                    isSet = true;
                    break;
                }
            }
            if (!isSet) {
                activity.provinceWheel.setCurrentItem(0);
            }
        }

        // register button listeners to the regional picker
        activity.countyLabel.setOnClickListener(new PlaceSelectionRegionConfirmListener(this,
                regionPicker));
        // The cancel view and a tap on the popup background both only dismiss the shared popup;
        // the confirm handler above receives the same window.
        activity.priceLabel.setOnClickListener(new RegionPickerCancelListener(this,
                regionPicker));
        activity.areaLayout.setOnClickListener(new RegionPickerDismissListener(this,
                regionPicker));
    }
}
