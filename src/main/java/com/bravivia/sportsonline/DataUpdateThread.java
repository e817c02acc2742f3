/*
 * Runs a version check and then refreshes city, birth-city, advertisement, coach, sparring,
 * venue-business, favourite-sport, circle-type, circle and medal data, each as a UTF-8 form post
 * to its own endpoint. Most data steps send the stored version, and their parser turns the JSON
 * reply into a list of string maps, sent to the activity's h with a step-specific code and the new
 * version in arg1. Progress lives in boolean flags on MainActivity, each set from its parser's
 * result, so a rerun skips finished steps. Except on a forced update, every run ends with isUpdate
 * set and doAfterEnterApp called.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 版本更新检查及基础数据更新
 */
class DataUpdateThread extends Thread {
	/**
	 * 持有当前Activity实例
	 */
	private final MainActivity activity;
	
	/**
	 * 构造函数
	 * @param activity MainActivity实例
	 */
	DataUpdateThread(MainActivity activity) {
	    this.activity = activity;
	}

	/**
	 * 发送错误信息到主线程
	 * @param msg 错误信息
	 */
	private void sendErrorMessage(String msg) {
	    // Code 1001 with the text in obj; parseUpdateCheck is its only caller, and only after a
	    // JSON failure.
	    Message message = Message.obtain(activity.h, 1001);
	    message.obj = msg;
	    message.sendToTarget();
	}

