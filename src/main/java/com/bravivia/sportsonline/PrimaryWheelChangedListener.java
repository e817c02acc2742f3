/*
 * Refills the dependent wheels when countyWheel, which holds the provinces, moves. The city wheel
 * gets the new province's cities and returns to index 0. provinceWheel then gets the counties of
 * that province's first city. newValue indexes provinceIds, and get(0) is read without a check, so
 * every province needs at least one city.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

/**
 * 省份数据改变时导致城市列表更新
 */
class PrimaryWheelChangedListener implements OnWheelChangedListener {
	
	final OpenTimePickerListener owner;
	
	PrimaryWheelChangedListener(OpenTimePickerListener owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 获取选中省份的ID
		int provinceId = owner.owner.provinceIds.get(newValue);
		
		// 将该省份的城市名称放入到城市适配器中
		owner.owner.cityWheel.setAdapter(new ListWheelAdapter(owner.owner.cityNamesByProvince.get(provinceId)));
		// Resetting to index 0 keeps the city position inside the new list, which may be shorter.
		owner.owner.cityWheel.setCurrentItem(0);
		
		// 获取第一个城市的ID
		int firstCityId = owner.owner.cityIdsByProvince.get(provinceId).get(0);
		// 将第一个城市的区县名称放入到区县适配器中
		owner.owner.provinceWheel.setAdapter(new ListWheelAdapter(
						owner.owner.countyNamesByCity.get(firstCityId)));
		// 显示第一个区县
		owner.owner.provinceWheel.setCurrentItem(0);
	}

}
