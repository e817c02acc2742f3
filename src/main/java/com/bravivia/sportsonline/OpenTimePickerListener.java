/*
 * Builds and shows the location picker popup for ScreenTrainActivity each time its view is
 * clicked. It inflates a new layout, stores the layout's views on the activity, sizes three wheels
 * and attaches PrimaryWheelChangedListener and SecondaryWheelChangedListener, so that province and
 * city changes refill the dependent wheels. It then restores the saved provinceId, cityId and
 * countyId, falling back to the first entry at each level when a saved id is not found. Confirm,
 * cancel and background taps are given to listeners that share this instance and the popup.
 */
package com.bravivia.sportsonline;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

/**
 * 显示省份、城市和区县选择的Popup
 */
class OpenTimePickerListener implements OnClickListener{
	
	final ScreenTrainActivity owner;
	
	OpenTimePickerListener(ScreenTrainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A new layout and a new popup are created on every click, so the view fields on owner
		// always refer to the most recently opened popup.
		owner.popupLayout = (RelativeLayout)owner.getLayoutInflater().inflate(R.layout.popupscreentrain, null);
		// 定义一个PopupWindow,宽度充满屏幕，显示在底部
		PopupWindow popup = new PopupWindow(owner.popupLayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is shown before its wheels are filled; the steps below fill the popup that is
		// already visible.
		popup.showAtLocation(owner.popupLayout, Gravity.BOTTOM, 0, 0);
		owner.titleView = (TextView)owner.popupLayout.findViewById(R.id.wheel_title);
		owner.leftHintView = (TextView)owner.popupLayout.findViewById(R.id.wheel_county);
		owner.rightHintView = (TextView)owner.popupLayout.findViewById(R.id.wheel_city);
		owner.confirmView = (TextView)owner.popupLayout.findViewById(R.id.wheel_confirm);
		owner.cancelView = (TextView)owner.popupLayout.findViewById(R.id.wheel_cancel);
		
		owner.titleView.setText(R.string.time_character);
		owner.leftHintView.setText(R.string.location_county);
		owner.rightHintView.setText(R.string.location_city);
		
		// 去除边距后的屏幕宽度
		int hintsWidth = owner.metrics.widthPixels - 32;
		
		// countyWheel is the first wheel and holds provinceNames, so its indexes line up with
		// provinceIds.
		owner.countyWheel = (WheelView)owner.popupLayout.findViewById(R.id.wheel_province);
		// 设置省份名称适配器
		owner.countyWheel.setAdapter(new ListWheelAdapter(owner.provinceNames));
		RelativeLayout.LayoutParams firstParams = (RelativeLayout.LayoutParams)owner.countyWheel.getLayoutParams();
		firstParams.width = hintsWidth / 3;
		owner.countyWheel.setLayoutParams(firstParams);
		owner.countyWheel.setCurrentItem(0);
		
		owner.provinceWheel = (WheelView)owner.popupLayout.findViewById(R.id.wheel_county_list);
		RelativeLayout.LayoutParams secondParams = (RelativeLayout.LayoutParams)owner.provinceWheel.getLayoutParams();
		secondParams.width = hintsWidth / 2;
		owner.provinceWheel.setLayoutParams(secondParams);
		
		owner.cityWheel = (WheelView)owner.popupLayout.findViewById(R.id.wheel_city_list);
		RelativeLayout.LayoutParams thirdParams = (RelativeLayout.LayoutParams)owner.cityWheel.getLayoutParams();
		thirdParams.width = hintsWidth / 3;
		owner.cityWheel.setLayoutParams(thirdParams);
		
		// 监听省份变化事件
		owner.countyWheel.addChangingListener(new PrimaryWheelChangedListener(this));
		// 监听城市变化事件
		owner.cityWheel.addChangingListener(new SecondaryWheelChangedListener(this));
		
		// 用户选择的省份ID
		int provinceId = owner.provinceId;
		boolean isProvinceIdMatched = false;
		// A linear search for the saved provinceId; the first match sets the wheel position and
		// the loop stops.
		for (int i = 0; i < owner.provinceIds.size(); i++) {
			if (provinceId == owner.provinceIds.get(i)) {
				isProvinceIdMatched = true;
				owner.countyWheel.setCurrentItem(i);
				break;
			}
		}
		
		// 没有匹配的情况下，默认显示第一个省份
		if (!isProvinceIdMatched) {
			// The fallback reads the first id, so provinceIds needs at least one entry.
			provinceId = owner.provinceIds.get(0);
			// 改变时手动刷新列表
			owner.countyWheel.setCurrentItem(0);
		}
		
		// The local provinceId, which may be the fallback, selects the city list, so an unknown
		// saved province still shows the first province's cities.
		ArrayList<Integer> currentCityIds = owner.cityIdsByProvince.get(provinceId);
		// 用户选择的城市ID
		int cityId = owner.cityId;
		// When no cities are mapped for the province, the city wheel gets no list, and the saved
		// cityId is used unchanged for the county lookup.
		if (null != currentCityIds) {
			// 覆盖原来的适配器
			owner.cityWheel.setAdapter(new ListWheelAdapter(owner.cityNamesByProvince.get(provinceId)));
			// 是否选中城市ID
			boolean isCityIdMatched = false;
			for (int i = 0; i < currentCityIds.size(); i++) {
				if (cityId == currentCityIds.get(i)) {
					isCityIdMatched = true;
					owner.cityWheel.setCurrentItem(i);
					break;
				}
			}
			// ----当找不到之前选中的城市ID时
			if (!isCityIdMatched) {
				// 设置城市ID的默认值
				cityId = currentCityIds.get(0);
				// 改变时手动刷新列表
				owner.cityWheel.setCurrentItem(0);
			}
		}
		
		// Counties are looked up by the local cityId, which may be the fallback, in the same way
		// as the province step.
		ArrayList<Integer> currentCountyIds = owner.countyIdsByCity.get(cityId);
		// 用户选择的区县ID
		int countyId = owner.countyId;
		if (null != currentCountyIds) {
			owner.provinceWheel.setAdapter(new ListWheelAdapter(owner.countyNamesByCity.get(cityId)));
			boolean isCountyIdMatched = false;
			for (int i = 0; i < currentCountyIds.size(); i++) {
				if (countyId == currentCountyIds.get(i)) {
					isCountyIdMatched = true;
					owner.provinceWheel.setCurrentItem(i);
					break;
				}
			}
			
			// Unlike the other levels, no id variable is changed here; only the wheel is reset,
			// and ConfirmTimeClickListener reads the wheel.
			if (!isCountyIdMatched) {
				// 改变时手动刷新列表
				owner.provinceWheel.setCurrentItem(0);
			}
		}
		
		// 设置确定按钮监听器
		owner.confirmView.setOnClickListener(new ConfirmTimeClickListener(this, popup));
		// 设置取消按钮监听器
		owner.cancelView.setOnClickListener(new CancelTimeClickListener(this, popup));
		// 点击弹出菜单的背景时菜单消失
		owner.popupLayout.setOnClickListener(new DismissTimePopupListener(this, popup));
	}
}
