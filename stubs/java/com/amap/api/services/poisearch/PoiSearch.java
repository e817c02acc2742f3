// Stand-in for the AMap search SDK (its remote service can't be had): a keyword search answers with the places the platform Geocoder knows by that name.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LocalAnswers;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		final String keyword, type, city;
		int pageSize = 20, pageNum;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}

		public void setPageSize(int pageSize) { this.pageSize = pageSize; }
		public void setPageNum(int pageNum) { this.pageNum = pageNum; }
	}

	private final Context context;
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

	public void searchPOIAsyn() {
		final OnPoiSearchListener target = listener;
		// Unlike the SDK, which filters by the query's type and limits the search to the city,
		// this stub ignores the type and only prefixes the city to the keyword before asking the
		// Geocoder, on the calling thread.
		String name = query.city == null || query.city.isEmpty() ? query.keyword : query.city + query.keyword;
		List<PoiItem> all = LocalAnswers.placesNamed(context, name, (query.pageNum + 1) * query.pageSize);
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = query.pageNum * query.pageSize; i < all.size(); i++) page.add(all.get(i));
		final PoiResult result = new PoiResult(query, page);
		LocalAnswers.post(new Runnable() {
			@Override
			public void run() { if (target != null) target.onPoiSearched(result, LocalAnswers.OK); }
		});
	}
}
