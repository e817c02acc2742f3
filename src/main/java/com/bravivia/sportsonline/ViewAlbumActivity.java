/*
 * Shows one account's photos in a grid. onCreate reads the account id and the add flag from the
 * extras and binds the grid. When the viewer owns the album it fills the adapter from
 * IndexedTextStore's cached entries; otherwise it starts a background load thread. Items are
 * HashMaps with dynamic_id and photo_url. An item whose dynamic_id is 0 is the add placeholder,
 * placed first when adding is enabled. lastDynamicId follows the id of the last item for paging.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.IndexedTextStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 用户相册
public class ViewAlbumActivity extends BaseActivity implements View.OnClickListener {
	
	private GridView photoGrid;
	private Button closeButton;
	LinearLayout emptyLayout;
	
	int accountId = 0;//用户编号
	boolean isOwner = false;//查看自己相册
	/**
	 * Only the last item of each appended batch updates it, keeping the lowest non-zero id.
	 * removePhoto instead resets it to the id of the item now last, or 0.
	 */
	int lastDynamicId = 0;//分页用的
	boolean addDynamicEnabled = false;//是否添加logo图，查看自己相册为true，人家的为false
	boolean hasLocalCache = false;
	boolean requestSent = false;
	
	AlbumAdapter adapter = null;
	AlbumHandler photoStore = new AlbumHandler(this);
	
	UserDataPreferences userSession = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_album);
		getActionBar().hide();
		userSession = new UserDataPreferences(this);
		
		readIntentExtras();
		
		bindViews();
		
		setupAdapterAndLoad();
	}
	
	/**
	 * 读取传输过来的用户编号数据
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			
			if (bundle.containsKey("account_id")) {//数据中包含这个key，用户编号
				accountId = bundle.getInt("account_id");
				
			}
			
			if (bundle.containsKey("add_dynamic_enable")) {
				addDynamicEnabled = bundle.getBoolean("add_dynamic_enable");
			}
			
			// The add flag survives only for the logged-in account's own album: account_id 5
			// viewed by account 7 clears it. isOwner is set only inside this check, and onResume
			// sets it again.
			if (addDynamicEnabled) {
				// 判断这是否是用户自己的相册
				int loginAccountId = userSession.getAccountId();
				if (accountId != loginAccountId) {
					addDynamicEnabled = false;
					isOwner = false;
				} else {
					isOwner = true;
				}
			}
		}
	}
	
	//客户端删除
	private void removePhoto(int dynamicId) {
		
		if (adapter != null) {
			
			adapter.removeById(dynamicId);
			
			int count = adapter.getCount();
			
			if (count < 1) {
				lastDynamicId = 0;
			} else {
				HashMap item = (HashMap) adapter.getItem(count - 1);
				lastDynamicId = (Integer) item.get("dynamic_id");
			}
		}
	}
	
	/**
	 * 添加
	 */
	void appendPhotos(ArrayList albumItems) {
		
		if (adapter != null && albumItems != null && !albumItems.isEmpty()) {
			
			adapter.addItems(albumItems);
			
			//要获取ArrayList中HashMap的key值
			HashMap item = (HashMap) albumItems.get(albumItems.size() - 1);
			int dynamicId = (Integer) item.get("dynamic_id");
			
			if (dynamicId != 0) {
				
				// With lastDynamicId 40, a batch ending in 25 moves it to 25 and one ending in 60
				// leaves it at 40; the placeholder's 0 is ignored.
				if (lastDynamicId == 0 || lastDynamicId > dynamicId) {
					lastDynamicId = dynamicId;
				}
			}
		}
	}
	
	//将缓存中的照片添加到列表
	private void addCachedPhotos(Map entries) {
		
		if (entries != null && !entries.isEmpty()) {
			
			//entries是Map类型，需要将它转换为ArrayList<HashMap<String, Object>>类型
			ArrayList albumItems=new ArrayList<HashMap<String, Object>>();
			Iterator iter = entries.entrySet().iterator();
			
			while(iter.hasNext()){
				Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iter.next();
				int dynamic_id = entry.getKey();
				String picture_url = entry.getValue();

				HashMap<String,Object> itemMap = new HashMap<String,Object>();
				itemMap.put("dynamic_id", dynamic_id);
				itemMap.put("photo_url", picture_url);
				
				// Inserting at index 0 reverses the map's iteration order, so the entry iterated
				// first ends up last and supplies the paging id.
				albumItems.add(0,itemMap);
			}
			
			appendPhotos(albumItems);
		}
	}
	
	private void bindViews() {
		// 关闭按钮
		closeButton = (Button) findViewById(R.id.header_left_button);
		closeButton.setOnClickListener(this);
		emptyLayout = (LinearLayout)findViewById(R.id.id_empty_view);
		emptyLayout.setVisibility(View.GONE);
		
		photoGrid = (GridView) findViewById(R.id.picture_grid);
		photoGrid.setOnItemClickListener(new AlbumItemClickListener(ViewAlbumActivity.this));
		photoGrid.setOnScrollListener(new AlbumScrollListener(ViewAlbumActivity.this));
	}
	
	private void setupAdapterAndLoad() {
		
		adapter = new AlbumAdapter(this, this);
		photoGrid.setAdapter(adapter);
		
		// Own album: the placeholder comes first if enabled, then the cached entries, with the
		// server used only when the store is not active. Any other account's album always loads
		// from the server.
		if (userSession.getAccountId() == accountId) {
			
			if (addDynamicEnabled) {
				ArrayList albumItems = new ArrayList();
				HashMap logoItem = new HashMap();
				logoItem.put("dynamic_id", 0);
				albumItems.add(logoItem);
				
				appendPhotos(albumItems);
			}
			
			hasLocalCache = IndexedTextStore.getInstance().isActive();
			
			Map entries = IndexedTextStore.getInstance().getEntries();
			
			// With no entries and an active store, the empty view is shown, unless the placeholder
			// is present and already fills the grid.
			if (entries == null || entries.isEmpty()) {
				
				if (!hasLocalCache) {
					loadPhotosFromServer();
				} else if (!addDynamicEnabled && emptyLayout.getVisibility() != View.VISIBLE) {
					// 没有照片时显示空视图
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				//装载至ArrayList中，并添加至放置adapter的ArrayList中
				addCachedPhotos(entries);
				
				// Cached entries appear at once; a server load follows only when the store is
				// neither ready nor active.
				if (!IndexedTextStore.getInstance().isReady() && !hasLocalCache) {
					//缓存中的数据不是最新的，那么就重新去服务器端获取一边数据
					loadPhotosFromServer();
				}
			}
		} else {
			loadPhotosFromServer();
		}
	}
	
	final void loadPhotosFromServer() {
		
		// Skipped while hasLocalCache is true. requestSent is set before the thread starts, so
		// later calls start no second thread while it stays true.
		if (!hasLocalCache && !requestSent) {
			requestSent = true;
			new Thread(new AlbumLoadTask(this)).start();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode)
		{
		case 1004:
			// Request 1004 with result 1001 rebuilds the own album from the cache. Request 1005
			// with result 1001 removes the photo whose id the result carries, and a missing extra
			// passes -1.
			if (resultCode == 1001) {
				if (userSession.getAccountId() == accountId) {
					adapter.clear();
					
					if (addDynamicEnabled) {
						ArrayList albumItems = new ArrayList();
						HashMap logoItem = new HashMap();
						logoItem.put("dynamic_id", 0);
						albumItems.add(logoItem);
						appendPhotos(albumItems);
					}
					
					Map entries = IndexedTextStore.getInstance().getEntries();
					if (entries != null && !entries.isEmpty()) {
						addCachedPhotos(entries);
					}
				}
			}
			break;
		case 1005:
			if (resultCode == 1001) {
				//更新删除事件
				removePhoto(data.getIntExtra("dynamic_id", -1));
			}
			break;
		}	
	}

	@Override
	public void onClick(View v) {
		if(v!=null){
			switch(v.getId()){
			
			case R.id.header_left_button:
				finish();
				break;
			
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so a change of logged-in account while away shows when the grid
		// redraws.
		int loginAccountId = userSession.getAccountId();
		if (accountId != loginAccountId) {
			isOwner = false;
		} else {
			isOwner = true;
		}
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the cache entries under the key "50" whenever the page pauses.
		ImageLoader.getInstance().removeFromCache("50");
	}
	   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes ImageLoader.tempLevel1Dir, the same directory TrainingInfoActivity uses when
		// loading the coach avatar.
		FileUtils.deleteFileOrDir(ImageLoader.tempLevel1Dir);
	}
}
