/*
 * Shows the list of GoodsItem objects given at construction as product rows with an image, a name,
 * a current price and a struck-through old price. getView inflates or recycles a row, caches its
 * views in a GoodsHolder and fills them from the item at that position.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.SquareImageView;
import com.bravivia.sportsonline.util.GoodsItem;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList goods;
	
	public GoodsAdapter(Context context, ArrayList goods) {
		super();
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		int count = 0;
		if(goods != null) {
			count = goods.size();
		}
		return count;
	}

	/**
	 * Returns the position itself rather than the GoodsItem at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		GoodsHolder holder;
		if((convertView == null) || (convertView.getTag() == null)) {
			holder = new GoodsHolder(this);
			
			LayoutInflater li = LayoutInflater.from(context);
			view = li.inflate(R.layout.goods_item_layout, null);
			
			holder.oldPriceView = (TextView)view.findViewById(R.id.goods_old_price);
			holder.imageView = (SquareImageView)view.findViewById(R.id.goods_image);
			holder.nameView = (TextView)view.findViewById(R.id.goods_name);
			holder.priceView = (TextView)view.findViewById(R.id.goods_price);
			
			// Old prices are drawn struck through; the flag is set once when the row is inflated
			// and stays on the recycled view.
			holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GoodsHolder) view.getTag();
		}
		
		// Each list entry must be a GoodsItem; the image comes from a resource id, not from a
		// download.
		holder.imageView.setImageResource(((GoodsItem)goods.get(position)).getImageResId());
		holder.nameView.setText(((GoodsItem)goods.get(position)).getName());
		// Prices are prefixed with ￥ and joined as getPrice and getOldPrice return them, with no
		// rounding or trimming here.
		holder.priceView.setText("￥" + ((GoodsItem)goods.get(position)).getPrice());
		holder.oldPriceView.setText("￥" + ((GoodsItem)goods.get(position)).getOldPrice());

		return view;
	}

}
