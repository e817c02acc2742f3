/*
 * Holds the checkbox of one selection row and keeps its label and checked state in step with the
 * owning SelectionAdapter. bindCheckBox must run once on the inflated view, attaching a
 * CheckChangeListener, before bind is called for each item shown in that row.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.CodeName;

class CheckableItemHolder {

	final SelectionAdapter owner;

	CheckableItemHolder(SelectionAdapter owner) {
		this.owner = owner;
	}

	CheckBox checkBox;

	final void updateLabel(CheckBox checkBoxView, CodeName selectionItem) {
		// In mode 1 a checked item is prefixed with a marker
		boolean radio = owner.mode == 1; 
		if (radio) {
			if (checkBoxView.isChecked()) {
				checkBoxView.setText(owner.context.getString(R.string.selection_view_marker)
						+ selectionItem.getName());
			} else {
				checkBoxView.setText(selectionItem.getName());
			}
		} else {
			checkBoxView.setText(selectionItem.getName());
		}
	}

	public void bindCheckBox(View view) {
		checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
	}

	public void bind(CodeName selectionItem) {
		boolean selected = owner.selected.contains(selectionItem.getCode());
		// The tag must be set before setChecked, because setChecked can fire the
		// CheckChangeListener, which reads the tag to find the item.
		checkBox.setTag(selectionItem);
		checkBox.setChecked(selected);
		checkBox.setText(selectionItem.getName());
		updateLabel(checkBox, selectionItem);
	}
}
