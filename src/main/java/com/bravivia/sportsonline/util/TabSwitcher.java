/*
 * Keeps one fragment visible in a container, chosen whenever the radio group's checked button
 * changes. Each switch is one transaction that hides the previous fragment and shows or adds the
 * new one. currentIndex tracks the fragment on screen, and the optional listener gets the button
 * id and position after each check.
 */
package com.bravivia.sportsonline.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one of the given fragments in the container, chosen by the checked button of the radio
 * group (the n-th button shows the n-th fragment).
 */
public class TabSwitcher implements RadioGroup.OnCheckedChangeListener {

	/** Told after each switch. */
	public interface OnTabChangeListener {
		void onTabChanged(RadioGroup group, int checkedId, int index);
	}

	private FragmentActivity activity;
	private List<Fragment> fragments;
	private int containerId;
	private RadioGroup tabGroup;
	private int currentIndex = -1;
	private OnTabChangeListener tabListener;

	public TabSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup tabGroup) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		this.tabGroup = tabGroup;
		// 默认显示第一个
		showTab(0);
		tabGroup.setOnCheckedChangeListener(this);
	}

	public void setTabListener(OnTabChangeListener listener) {
		this.tabListener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index is the child's position in the group, so any non-button child placed before a
		// button shifts the mapping to fragments.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				showTab(i);
				if (tabListener != null) {
					tabListener.onTabChanged(group, checkedId, i);
				}
				break;
			}
		}
	}

	private void showTab(int index) {
		// Reselecting the current tab, or an index with no fragment, does nothing here, though
		// onCheckedChanged still tells the listener.
		if (index == currentIndex || index < 0 || index >= fragments.size()) {
			return;
		}
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// Hiding rather than replacing keeps the previous fragment added, so returning to it only
		// shows it again.
		if (currentIndex >= 0) {
			ft.hide(fragments.get(currentIndex));
		}
		Fragment fragment = fragments.get(index);
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(containerId, fragment);
		}
		ft.commit();
		currentIndex = index;
	}
}
