/*
 * Builds the talent ranking list from activity.rankingData, whose row 0 is the current user's own
 * entry as TalentListLoadTask builds it. Row 0 inflates the personal ranking layout, stores its
 * avatar, nickname and rank views on the activity and lets loadMyRanking fill them. Other rows
 * inflate a talent item that fillRankingItem fills. A new view is inflated on every call.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class TalentListAdapter extends BaseAdapter {
	final TalentActivity activity;
	private Context context = null;

	public TalentListAdapter(final TalentActivity activity,
			final Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.activity.rankingData.size();
	}

	@Override
	public Object getItem(final int p) {
		// Returns the position itself, not the row's map.
		return p;
	}

	@Override
	public long getItemId(final int p) {
		return p;
	}

	@Override
	public View getView(final int p, final View cv, final ViewGroup g) {
		View view = null;
		if (p == 0) {
			view = this.activity.getLayoutInflater().inflate(
					R.layout.talent_my_ranking, null);
			// 头像
			this.activity.myAvatar = (RoundImageView) view
					.findViewById(R.id.ranking_my_avatar);
			// 昵称
			this.activity.nickNameText = (TextView) view
					.findViewById(R.id.ranking_my_nick_name);
			// 排名
			this.activity.myRankingText = (TextView) view
					.findViewById(R.id.ranking_my_ranking);
			// 加载个人信息
			this.activity.loadMyRanking(p);
		} else {
			view = this.activity.getLayoutInflater().inflate(
					R.layout.talent_item, null);
			this.activity.fillRankingItem(view, p);
		}
		return view;
	}
}
