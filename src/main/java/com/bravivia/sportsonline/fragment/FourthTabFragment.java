/*
 * Returns a freshly built, centred TextView with the hall_tab_mall string as the entire tab view;
 * the inflater, container and saved state are not used.
 */
package com.bravivia.sportsonline.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class FourthTabFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText(R.string.hall_tab_mall);
		return view;
	}
}
