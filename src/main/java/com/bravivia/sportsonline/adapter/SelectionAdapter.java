/*
 * Backs a picker list of CodeName entries whose selection is kept as a list of row positions,
 * where position 0 means all. Single-select mode holds one position at a time. Multi-select mode
 * can hold several non-zero positions together, and removing the last one falls back to 0. The
 * listener hears only selections that replace the whole set, and mode picks the row layout.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.CodeName;

import java.util.ArrayList;

public class SelectionAdapter extends BaseAdapter {
	
	Context context;
	int mode = 0;
	private ArrayList items;
	ArrayList selected;
	private boolean multiSelect = false;
	private OnSelectListener listener = null;

	public SelectionAdapter(Context context, int mode, boolean multiSelect) {
		this.context = context;
		this.mode = mode;
		// Modes outside 0 and 1 fall back to 0, which uses the compact layout.
		if (this.mode < 0 || mode >= 2) {
			this.mode = 0;
		}
		this.multiSelect = multiSelect;
		items = new ArrayList();
		selected = new ArrayList();
	}
	
	/**
	 * Selecting 0 replaces everything with 0. In multi-select mode a new position is added and 0
	 * is dropped, without telling the listener. In single-select mode the position replaces the
	 * set. Re-selecting a position that is already held does nothing.
	 */
	final void select(int pos) {
		if (pos == 0) { // 全部
			if (!selected.contains(pos)) {
				selected.clear();
				selected.add(pos);
				if (listener != null) {
					listener.onSelect(pos);
				}
				notifyDataSetChanged();
			}
		} else {
			if (multiSelect) {
				if (!selected.contains(pos)) {
					selected.add(pos);
					if (selected.contains(0)) {
						selected.remove(Integer.valueOf(0));
					}
					notifyDataSetChanged();
				}
			} else {
				if (!selected.contains(pos)) {
					selected.clear();
					selected.add(pos);
					if (listener != null) {
						listener.onSelect(pos);
					}
					notifyDataSetChanged();
				}
			}
		}
	}
	
	final void deselect(int pos) {
		if (selected.contains(pos)) {
			selected.remove(Integer.valueOf(pos));
			// Removing the last position restores 0, so deselect never leaves the set empty.
			if (selected.isEmpty()) {
				selected.add(0);// 全部
				if (listener != null) {
					listener.onSelect(0);
				}
				notifyDataSetChanged();
			}
		}
	}
	
	public void clear() {
		items.clear();
		selected.clear();
		notifyDataSetChanged();
	}
	
	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}
	
	public void setData(ArrayList data) {
		items.clear();
		if (data != null && !data.isEmpty()) {
			items.addAll(data);
		}
		// New data always starts with only position 0 selected.
		resetSelection();
		notifyDataSetChanged();
	}
	
	public void resetSelection() {
		selected.clear();
		selected.add(0);
		notifyDataSetChanged();
	}
	
	public ArrayList getSelected() {
		return selected;
	}
	
	public int getSelectedPosition() {
		// Returns the first held position, or 0 when nothing is held, as after clear.
		if (selected.isEmpty()) {
			return 0;
		} else {
			return (Integer) selected.get(0);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		CheckableItemHolder holder;
		View view;
		if (contentView != null && contentView.getTag() != null) {
			view = contentView;
			holder = (CheckableItemHolder) view.getTag();
		} else {
			holder = new CheckableItemHolder(this);
			if (mode == 1) {
				view = LayoutInflater.from(context).inflate(R.layout.listitem_picker_multi, null);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.listitem_picker_compact, null);
			}
			holder.bindCheckBox(view);
			view.setTag(holder);
		}
		holder.bind((CodeName) items.get(pos));
		return view;
	}
}
