/*
 * Lets the user browse and manage AMap offline map downloads by province and city. onCreate shows
 * a loading dialog and creates OfflineMapManager with this activity as download listener.
 * onVerifyComplete then groups and orders the provinces into the province list. Two ListViews
 * share the screen and setLevel toggles which one is visible. Tapping an entry maps its download
 * state code to one action in a popup. The popup's listener turns the chosen action into a pause,
 * download or remove call on the manager, using the selectedCity or selectedProvince field set
 * just before the popup opened. Download, update and remove callbacks post message 1 to a handler,
 * which refreshes whichever adapter is visible.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapManager.OfflineLoadedListener;
import com.amap.api.maps.offlinemap.OfflineMapManager.OfflineMapDownloadListener;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.bravivia.sportsonline.entity.ActionMenuItem;
import com.bravivia.sportsonline.offline.OfflineMapAdapter;
import com.bravivia.sportsonline.offline.ProvinceAdapter;
import com.bravivia.sportsonline.popup.ListSelectPopup;
import com.bravivia.sportsonline.popup.ItemSelectListener;
import com.bravivia.sportsonline.util2.DialogUtils;

import java.util.ArrayList;

/**
 * 离线地图界面，负责获取列表、用户交互
 * 
 */
public class OfflineMapActivity extends BaseActivity implements OnClickListener,
    OfflineLoadedListener, OfflineMapDownloadListener {
  private Button backButton = null;
  private TextView titleView = null;

  private ListView provinceList = null;
  private ListView cityList = null;
  /**
   * Created in onCreate and destroyed in onDestroy; every download, pause, remove and update goes
   * through this instance.
   */
  OfflineMapManager offlineManager = null;
  ProvinceAdapter provinceAdapter = null;
  OfflineMapAdapter cityAdapter = null;
  /**
   * Starts at 0, matching neither level constant, so the first setLevel(AdminLevelProvince) call
   * in onCreate is not skipped by the equality check.
   */
  int currentLevel = 0;
  private String currentProvinceName = "";
  private ProgressDialog loadingDialog = null;
  /**
   * Set by showPopup so that at most one is non-null. The popup listener and showUpdateDialog read
   * them at click time, so they act on the most recently tapped entry.
   */
  OfflineMapCity selectedCity = null;
  OfflineMapProvince selectedProvince = null;
  
  private ListSelectPopup popup = null;
  private AlertDialog alertDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.offline_map);
    getActionBar().hide();
    // The loading dialog stays up until onVerifyComplete or handler message 2 hides it.
    showLoading();
    offlineManager = new OfflineMapManager(this, this);
    offlineManager.setOnOfflineLoadedListener(this);
    provinceAdapter = new ProvinceAdapter(this);
    cityAdapter = new OfflineMapAdapter(this);
    
    // Views must exist before setLevel, which writes titleView and toggles both lists.
    initViews();
    setLevel(AdminLevelProvince);
  }

  /**
   * 初始化
   */
  private void initViews() {
    backButton = (Button) findViewById(R.id.back_button);
    backButton.setOnClickListener(this);
    
    titleView = (TextView)findViewById(R.id.header_title);

    provinceList = (ListView) findViewById(R.id.province_list);
    provinceList.setAdapter(provinceAdapter);

    cityList = (ListView) findViewById(R.id.city_list);
    cityList.setAdapter(cityAdapter);

    provinceList.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions past the adapter's current count.
        if (provinceAdapter.getCount() <= position) {
          return;
        }
        OfflineMapProvince offlineMapProvince =
            (OfflineMapProvince) provinceAdapter.getItem(position);
        // A province with no city list is ignored. A province with exactly one city is acted on
        // directly as a downloadable unit. A province with more cities opens its city list.
        if (offlineMapProvince.getCityList() == null) {
          return;
        } else if (offlineMapProvince.getCityList().size() == 1) {
          handleProvinceState(offlineMapProvince);
        } else {
            showCities(offlineMapProvince);
        }
      }
    });

    cityList.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (cityAdapter.getCount() <= position) {
          return;
        }
        OfflineMapCity offlineMapCity = (OfflineMapCity) cityAdapter.getItem(position);
        handleCityState(offlineMapCity);
      }
    });
  }

  /**
   * 设置当前显示的地图级别
   */
  private static final int AdminLevelProvince = 1;
  private static final int AdminLevelCity = 2;
  /**
   * Switches the title and which list is visible. Calling it with the current level returns at
   * once, so repeated back presses at the same level cost nothing.
   */
  private void setLevel(int level) {
    if (currentLevel == level) {
      return;
    }
    
    currentLevel = level;
    switch (currentLevel) {
      case AdminLevelProvince:
    	titleView.setText(getString(R.string.offline_maps));
        if (provinceList.getVisibility() != View.VISIBLE) {
        	provinceList.setVisibility(View.VISIBLE);
        }

        if (cityList.getVisibility() == View.VISIBLE) {
        	cityList.setVisibility(View.INVISIBLE);
        }
        break;
      case AdminLevelCity:
        // At city level, the title shows the province chosen by showCities.
        titleView.setText(currentProvinceName);
        
        if (provinceList.getVisibility() == View.VISIBLE) {
        	provinceList.setVisibility(View.INVISIBLE);
        }

        if (cityList.getVisibility() != View.VISIBLE) {
        	cityList.setVisibility(View.VISIBLE);
        }
        break;
    }
  }
	
	// 按离线地图的状态码弹出对应的操作
	void handleCityState(OfflineMapCity mapCity){
		if(mapCity != null){
			switch(mapCity.getState()){
			case -1:
			case 101:
			case 102:
			case 103:
			case 1002:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(0, getString(R.string.stop_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, mapCity, null);
			}
				break;
			case 0:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(1, getString(R.string.resume_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, mapCity, null);
			}
				break;
			case 3:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(2, getString(R.string.continue_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, mapCity, null);
			}
				break;
			case 4:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(3, getString(R.string.delete_map), getResources().getColor(R.color.RGBFF5500)));
			    showPopup(resourceList, mapCity, null);
			}
				break;
			case 5:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(0, getString(R.string.stop_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, mapCity, null);
			}
				break;
			case 6:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(0, getString(R.string.stop_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, mapCity, null);
			}
				break;
			case 7:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(3, getString(R.string.delete_map), getResources().getColor(R.color.RGBFF5500)));
			    showPopup(resourceList, mapCity, null);
			}
				break;
			}
		}
	}
	
	/**
	 * Same state-to-action mapping as handleCityState, but passes the province as the target and
	 * null for the city.
	 */
	void handleProvinceState(OfflineMapProvince mapProvince){
		if(mapProvince != null){
			switch(mapProvince.getState()){
			case -1:
			case 101:
			case 102:
			case 103:
			case 1002:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(0, getString(R.string.stop_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, null, mapProvince);
			}
				break;
			case 0:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(1, getString(R.string.resume_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, null, mapProvince);
			}
				break;
			case 3:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(2, getString(R.string.continue_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, null, mapProvince);
			}
				break;
			case 4:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(3, getString(R.string.delete_map), getResources().getColor(R.color.RGBFF5500)));
			    showPopup(resourceList, null, mapProvince);
			}
				break;
			case 5:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(0, getString(R.string.stop_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, null, mapProvince);
			}
				break;
			case 6:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(0, getString(R.string.stop_download), getResources().getColor(R.color.RGB777777)));
			    showPopup(resourceList, null, mapProvince);
			}
				break;
			case 7:{
			    ArrayList resourceList = new ArrayList();
			    resourceList.add(new ActionMenuItem(3, getString(R.string.delete_map), getResources().getColor(R.color.RGBFF5500)));
			    showPopup(resourceList, null, mapProvince);
			}
				break;
			}
		}
	}
	
  /**
   * 弹出选择菜单
   */
  private void showPopup(ArrayList resourceList, OfflineMapCity curMapCity, OfflineMapProvince curMapProvince){
	  // Does nothing when both targets are null and returns when both are set, so the selection
	  // fields always end up with exactly one target.
	  if(curMapCity != null || curMapProvince != null) {
		  if (curMapCity != null && curMapProvince != null){
			  return;
		  }
		  selectedCity = curMapCity;
		  selectedProvince = curMapProvince;
		  // The popup and its listener are built once and reused. The listener reads selectedCity
		  // and selectedProvince when an item is chosen, not when it was created, so later popups
		  // act on the newer selection.
		  if (popup == null){
			  popup = ListSelectPopup.newInstance(this);
			  popup.setListener(new ItemSelectListener() {

				  @Override
				  public void onSelect(int itemId) {
					  try {
						  // Item 0 pauses the manager without a target. Item 1 downloads by city
						  // name or province name. Item 2 downloads by city code or province name.
						  // Item 3 removes by city name or province name. An AMapException is
						  // printed and otherwise swallowed.
						  switch(itemId){
						  case 0:
							  offlineManager.pause();
							  break;
						  case 1:
							  if(selectedCity != null){
								  offlineManager.downloadByCityName(selectedCity.getCity());
							  } else if (selectedProvince != null){
								  offlineManager.downloadByProvinceName(selectedProvince.getProvinceName());
							  }
							  break;
						  case 2:
							  if(selectedCity != null){
								  offlineManager.downloadByCityCode(selectedCity.getCode());
							  } else if (selectedProvince != null){
								  offlineManager.downloadByProvinceName(selectedProvince.getProvinceName());
							  }
							  break;
						  case 3: 
							  if(selectedCity != null){
								  offlineManager.remove(selectedCity.getCity());
							  } else if (selectedProvince != null){
								  offlineManager.remove(selectedProvince.getProvinceName());
							  }
							  break;
						  }
					  } catch (AMapException e) {
						  e.printStackTrace();
					  }
				  }

		      });
		  }
		  popup.setItems(resourceList);
		  // The popup is anchored to cityList at both levels.
		  popup.showDimmed(cityList, Gravity.BOTTOM, 0, 0);
	  }
	  
  }

  /**
   * 显示城市列表
   */
  final void showCities(OfflineMapProvince province) {
    if (province == null || province.getCityList() == null) {
      return;
    }

    // The name is stored before setLevel, which puts it in the title.
    currentProvinceName = province.getProvinceName();
    cityAdapter.setProvince(province);
    // Scrolls the reused city list back to the top for the newly chosen province.
    cityList.setSelection(0);
    setLevel(AdminLevelCity);
  }

  /**
   * 检查网络是否连接
   */
  final boolean isNetworkConnected() {
    // Looks only at the Wi-Fi network and returns whether it is connected.
    ConnectivityManager cm =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    return info.isConnected();
  }
  

  /**
   * 显示升级提示对话框
   */
  final void showUpdateDialog() {
	  // Built once and re-shown on later calls. The click listener passed to DialogUtils updates
	  // selectedCity by its code when isNetworkConnected returns true, and otherwise shows the
	  // network_hint toast.
	  if (alertDialog == null){
		  alertDialog = 
				  DialogUtils.showDoubleButtonDialog(this, 
						  getString(R.string.update_map), 
						  getString(R.string.cancel), 
						  new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									  if (isNetworkConnected()) {
										  try {
											  offlineManager.updateOfflineCityByCode(selectedCity.getCode());
										  } catch (AMapException e) {
											  e.printStackTrace();
										  }
									  } else {
										  Toast.makeText(OfflineMapActivity.this,
												  getString(R.string.network_hint),
												  Toast.LENGTH_SHORT).show();
									  }
								}

						  }, 
						  getString(R.string.ok), 
						  null);
	  }
	  if (alertDialog != null){
		  alertDialog.show();
	  }
  }

  @Override
  public void onClick(View v) {
    if (v == null) {
      return;
    }

    switch (v.getId()) {
      case R.id.back_button:
        // At city level, back returns to the province list; only at province level does it close
        // the activity.
        if (currentLevel != AdminLevelProvince) {
          setLevel(AdminLevelProvince);
        } else {
          finish();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the manager and dismisses both dialogs so none outlive the activity window.
    if (offlineManager != null) {
      offlineManager.destroy();
    }
    
    if (loadingDialog != null){
    	loadingDialog.dismiss();
    	loadingDialog.cancel();
    }
    
    if (alertDialog != null){
    	alertDialog.dismiss();
    	alertDialog.cancel();
    }
  }

  private void showLoading(){
	  // Created on first use and reused afterwards.
	  if (loadingDialog == null){
		  loadingDialog = DialogUtils.showProgressDialog(this, this.getString(R.string.loading));
	  } else {
		  loadingDialog.show();
	  }
  }
  
  private void hideLoading(){
	  if (loadingDialog != null){
		  loadingDialog.dismiss();
	  }
  }
  
  /**
   * Orders provinces as the national overview map, then single-city provinces, then Hong Kong and
   * Macau, then multi-city provinces. Each addAll(0, ...) prepends, so the last prepended group
   * ends up first. Input [A multi-city, B single, overview] becomes [overview, B, A]. Order within
   * each group is kept.
   */
  private void loadProvinceList(){
    final ArrayList offlineMapProvinceList =
        offlineManager.getOfflineMapProvinceList();

	if (offlineMapProvinceList != null){
	    ArrayList multiCitiesList = new ArrayList();
	    ArrayList globalList = new ArrayList();
	    ArrayList normalList = new ArrayList();
	    ArrayList cityList = new ArrayList();
	    for (int index = 0; index < offlineMapProvinceList.size(); index++) {
	        OfflineMapProvince province = (OfflineMapProvince) offlineMapProvinceList.get(index);
	        if (province.getCityList().size() > 1){
	        	multiCitiesList.add(province);
	        } else {
	        	String provinceName = province.getProvinceName();
	        	if (provinceName.contains("香港") || provinceName.contains("澳门")) {
	        		cityList.add(province);
	        	} else if (provinceName.contains("全国概要图")) {
	        		globalList.add(province);
	        	} else {
	        		normalList.add(province);
	        	}
	        }
	    }
	    
	    multiCitiesList.addAll(0, cityList);
	    multiCitiesList.addAll(0, normalList);
	    multiCitiesList.addAll(0, globalList);
	    
	    provinceAdapter.setProvinces(multiCitiesList);
	}
  }
  
  @Override
  public void onBackPressed() {
	  // The back key mirrors the back button: first leave city level, then fall through to the
	  // default behaviour.
	  if (currentLevel != AdminLevelProvince) {
          setLevel(AdminLevelProvince);
      } else {
          super.onBackPressed();
      }
  }
  
  /**
   * Created with the activity, so it processes on the thread that built the activity. Message 1
   * refreshes whichever adapter is visible, and message 2 rebuilds the province list and hides the
   * loading dialog.
   */
  private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:{
			    if (currentLevel == AdminLevelProvince){
				    provinceAdapter.notifyDataSetChanged();
				} else if (currentLevel == AdminLevelCity){
					cityAdapter.notifyDataSetChanged();
				}
			}
				break;
			case 2:{
				loadProvinceList();
				hideLoading();
			}
			     break;
			}
		}
	  
  };
  
	@Override
	public void onDownload(int status, int completeCode, String downName) {
			// Manager callbacks post a message instead of touching adapters, so the refresh runs
			// on the handler's thread.
			handler.sendEmptyMessage(1);		
	}

	@Override
	public void onCheckUpdate(boolean hasNew, String name) {
		handler.sendEmptyMessage(1);	
	}

	@Override
	public void onRemove(boolean success, String name, String describe) {
		handler.sendEmptyMessage(1);	
	}

	@Override
	public void onVerifyComplete() {
		// Builds the province list directly in the callback, then hides the loading dialog shown
		// in onCreate.
		loadProvinceList();
		hideLoading();
	}

}
