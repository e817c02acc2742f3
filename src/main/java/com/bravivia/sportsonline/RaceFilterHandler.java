/*
 * Applies result messages to the filter activity's adapters, caches and views on the thread of the
 * handler's Looper. The value of what selects the step: 1 toasts msg.obj, 2 to 4 load the type,
 * area and year lists, and 5 and 6 cache province or city lists keyed by arg1. Steps 5 and 6 also
 * refresh the panel when that key is the current selection.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

/**
 * Handles background responses for the race filter panel (types, areas, cache
 * updates). All branches operate on the enclosing activity's fields.
 */
class RaceFilterHandler extends Handler {

	final RaceFilterActivity activity;

	RaceFilterHandler(RaceFilterActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;
		switch (what) {
        case 1: // ERROR
        	ToastUtil.showToast(activity, msg.obj.toString());
        	break;
        case 2: // update race type
        	// With no adapter yet, the list is dropped, not kept for later.
        	if (activity.typeAdapter != null) {
        		ArrayList data = (ArrayList) msg.obj;
        		activity.typeAdapter.setData(data);
        	}
        	break;
        case 3:
        	if (activity.areaAdapter != null) {
        		ArrayList data = (ArrayList) msg.obj;
        		activity.areaAdapter.setData(data);
        	}
        	break;
        case 4: // update year
        	if (activity.yearAdapter != null) {
        		ArrayList data = (ArrayList) msg.obj;
        		activity.yearAdapter.setData(data);
        	}
        	// The reset view is shown on every year message, even when there is no year adapter.
        	activity.resetTextView.setVisibility(View.VISIBLE);
        	break;
        case 5: // update included province
        	int areaCode = msg.arg1;
        	ArrayList provinces = (ArrayList) msg.obj;
        	if (activity.provinceCache.containsKey(areaCode)) {
        		activity.provinceCache.remove(Integer.valueOf(areaCode));
        	}
        	activity.provinceCache.put(areaCode, provinces);
        	// A list for an area other than the selected position only waits in the cache until
        	// that area is chosen.
        	if (activity.areaAdapter.getSelectedPosition() == areaCode) {
        		activity.onAreaSelected(areaCode);
        	}
        	break;
        case 6: // update included city
        	int provinceCode = msg.arg1;
        	ArrayList cities = (ArrayList) msg.obj;
        	if (activity.cityCache.containsKey(provinceCode)) {
        		activity.cityCache.remove(Integer.valueOf(provinceCode));
        	}
        	activity.cityCache.put(provinceCode, cities);
        	// Same rule for cities: they are shown at once only when the selected province matches
        	// arg1.
        	if (activity.provinceAdapter.getSelectedPosition() == provinceCode) {
        		activity.onProvinceSelected(provinceCode);
        	}
        	break;
        default:
        	break;
		}
	}
}