	/**
	 * 解析城市列表数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseCityData(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        // A null or empty body returns false before any parsing, and run then ends the chain
	        // at the city step.
	        return false;
	    }
	    // The whole build sits inside one try, so any missing key throws JSONException, discards
	    // the partly built list and returns false; nothing partial is ever sent.
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // An update of 0 or less sends nothing yet still returns true, so run marks the step
	        // done; the three arrays are required only when the flag is positive.
	        if (update > 0) {
	            // 需要更新数据
	            // 构造数据列表
	            ArrayList<HashMap<String, String>> city_data = new ArrayList<HashMap<String, String>>();
	            // 取出省份数据
	            JSONArray jsonArray = jsonObject.getJSONArray("provincelist");
	            // 取出省份总数
	            int len = jsonArray.length();
	            // Provinces, cities and counties go into one flat list, told apart by city_type 1,
	            // 2 and 3 and by their parent keys: none for provinces, province_id for cities,
	            // city_id for counties. Example: 2 provinces, 3 cities and 5 counties give a
	            // 10-entry list in that order.
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                // Values are copied with getString, so numeric ids such as province_id arrive
	                // as strings, unparsed.
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出城市类型
	                element.put("city_type", "1");
	                // 取出_id值
	                element.put("_id", tempObj.getString("id"));
	                // 取出省份名称
	                element.put("province_name",
	                        tempObj.getString("province_name"));
	                // 取出省份开通状态
	                element.put("open_status",
	                        tempObj.getString("open_status"));
	                // 添加省份数据
	                city_data.add(element);
	            }
	            // 取出城市数据
	            jsonArray = jsonObject.getJSONArray("citylist");
	            // 取出城市总数
	            len = jsonArray.length();
	            // City entries have city_name but no province_name, so readers of the mixed list
	            // must branch on city_type before looking up a name key.
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出城市类型
	                element.put("city_type", "2");
	                // 取出_id值
	                element.put("_id", tempObj.getString("id"));
	                // 取出省份id
	                element.put("province_id",
	                        tempObj.getString("province_id"));
	                // 取出城市名称
	                element.put("city_name", tempObj.getString("city_name"));
	                // 取出城市开通状态
	                element.put("open_status",
	                        tempObj.getString("open_status"));
	                // 添加城市数据
	                city_data.add(element);
	            }
	            // 取出区县数据
	            jsonArray = jsonObject.getJSONArray("countylist");
	            // 取出区县总数
	            len = jsonArray.length();
	            // Counties alone also carry bit_id, so their maps have one key more than city
	            // maps.
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出城市类型
	                element.put("city_type", "3");
	                // 取出_id值
	                element.put("_id", tempObj.getString("id"));
	                // 取出城市id
	                element.put("city_id", tempObj.getString("city_id"));
	                // 取出区县名称
	                element.put("county_name",
	                        tempObj.getString("county_name"));
	                // 取出区域ID
	                element.put("bit_id",
	                        tempObj.getString("bit_id"));
	                // 取出城市开通状态
	                element.put("open_status",
	                        tempObj.getString("open_status"));
	                // 添加区县数据
	                city_data.add(element);
	            }
	            // 发送消息
	            Message message = Message.obtain(activity.h, 1002);
	            // 将数据加入发送消息
	            message.obj = city_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("city_version");
	            // 发送消息
	            message.sendToTarget();
	        }
	        // Reached after sending code 1002 with the list in obj and city_version in arg1, or
	        // directly when no update was needed.
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    // Only reached after a JSONException, which leaves the activity's flag false so the next
	    // run retries from this step.
	    return false;
	}

	/**
	 * 解析出生城市列表数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseBirthCityData(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Mirrors the city-list part of parseCityData, but without a city_type tag because
	        // only cities are read; the list goes out under code 1003 with birth_city_version in
	        // arg1.
	        if (update > 0) {
	            // 需要更新数据
	            // 构造数据列表
	            ArrayList<HashMap<String, String>> city_data = new ArrayList<HashMap<String, String>>();
	            // 取出城市数据
	            JSONArray jsonArray = jsonObject.getJSONArray("citylist");
	            // 取出城市总数
	            int len = jsonArray.length();
	            // Birth-city entries use the same keys as the city entries of parseCityData except
	            // city_type, so the two cannot be told apart by their keys alone.
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出_id值
	                element.put("_id", tempObj.getString("id"));
	                // 取出省份id
	                element.put("province_id",
	                        tempObj.getString("province_id"));
	                // 取出城市名称
	                element.put("city_name", tempObj.getString("city_name"));
	                // 取出城市开通状态
	                element.put("open_status",
	                        tempObj.getString("open_status"));
	                // 添加城市数据
	                city_data.add(element);
	            }
	            // 发送消息
	            Message message = Message.obtain(activity.h, 1003);
	            // 将数据加入发送消息
	            message.obj = city_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("birth_city_version");
	            // 发送消息
	            message.sendToTarget();
	        }
	        // true also covers an update of 0 or less, when no message is sent.
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    // False only after a JSONException.
	    return false;
	}

	/**
	 * 解析广告列表数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseAdvertisementData(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    // No update flag or version is read here: every reply that parses rebuilds the list and
	    // sends it under code 1004, so an empty advertisement_list sends an empty list rather than
	    // nothing.
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 构造数据列表
	        ArrayList<HashMap<String, String>> advertisement_data = new ArrayList<HashMap<String, String>>();
	        // 取出广告数据
	        JSONArray jsonArray = jsonObject
	                .getJSONArray("advertisement_list");
	        // 取出广告总数
	        int len = jsonArray.length();
	        for (int i = 0; i < len; i++) {
	            // 构造索引
	            HashMap<String, String> element = new HashMap<String, String>();
	            // Each entry keeps only id as _id, ad_type and img_url; any other fields in the
	            // reply are ignored.
	            JSONObject tempObj = (JSONObject) jsonArray.get(i);
	            // 取出广告id
	            element.put("_id", tempObj.getString("id"));
	            // 取出广告类型
	            element.put("ad_type", tempObj.getString("ad_type"));
	            // 取出广告地址
	            element.put("img_url", tempObj.getString("img_url"));
	            // 加入列表
	            advertisement_data.add(element);
	        }
	        // 发送消息
	        Message message = Message
	                .obtain(activity.h, 1004);
	        // 将数据加入发送消息
	        message.obj = advertisement_data;
	        // 发送消息
	        message.sendToTarget();
	        // Returning true sets the activity's step flag, so later runs skip the advertisement
	        // request.
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析教练项目类型数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseCoachProjectTypes(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Each typeList entry becomes _id, type_name and sort_index, all kept as strings;
	        // sort_index is copied, not applied, so the list keeps the reply's order.
	        if (update > 0) {
	            // 需要更新数据
	            // 构造数据列表
	            ArrayList<HashMap<String, String>> type_data = new ArrayList<HashMap<String, String>>();
	            // 取出可选项目数据
	            JSONArray jsonArray = jsonObject.getJSONArray("typeList");
	            // 取出可选项目总数
	            int len = jsonArray.length();
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出项目id
	                element.put("_id",
	                        tempObj.getString("id"));
	                // 取出项目名称
	                element.put("type_name",
	                        tempObj.getString("type_name"));
	                // 取出项目排序
	                element.put("sort_index",
	                        tempObj.getString("sort_index"));
	                // 加入选项列表
	                type_data.add(element);
	            }
	            // 发送消息
	            Message message = Message.obtain(activity.h, 1006);
	            // 将数据加入发送消息
	            message.obj = type_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("coach_project_type_version");
	            // 发送消息
	            message.sendToTarget();
	        }
	        // true after sending code 1006 with coach_project_type_version in arg1, or with
	        // nothing sent when update is 0 or less.
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析对练项目数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseSparringProjectTypes(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Same parsing as parseCoachProjectTypes, reading the same typeList key; only the
	        // message code 1007 and the sparring_project_type_version key for arg1 differ.
	        if (update > 0) {
	            // 需要更新数据
	            // 构造数据列表
	            ArrayList<HashMap<String, String>> type_data = new ArrayList<HashMap<String, String>>();
	            // 取出可选项目数据
	            JSONArray jsonArray = jsonObject.getJSONArray("typeList");
	            // 取出可选项目总数
	            int len = jsonArray.length();
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出项目id
	                element.put("_id",
	                        tempObj.getString("id"));
	                // 取出项目名称
	                element.put("type_name",
	                        tempObj.getString("type_name"));
	                // 取出项目排序
	                element.put("sort_index",
	                        tempObj.getString("sort_index"));
	                // 加入选项列表
	                type_data.add(element);
	            }
	            // 发送消息
	            Message message = Message.obtain(activity.h, 1007);
	            // 将数据加入发送消息
	            message.obj = type_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("sparring_project_type_version");
	            // 发送消息
	            message.sendToTarget();
	        }
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析场馆经营数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseVenueBusinessTypes(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Same layout again, sent under code 1008 with venue_business_type_version in arg1.
	        if (update > 0) {
	            // 需要更新数据
	            // 构造数据列表
	            ArrayList<HashMap<String, String>> type_data = new ArrayList<HashMap<String, String>>();
	            // 取出可选项目数据
	            JSONArray jsonArray = jsonObject.getJSONArray("typeList");
	            // 取出可选项目总数
	            int len = jsonArray.length();
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出项目id
	                element.put("_id",
	                        tempObj.getString("id"));
	                // 取出项目名称
	                element.put("type_name",
	                        tempObj.getString("type_name"));
	                // 取出项目排序
	                element.put("sort_index",
	                        tempObj.getString("sort_index"));
	                // 加入选项列表
	                type_data.add(element);
	            }
	            // 发送消息
	            Message message = Message.obtain(activity.h, 1008);
	            // 将数据加入发送消息
	            message.obj = type_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("venue_business_type_version");
	            // 发送消息
	            message.sendToTarget();
	        }
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析最爱运动数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseFavoriteSportTypes(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Same layout again, sent under code 1009 with favorite_sport_type_version in arg1.
	        if (update > 0) {
	            // 需要更新数据
	            // 构造数据列表
	            ArrayList<HashMap<String, String>> type_data = new ArrayList<HashMap<String, String>>();
	            // 取出可选项目数据
	            JSONArray jsonArray = jsonObject.getJSONArray("typeList");
	            // 取出可选项目总数
	            int len = jsonArray.length();
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出项目id
	                element.put("_id",
	                        tempObj.getString("id"));
	                // 取出项目名称
	                element.put("type_name",
	                        tempObj.getString("type_name"));
	                // 取出项目排序
	                element.put("sort_index",
	                        tempObj.getString("sort_index"));
	                // 加入选项列表
	                type_data.add(element);
	            }
	            // 发送消息
	            Message message = Message
	                    .obtain(activity.h, 1009);
	            // 将数据加入发送消息
	            message.obj = type_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject
	                    .getInt("favorite_sport_type_version");
	            // 发送消息
	            message.sendToTarget();
	        }
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析圈子分类数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseCircleTypes(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Reads type_list, not typeList, and stores type_id as _id, with only type_name beside
	        // it.
	        if (update > 0) {
	            // 需要更新数据
	            ArrayList<HashMap<String, String>> circle_type_data = new ArrayList<HashMap<String, String>>();
	            // 取出圈子分类数据
	            JSONArray jsonArray = jsonObject.getJSONArray("type_list");
	            // 取出圈子分类总数
	            int len = jsonArray.length();
	            // These entries have no open_status or sort_index, unlike the other lists.
	            for (int i = 0; i < len; i++) {
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                element.put("_id",
	                        tempObj.getString("type_id"));
	                element.put("type_name",
	                        tempObj.getString("type_name"));
	                circle_type_data.add(element);
	            }
	            // 发送消息
	            Message message = Message
	                    .obtain(activity.h, 1010);
	            message.obj = circle_type_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("circle_type_version");
	            // Code 1010 with circle_type_version in arg1.
	            message.sendToTarget();
	        }
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析圈子数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseCircles(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Each circle_list entry keeps six string fields, with circle_id stored as _id.
	        if (update > 0) {
	            // 需要更新数据
	            ArrayList<HashMap<String, String>> circle_data = new ArrayList<HashMap<String, String>>();
	            // 取出圈子数据
	            JSONArray jsonArray = jsonObject.getJSONArray("circle_list");
	            // 取出圈子总数
	            int len = jsonArray.length();
	            for (int i = 0; i < len; i++) {
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                element.put("_id",
	                        tempObj.getString("circle_id"));
	                element.put("circle_name",
	                        tempObj.getString("circle_name"));
	                element.put("circle_icon",
	                        tempObj.getString("circle_icon"));
	                element.put("circle_type",
	                        tempObj.getString("circle_type"));
	                element.put("circle_synopsis",
	                        tempObj.getString("circle_synopsis"));
	                element.put("circle_rules",
	                        tempObj.getString("circle_rules"));
	                circle_data.add(element);
	            }
	            // 发送消息
	            Message message = Message
	                    .obtain(activity.h, 1011);
	            message.obj = circle_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("circle_version");
	            message.sendToTarget();
	        } else {
	            // 数据无需更新
	            activity.h.sendEmptyMessage(1012);
	        }
	        // Both branches end here: code 1011 with the list and circle_version in arg1, or empty
	        // code 1012 when update is 0 or less; no other parser reports the no-update case.
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析勋章数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseMedals(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        return false;
	    }
	    try {
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // Each medal_list entry keeps eight string fields, with medal_id stored as _id.
	        if (update > 0) {
	            // 需要更新数据
	            // 构造数据列表
	            ArrayList<HashMap<String, String>> medal_data = new ArrayList<HashMap<String, String>>();
	            // 取出勋章数据
	            JSONArray jsonArray = jsonObject.getJSONArray("medal_list");
	            // 取出勋章总数
	            int len = jsonArray.length();
	            // calculation_type and motion_distance are copied as given; nothing here computes
	            // anything from them.
	            for (int i = 0; i < len; i++) {
	                // 构造索引
	                HashMap<String, String> element = new HashMap<String, String>();
	                JSONObject tempObj = (JSONObject) jsonArray.get(i);
	                // 取出勋章id
	                element.put("_id",
	                        tempObj.getString("medal_id"));
	                // 取出勋章名称
	                element.put("medal_name",
	                        tempObj.getString("medal_name"));
	                // 取出勋章类型
	                element.put("medal_type",
	                        tempObj.getString("medal_type"));
	                // 取出计算方法
	                element.put("calculation_type",
	                        tempObj.getString("calculation_type"));
	                // 取出运动里程
	                element.put("motion_distance",
	                        tempObj.getString("motion_distance"));
	                // 取出普通图标
	                element.put("icon_normal",
	                        tempObj.getString("icon_normal"));
	                // 取出激活图标
	                element.put("icon_activated",
	                        tempObj.getString("icon_activated"));
	                // 取出在列表中的排序
	                element.put("sort_index", tempObj.getString("sort_index"));
	                // 加入选项列表
	                medal_data.add(element);
	            }
	            // 发送消息
	            Message message = Message.obtain(activity.h, 1015);
	            // 将数据加入发送消息
	            message.obj = medal_data;
	            // 传递版本号信息
	            message.arg1 = jsonObject.getInt("medal_version");
	            // 发送消息
	            message.sendToTarget();
	        }
	        // true after code 1015 with medal_version in arg1, or when no update was needed.
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * 解析版本更新检查数据
	 * @param result 服务器返回的JSON字符串
	 * @return 解析是否成功
	 */
	private boolean parseUpdateCheck(String result) {
	    // 判断参数合法性
	    if (result == null || result.isEmpty()) {
	        // This early return happens before the reset below and sends no error message, so a
	        // null or empty body leaves isReLoadActivityPage as it was.
	        return false;
	    }
	    // isReLoadActivityPage is reset first, so a reply without a positive force_update, or one
	    // that fails to parse, never leaves an earlier forced-update flag set.
	    try {
	        // 重置强制更新标志
	        activity.isReLoadActivityPage = false;
	        // 生成JSON对象
	        JSONObject jsonObject = new JSONObject(result);
	        // 取出是否需要更新的标志
	        int update = jsonObject.getInt("update");
	        // A positive update saves the offered build's url, version code, version name and
	        // service_url through updateHelper, with true as the first argument.
	        if (update > 0) {
	            // 升级地址
	            String update_url = jsonObject.getString("update_url");
	            // 升级版本号
	            int update_version_code = jsonObject
	                    .getInt("update_version_code");
	            // 升级版本全称
	            String update_version_name = jsonObject
	                    .getString("update_version_name");
	            // 服务地址
	            String service_url = jsonObject.getString("service_url");
				// This save happens before force_update is read, so a reply missing force_update
				// still stores the update info and then falls to the error path below.
				activity.updateHelper.saveUpdateInfo(true, update_version_code, update_version_name, update_url, service_url);
	            // 强制更新标志
	            int force_update = jsonObject.getInt("force_update");
	            // Any value above 0 sets isReLoadActivityPage, which run answers with code 1000
	            // and an early return.
	            if (force_update > 0) {
	                // 强制更新
	                activity.isReLoadActivityPage = true;
	            }
	        } else {
	            // 服务地址
	            String service_url = jsonObject.getString("service_url");
				// Without an update only service_url is stored, with false as the status.
				activity.updateHelper.saveServiceUrlStatus(false, service_url);
	        }
	        // true means the reply parsed, whether or not an update was offered.
	        return true;
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    // 提示错误
		sendErrorMessage(activity.getString(R.string.NET_ERROR));
	    // 不立即更新
		activity.updateHelper.saveServiceUrlStatus(false, "");
	    // Only a JSONException gets here: NET_ERROR goes out under 1001 and saveServiceUrlStatus
	    // is called with false and an empty string before false is returned.
	    return false;
	}

	/**
	 * 线程主函数
	 */
	@Override
	public void run() {
	    // 构造POST参数
	    Map<String, String> params = new HashMap<String, String>();
	    // Each step runs only while its flag is false and stores its parser's result there, so a
	    // step that has succeeded once is skipped by later runs. The shared params map is cleared
	    // before every request so no earlier key is sent along.
	    if (!activity.isNeedUpdateSysInfo) {
	        // 程序更新检查尚未通过
	        // 清空POST参数
	        params.clear();
	        // 当前程序版本号
	        params.put("cur_version", String.valueOf(AppUtil.getVersionCode(activity)));
	        // 升级程序类型
	        params.put("app_type", "apk");
	        // 发起更新检查
	        String result = HttpUtils.postForm(params, 
	                "utf-8", "http://www.sportsdata.example/SportsOnline/Main/UpdateCheck.php");
	        // 解析更新检查数据
	        activity.isNeedUpdateSysInfo = parseUpdateCheck(result);
	        // A failed check ends the run but still sets isUpdate and calls doAfterEnterApp, so
	        // the app carries on without any data step running this time.
	        if (!activity.isNeedUpdateSysInfo) {
	            // 更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	        // A forced update returns without setting isUpdate or calling doAfterEnterApp; empty
	        // message 1000 is the only signal. isNeedUpdateSysInfo is already true at this point,
	        // so a later run goes straight to the data steps and this check is not repeated.
	        if (activity.isReLoadActivityPage) {
	            // 通知用户需要强制升级
	        	activity.h.sendEmptyMessage(1000);
	            return;
	        }
	    }
	    // Each versioned step posts its stored version as a decimal string, for example
	    // partyCityVer 5 as city_version 5, and the reply's update flag decides whether a list is
	    // sent to the activity.
	    if (!activity.isLoadPartyCity) {
	        // 城市列表更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前城市列表数据库版本号
	        params.put("city_version", String.valueOf(activity.partyCityVer));
	        // 发起城市列表更新检查
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateCityList.php");
	        // 解析城市列表更新数据
	        activity.isLoadPartyCity = parseCityData(result);
	        // Every step fails the same way: isUpdate is set, doAfterEnterApp runs and the
	        // remaining steps wait for the next run, which resumes at this step because its flag
	        // is still false.
	        if (!activity.isLoadPartyCity) {
	            // 城市列表更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    if (!activity.isLoadBirthCity) {
	        // 出生城市列表更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前出生城市列表数据库版本号
	        params.put("birth_city_version", String.valueOf(activity.birthCityVer));
	        // 发起出生城市列表更新检查
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateBirthCityList.php");
	        // 解析出生城市列表更新数据
	        activity.isLoadBirthCity = parseBirthCityData(result);
	        // Same failure path as the city step; the city flag stays true, so the next run starts
	        // with this request.
	        if (!activity.isLoadBirthCity) {
	            // 出生城市列表更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    // The advertisement step is keyed on isNeedUpdateBirthCity and posts an empty form;
	    // parseAdvertisementData reads no version either.
	    if (!activity.isNeedUpdateBirthCity) {
	        // 广告更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 发起广告更新检查
	        String result = 
	        		HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateAdvertisementList.php");
	        // 解析广告更新数据
	        activity.isNeedUpdateBirthCity = parseAdvertisementData(result);
	        // Failure here comes only from a null, empty or unparseable reply, because this parser
	        // has no no-update case.
	        if (!activity.isNeedUpdateBirthCity) {
	            // 广告更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    // The four option lists from here on each post their own version key and share the
	    // typeList reply layout, differing only in the message code their parser sends.
	    if (!activity.isLoadCoachProject) {
	        // 教练项目选项更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前教练项目选项数据库版本号
	        params.put("coach_project_type_version", String.valueOf(activity.coachProjectVer));
	        // 发起教练项目选项更新
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateCoachProjectType.php");
	        // 解析教练项目选项更新数据
	        activity.isLoadCoachProject = parseCoachProjectTypes(result);
	        if (!activity.isLoadCoachProject) {
	            // 教练项目选项更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    if (!activity.isLoadSparringProject) {
	        // 对练项目选项更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前对练项目选项数据库版本号
	        params.put("sparring_project_type_version", String.valueOf(activity.sparringProjectVer));
	        // 发起对练项目选项更新
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateSparringProjectType.php");
	        // 解析对练项目选项更新数据
	        activity.isLoadSparringProject = parseSparringProjectTypes(result);
	        if (!activity.isLoadSparringProject) {
	            // 对练项目选项更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    if (!activity.isLoadBusinessBigType) {
	        // 场馆经营类型选项更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前场馆经营类型选项数据库版本号
	        params.put("venue_business_type_version", String.valueOf(activity.businessBigTypeVer));
	        // 发起场馆经营类型选项更新
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateVenueBusinessType.php");
	        // 解析场馆经营类型选项更新数据
	        activity.isLoadBusinessBigType = parseVenueBusinessTypes(result);
	        if (!activity.isLoadBusinessBigType) {
	            // 场馆经营类型选项更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    if (!activity.isLoadLikeSport) {
	        // 最爱运动类型选项更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前最爱运动类型选项数据库版本号
	        params.put("favorite_sport_type_version", String.valueOf(activity.likeSportVer));
	        // 发起最爱运动类型选项更新
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateFavoriteSportType.php");
	        // 解析最爱运动类型选项更新数据
	        activity.isLoadLikeSport = parseFavoriteSportTypes(result);
	        if (!activity.isLoadLikeSport) {
	            // 最爱运动类型选项更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    // Circle types are requested before circles, so a circle-type failure ends the run before
	    // the circle request.
	    if (!activity.isLoadCircleTypeList) {
	        // 圈子分类更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前圈子分类数据库版本号
	        params.put("circle_type_version", String.valueOf(activity.circleTypeListVer));
	        // 发起圈子分类更新
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateCircleType.php");
	        // 解析圈子分类更新数据
	        activity.isLoadCircleTypeList = parseCircleTypes(result);
	        if (!activity.isLoadCircleTypeList) {
	            // 圈子分类更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    // Unlike the other steps, a no-update reply here still produces a message, code 1012, from
	    // parseCircles.
	    if (!activity.isLoadCircleList) {
	        // 圈子更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前圈子数据库版本号
	        params.put("circle_version", String.valueOf(activity.circleListVer));
	        // 发起圈子更新
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateCircle.php");
	        // 解析圈子更新数据
	        activity.isLoadCircleList = parseCircles(result);
	        if (!activity.isLoadCircleList) {
	            // 圈子更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    // Medals are the last step; a failure here leaves every earlier flag true, so a rerun with
	    // the same flags sends only this request.
	    if (!activity.isLoadMedalList) {
	        // 勋章更新尚未完成
	        // 清空POST参数
	        params.clear();
	        // 当前勋章列表数据库版本号
	        params.put("medal_version", String.valueOf(activity.medalListVer));
	        // 发起勋章列表更新检查
	        String result = 
	                HttpUtils.postForm(params, 
	                        "utf-8", 
	                        "http://www.sportsdata.example/SportsOnline/UpdateData/UpdateMedal.php");
	        // 解析勋章列表更新数据
	        activity.isLoadMedalList = parseMedals(result);
	        if (!activity.isLoadMedalList) {
	            // 勋章列表更新检查失败
	        	activity.isUpdate = true;
				activity.doAfterEnterApp();
	            return;
	        }
	    }
	    // 所有更新操作均告成功
	    activity.isUpdate = true;
		// Reached when every step either succeeded now or was already done; isUpdate is set before
		// doAfterEnterApp here, just as on each failure path, so doAfterEnterApp sees the same
		// flag either way.
		activity.doAfterEnterApp();
	}
}
