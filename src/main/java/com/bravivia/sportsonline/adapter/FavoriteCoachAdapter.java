/*
 * Supplies the rows of a favourite-coach list from HashMaps of coach fields, in the same way as
 * CoachListAdapter but with its own layout, holder and listener. getView inflates or recycles a
 * row, caches its views in a FavoriteCoachHolder and attaches the shared
 * FavoriteCoachClickListener. The row's account_id becomes the view id, which the listener passes
 * to the coach detail screen with is_coach set to true. Every field, the avatar included, is reset
 * when its key is missing, so a recycled row shows nothing of the coach it last showed.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteCoachAdapter extends BaseAdapter {

	Context context;
	private ArrayList items;
	private String imageKey;
	
	public FavoriteCoachAdapter(Context context, String imageKey) {
		super();
		this.context = context;
		this.imageKey = imageKey;
		items = new ArrayList();
		itemClickListener = new FavoriteCoachClickListener(this);
	}
	
	/**
	 * The list is kept by reference and may be null; getCount then reports 0 rows and getItem
	 * returns null.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if(items != null) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if(items != null) {
			obj = items.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// Formats the price with two decimals and drops trailing zeros
	private String formatPrice(float price) {
		// For 45.5 this gives ￥45.50 and returns ￥45.5; for 100 it gives ￥100.00 and returns ￥100;
		// ￥8.75 is left unchanged.
		String s = String.format("￥%.2f", price);
		int len = s.length();
		if(s.endsWith(".00")) {
			s = s.substring(0, len - 3);
		} else if(s.endsWith("0")) {
			s = s.substring(0, len - 1);
		}
		return s;
	}
	
	/**
	 * Built in the constructor and attached to every row this adapter inflates.
	 */
	private OnClickListener itemClickListener = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		FavoriteCoachHolder holder;
		if(convertView == null || convertView.getTag() == null) {
			holder = new FavoriteCoachHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.favorite_coach_item_layout, null);
			view.setOnClickListener(itemClickListener);
			holder.nameView = (TextView)view.findViewById(R.id.coach_list_name);
			holder.avatarView = (RoundImageView)view.findViewById(R.id.coach_list_avatar);
			holder.projectView = (TextView)view.findViewById(R.id.coach_list_project);
			holder.ageView = (TextView)view.findViewById(R.id.coach_list_age);
			holder.cityView = (TextView)view.findViewById(R.id.coach_list_city);
			holder.priceView = (TextView)view.findViewById(R.id.coach_list_price);
			// Fake bold on the price paint is set once per inflated row and carries over when the
			// row is recycled.
			TextPaint tp = holder.priceView.getPaint();
			tp.setFakeBoldText(true);
			holder.ratingBar = (RatingBar)view.findViewById(R.id.coach_list_rating);
			holder.freeView = (TextView)view.findViewById(R.id.free_field_cost);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FavoriteCoachHolder)view.getTag();
		}
		// The row id must hold account_id, because FavoriteCoachClickListener reads the account to
		// open from the view id.
		HashMap map = (HashMap)items.get(position);
		// The row id carries the account id for the click listener
		view.setId((Integer)map.get("account_id"));
		
		if(map.containsKey("nick_name")) {
			String nickname = (String)map.get("nick_name");
			holder.nameView.setText(nickname);
		} else {
			holder.nameView.setText("");
		}
		
		// Without "head_url" the avatar is cleared and its border gets the neutral avatar colour.
		if(map.containsKey("head_url")) {
			String headUrl = (String)map.get("head_url");
			ImageLoader imgLoader = ImageLoader.getInstance();
			imgLoader.displayWithPlaceholder(headUrl, ImageLoader.tempDir,
				100, 100, imageKey, holder.avatarView);
			// With a head_url the border colour follows sex: 0 and 1 get their own colours, any
			// other value or a missing sex the neutral avatar colour.
			if(map.containsKey("sex")) {
				int sex = (Integer)map.get("sex");
				if(sex == 0) {
					holder.avatarView.setBorderColor(context.getResources().getColor(R.color.male_bg));
				} else if(sex == 1) {
					holder.avatarView.setBorderColor(context.getResources().getColor(R.color.female_bg));
				} else {
					holder.avatarView.setBorderColor(context.getResources().getColor(R.color.avatar_bg));
				}
			} else {
				holder.avatarView.setBorderColor(context.getResources().getColor(R.color.avatar_bg));
			}
		} else {
			holder.avatarView.setImageDrawable(null);
			holder.avatarView.setBorderColor(context.getResources().getColor(R.color.avatar_bg));
		}
		
		if(map.containsKey("teach_project")) {
			String sportsProject = (String)map.get("teach_project");
			holder.projectView.setText(sportsProject);
		} else {
			holder.projectView.setText("");
		}
		
		if(map.containsKey("teach_age")) {
			// teach_age must be an Integer; it is inserted as a whole number into a fixed label.
			int teachAge = (Integer)map.get("teach_age");
			String s = String.format("执教%d年", teachAge);
			holder.ageView.setText(s);
		} else {
			holder.ageView.setText("");
		}
		
		if(map.containsKey("city_name")) {
			String cityName = (String)map.get("city_name");
			holder.cityView.setText(cityName);
		} else {
			holder.cityView.setText("");
		}
		
		if(map.containsKey("price")) {
			// price must be a Float; formatPrice drops trailing zeros, so 60.0 shows as ￥60.
			float price = (Float)map.get("price");
			holder.priceView.setText(formatPrice(price));
		} else {
			holder.priceView.setText("");
		}
		
		if(map.containsKey("evaluate_score")) {
			// evaluate_score must be a Float; without it the rating bar is set to 0 so no old
			// score remains.
			float rate = (Float)map.get("evaluate_score");
			holder.ratingBar.setRating(rate);
		} else {
			holder.ratingBar.setRating(0);
		}
		
		if(map.containsKey("field_cost")) {
			int cost = (Integer)map.get("field_cost");
			// Only field_cost 1 fills freeView with its fixed label; any other value or a missing
			// key empties it.
			if(cost == 1) {
				holder.freeView.setText("免场地费");	
			} else {
				holder.freeView.setText("");
			}
		} else {
			holder.freeView.setText("");
		}
		
		return view;
	}

}
