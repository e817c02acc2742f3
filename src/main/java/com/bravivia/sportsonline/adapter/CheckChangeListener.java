/*
 * Reacts to a checkbox toggle in a selection row by refreshing its label through the holder, then
 * reporting the row's code to the owning SelectionAdapter.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.bravivia.sportsonline.entity.CodeName;

class CheckChangeListener implements OnCheckedChangeListener {
	
	final CheckableItemHolder holder;
	
	CheckChangeListener(CheckableItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox checkBox = (CheckBox) buttonView;
		// The tag holds the item currently bound to this row, because CheckableItemHolder.bind
		// sets it before changing the checked state.
		CodeName selectionItem = (CodeName) checkBox.getTag();
		holder.updateLabel(checkBox, selectionItem);

		if (isChecked) {
			holder.owner.select(selectionItem.getCode());
		} else {
			holder.owner.deselect(selectionItem.getCode());
		}
	}

}
