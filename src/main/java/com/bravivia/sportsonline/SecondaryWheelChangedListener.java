/*
 * Refills provinceWheel, which holds the counties, when the city wheel moves. The province comes
 * from countyWheel's current index, and newValue indexes that province's city ids, so the city
 * wheel must already show that province's list. The county wheel is then reset to its first entry.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

/**
 * 城市数据改变时导致区县列表更新
 */
class SecondaryWheelChangedListener implements OnWheelChangedListener {
	
	final OpenTimePickerListener owner;
	
	SecondaryWheelChangedListener(OpenTimePickerListener owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 获取选中的省份和城市ID
		int provinceId = owner.owner.provinceIds.get(owner.owner.countyWheel.getCurrentItem());
		int cityId = owner.owner.cityIdsByProvince.get(provinceId).get(newValue);
		// 选择了另一个城市之后，刷新区县列表
		owner.owner.provinceWheel.setAdapter(new ListWheelAdapter(owner.owner.countyNamesByCity.get(cityId)));
		owner.owner.provinceWheel.setCurrentItem(0);
	}

}
