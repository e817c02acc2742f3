/*
 * Lets the user stored in UserDataPreferences edit a profile: nickname, signature, sex, birthday,
 * height, weight, birth city, favorite sports and avatar. onCreate binds the views, attaches
 * listener objects, loads provinces and cities from SportsDatabaseHelper into lookup collections,
 * and then fills the screen through refreshUserInfo. Edits collect in working fields (sexIndex,
 * birthdayText, heightText, weightText, birthCityId, selectedSportIds, uploadedAvatarPath), which
 * hasChanges and collectChangedFields compare against the stored preferences. A new avatar comes
 * from a camera or gallery result, which sets cropPending; onResume then starts CropActivity, and
 * its output is renamed by MD5 into ImageLoader.tempDir. onDestroy deletes any temporary picture
 * files that remain.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.Md5Util;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in package-visible fields so that the separate listener classes built with
 * this activity can read and change it.
 */
public class MineInfoEditActivity extends BaseActivity {

	/**
	 * Camera capture file. It becomes the crop source when request 1 succeeds, is deleted once a
	 * crop succeeds, and is deleted again in onDestroy.
	 */
	String pendingCameraPath = null;
    // path of the new (cropped) avatar picture
    String uploadedAvatarPath = null;
    /**
     * Set in onActivityResult and cleared in onResume. Because onResume runs after a result is
     * delivered, this flag lets onResume start the crop screen instead of only reloading the
     * avatar.
     */
    private boolean cropPending = false;
    /**
     * Image handed to CropActivity as "src_image_path" when onResume consumes cropPending.
     */
    private String cropSourcePath = null;
    
	private final int maxSexIndex = 3;
	RelativeLayout contentLayout;
    TextView nicknameLabel, 
    		 signatureLabel,birthdayLabel,heightLabel,weightLabel;	
    /**
     * Number of sports reported by the sports picker result; applyFavoriteSports uses it to decide
     * how many names go into the label.
     */
    int favoriteSportsCount = 0;
    private int [] favoriteSportIds = null;
    String [] favoriteSportNames = null;
    /**
     * Indexed by the stored sex value. Index 1 is also the value that loadAvatar pairs with the
     * male border color.
     */
    String []sexNames = new String[] { "女", "男" };

    WheelView yearWheel = null;
    WheelView monthWheel = null;
    WheelView dayWheel = null;
    private final int sexMaleId  = 0x20;

    DisplayMetrics displayMetrics;
    private SportsDatabaseHelper dbHelper;

    private final int heightMax = 120;
    private final int weightMax = 249;
    private final int heightDefault = 165;
    private final int weightDefault = 40;
    private final int heightMin = 149;
    private final int weightMin = 50;
    private final int pageSize = 9;

    String[] cityNameList = null;

    /**
     * provinceIds and provinceNames are parallel lists: position i in one belongs with position i
     * in the other, as loadProvinces adds them together.
     */
    ArrayList<Integer> provinceIds = new ArrayList<>();
    ArrayList<String> provinceNames = new ArrayList<>();

    /**
     * Keyed by province id. Each province's id list and name list stay in step, because loadCities
     * appends every city row to both.
     */
    HashMap<Integer, ArrayList<Integer>> cityIdsByProvince = new HashMap<>();
    HashMap<Integer, ArrayList<String>> cityNamesByProvince = new HashMap<>();

    // max 60 years
    final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The current year minus 60; if the current year is Y, minYear is Y - 60.
     */
    final int  minYear = currentYear - 60;


    boolean saveInProgress = false;

    /**
     * Working copies of the edited values. hasChanges and collectChangedFields compare these, not
     * the labels, with the stored preferences, so they must be seeded in refreshUserInfo.
     */
    private String  defaultText = "";
    int sexIndex = 0;
    String birthdayText = "";
    String heightText = "";
    String weightText = "";

    /**
     * Both stay -1 until refreshUserInfo reads the stored city and finds its province.
     */
    int selectedProvinceId = -1;
    int birthCityId = -1;

    // 用户信息
    UserDataPreferences userInfo = null;

    /**
     * Created last in onCreate, after the profile has been shown.
     */
    ToastFinishHandler infoLoadTask = null;

    // 我的喜好运动项目的ID
    private ArrayList selectedSportIds = new ArrayList();
    
    /**
     * After refreshUserInfo this field and selectedSportIds refer to the same list object, so a
     * change made through one is seen through the other.
     */
    private ArrayList originalSportIds = new ArrayList();

    AvatarHandler sportsCallback = new AvatarHandler(this);

    private Button  firstButton,
	                secondButton;

	RoundImageView avatarView;   // 头像
	private ScrollView scrollView;
	private RelativeLayout cityLayout;
	private RelativeLayout avatarLayout;
	RelativeLayout sexLayout;
	RelativeLayout birthdayLayout;
	RelativeLayout heightLayout;
	RelativeLayout weightLayout;
	private RelativeLayout sportsLayout;
	private EditText nicknameEdit;
	private EditText signatureEdit;
	TextView sexValue;
	TextView birthdayValue;
	TextView heightValue;
	TextView weightValue;
	TextView birthCityValue;
	private TextView sportsValue;
	/**
	 * Must be created before refreshUserInfo runs, because that method appends the matched sport
	 * names to it.
	 */
	private List sportNames;	
	/**
	 * Downloads an image with a blocking HTTP request and a 6-second connect timeout. Any
	 * exception is printed and yields null, and a stream BitmapFactory cannot decode also yields
	 * null. Being a network call, it belongs off the UI thread.
	 */
	Bitmap loadBitmap(String strUrl)
    {
        Bitmap bitmap = null;

        try {
            URL imgUrl = new URL(strUrl);

            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();

            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.connect();

            InputStream is = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    private void releaseImageLoader() {
        // Drops the cache entries tagged "6", the same tag that loadAvatar passes to every display
        // call, so the next onResume loads the avatar fresh.
        ImageLoader.getInstance().removeFromCache("6");
    }

   
    /**
     * Handles the sports picker result: it copies "FavoriteSportsId" into selectedSportIds and
     * builds the label from "FavoriteSportsName". With two names A and B the label is "A B "; with
     * five names it is " A B C...", showing only the first three. A null intent leaves everything
     * unchanged.
     */
    private void applyFavoriteSports(Intent data) {
        if (data != null) {
            if (selectedSportIds == null) {
                selectedSportIds = new ArrayList();
            } else {
                selectedSportIds.clear();
            }

            favoriteSportsCount = data.getExtras().getInt("FavoriteSportsLength");
            favoriteSportNames  = new String[favoriteSportsCount];
            favoriteSportNames = data.getExtras().getStringArray("FavoriteSportsName");
            favoriteSportIds = data.getExtras().getIntArray("FavoriteSportsId");

            // The loop runs over the id array's length, while the label below uses the separate
            // count extra.
            for (int i = 0; i < favoriteSportIds.length; ++i) {
                selectedSportIds.add(favoriteSportIds[i]);
            }

            // 重新设置我的喜好运动
            String favoriteSportsText = new String();
            if (favoriteSportsCount > 0 && favoriteSportsCount <= 3) {
                for (int i = 0; i < favoriteSportsCount; ++i) {
                    favoriteSportsText += favoriteSportNames[i] + " ";
                }
            } else if (favoriteSportsCount > 3) {
                for (int i = 0; i < 3; ++i) {
                    favoriteSportsText += (" " + favoriteSportNames[i]);
                }
                favoriteSportsText += "...";
            }
            sportsValue.setText(favoriteSportsText);
        }
    }


    // 加载用户头像
    private void loadAvatar()
    {
        if (avatarView != null) {

            // 在选择图片，调整截图的时候，本地图片路径不为空
            if (uploadedAvatarPath != null && (!uploadedAvatarPath.isEmpty())) {
                // displayCachedImage takes the folder and the name separately. For "/a/b/x.jpg"
                // the split gives filepath "/a/b/" (keeping the slash) and filename "x.jpg". A
                // path without a slash past position 0 falls back to the remote URL.
                int fileNamePos = uploadedAvatarPath.lastIndexOf("/");
                if (fileNamePos > 0 && fileNamePos < uploadedAvatarPath.length()) {
                    String filename = uploadedAvatarPath.substring(fileNamePos + 1);
                    String filepath = uploadedAvatarPath.substring(0, fileNamePos + 1);

                    // 加载本地图片
                    ImageLoader.getInstance().displayCachedImage(filename, filepath, 150, 150, "6", avatarView);


                    // The border color follows the stored sex: 1 gets the male color and every
                    // other value the female color. The default-drawable branches set no border.
                    if (userInfo.getSex() == 1) avatarView.setBorderColor(getResources().getColor(R.color.color_male_str));
                    else avatarView.setBorderColor(getResources().getColor(R.color.color_female_str));
                } else {
                    String url = userInfo.getHeadPicUrl();

                    if (url.isEmpty()) {
                        avatarView.setImageResource(R.drawable.headpic);
                    } else {
                        ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempDir, 150, 150, "6", avatarView);

                        if (userInfo.getSex() == 1) avatarView.setBorderColor(getResources().getColor(R.color.color_male_str));
                        else avatarView.setBorderColor(getResources().getColor(R.color.color_female_str));
                    }
                }
            } else {

                String url = userInfo.getHeadPicUrl();

                if (url.isEmpty()) {
                    avatarView.setImageResource(R.drawable.headpic);
                } else {
                    ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.tempDir, 150, 150, "6", avatarView);

                    if (userInfo.getSex() == 1) avatarView.setBorderColor(getResources().getColor(R.color.color_male_str));
                    else avatarView.setBorderColor(getResources().getColor(R.color.color_female_str));
                }
            }
        }
    }

    /**
     * For an empty account every field shows the "none" string and no working field is seeded.
     * Otherwise it shows the stored profile, caches the working copies used by hasChanges, and
     * resolves the birth city through the province maps filled by loadCities.
     */
    private void refreshUserInfo() {
        if (userInfo.getAccount().isEmpty()) {

            String def = getString(R.string.mine_string_none);

            nicknameEdit.setText(def);

            sexValue.setText(def);

            birthdayValue.setText(def);

            signatureEdit.setText(def);

            birthCityValue.setText(def);

            heightValue.setText(def);

            weightValue.setText(def);

            sportsValue.setText(def);
            
        } else {
            String headPicUrl = userInfo.getHeadPicUrl();

            if (!headPicUrl.isEmpty()) {
            	
                // 本地缓存
                int pos = headPicUrl.lastIndexOf("/");
                String filename = headPicUrl.substring(pos + 1);

                String fileDir = AppContext.getInstance().getDiskCachePath() + "/PostPicture/";
                String filePath = fileDir + filename;


                // 先判断本地是否存在缓存文件
                File file = new File(filePath);

                if (file == null || (!file.exists()) || (!file.isFile())) {
                    new AvatarLoadThread(this).start();

                } else {
                	
                    // 读取缓存文件，显示头像信息
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap != null) {
                        avatarView.setImageBitmap(bitmap);
                    }
                }
            }

            // 用户昵称
            String nickname = userInfo.getNickName();
            nicknameEdit.setText(nickname);

            // 用户性别
            int sex = userInfo.getSex();
            // The raw stored value is kept even when it is out of range, so hasChanges still sees
            // it as unchanged; only the label falls back to "none".
            sexIndex = sex;

            if (sex >= 0 && sex < sexNames.length) {
                sexValue.setText(sexNames[sex]);
            } else {
                String def = getString(R.string.mine_string_none);
                sexValue.setText(def);
            }

            // 生日纪念日
            String birth = userInfo.getBirthday();
            birthdayValue.setText(birth);
            birthdayText = birth;

            // 用户签名
            String signature = userInfo.getSignature();

            signatureEdit.setText(signature);

            // 用户所在城市
            String city = getString(R.string.mine_string_none);

            // Placeholder shown until the province search below finds the stored city and
            // overwrites it.
            birthCityValue.setText(city);

            // 用户身高、体重
            String height = userInfo.getHeight();
            // The working copy holds the bare value and only the label carries the unit: a height
            // of "170" is shown as "170 CM".
            heightText = height;
            String sep = " CM";
            String tmp = height + sep;
            heightValue.setText(tmp);

            String weight = userInfo.getWeight();
            weightText = weight;
            sep = " KG";
            tmp = weight + sep;
            weightValue.setText(tmp);

            // 我的喜爱运动项目
            Cursor sportsCursor = dbHelper.getFavoriteSportTypes();


            originalSportIds = userInfo.getFavoriteSportsIds();
            selectedSportIds = originalSportIds;

            // Names are collected in cursor order for each sport type whose _id is among the
            // stored ids; a null id list collects none.
            if (sportsCursor != null && sportsCursor.moveToFirst() && originalSportIds != null) {
                do {
                    int sportsId = sportsCursor.getInt(sportsCursor.getColumnIndex("_id"));
                    if (originalSportIds.contains(sportsId)) {
                        String sportsName = sportsCursor.getString(sportsCursor.getColumnIndex("type_name"));
                        sportNames.add(sportsName);
                    }
                } while (sportsCursor.moveToNext());
            }
            // 关闭数据库
            dbHelper.close();
            
            String favoriteSportsText = new String();
            // Uses the same label format as applyFavoriteSports: up to three names, each followed
            // by a space, or the first three each preceded by a space and then "...".
            if (sportNames.size() > 0 && sportNames.size() <= 3) {
                for (int i = 0; i < sportNames.size() ; ++i) {
                    favoriteSportsText += (String)sportNames.get(i) + " ";
                }
            } else if (sportNames.size() > 3) {
                for (int i = 0; i < 3; ++i) {
                    favoriteSportsText += (" " + (String)sportNames.get(i));
                }
                favoriteSportsText += "...";
            }
            sportsValue.setText(favoriteSportsText);
            
           
            // 用户所在地
            // 获取省／市id
            birthCityId = userInfo.getBirthCity();

            // This search finds the province containing the stored birth city. A province id with
            // no city list is skipped. The break only leaves
            // the inner loop, so the outer loop keeps scanning the remaining provinces.
            for (int i = 0; i < provinceIds.size(); ++i) {
                int pId = (int) provinceIds.get(i);
                if (cityIdsByProvince.get(pId) == null) continue;
                for (int j = 0; j < ((ArrayList) cityIdsByProvince.get(pId)).size(); j++) {
                    if (((Integer) ((ArrayList) cityIdsByProvince.get(pId)).get(j)).intValue() == birthCityId) {
                        selectedProvinceId = pId;

                        // When a city's name equals its province's name, the name is shown once;
                        // otherwise the label is "province city".
                        if (provinceNames.get(i).equals(((ArrayList) cityNamesByProvince.get(pId)).get(j))) {
                            birthCityValue.setText((String) provinceNames.get(i));
                        } else {
                            birthCityValue.setText((String) provinceNames.get(i) + " " + ((ArrayList) cityNamesByProvince.get(pId)).get(j));

                        }

                        break;
                    }
                }
            }

        }
    }

    /**
     * 设置头像按钮的点击事件
     */
    private void setAvatarClickListener()
    {
        // Tapping the round avatar image is handled by MineInfoEditClickListener.
        avatarView.setOnClickListener(new MineInfoEditClickListener(this));
    }


    /**
     * 设置返回的按钮的点击事件
     */ 
    private void setFirstButtonListener()
    {
    	// BackOrSaveListener handles the first header button.
    	firstButton.setOnClickListener(new BackOrSaveListener(this));
    }


    /**
     * 设置保存按钮的点击事件
     */
    private void setSecondButtonListener() 
    {
    	secondButton.setOnClickListener(new SaveClickListener(this));        
        
    }
    
    /**
     * 设置touch事件处理
     */
    private void setScrollListener()
    {
    	// Attaches MineInfoAvatarRowClickListener to the birth-city row.
    	cityLayout.setOnClickListener(new MineInfoAvatarRowClickListener(this));    	
    }
    
    /**
     * 设置点击事件
     */
    private void setNicknameListener()
    {
    	// Attaches SingleChoiceDialogListener to the avatar row.
    	avatarLayout.setOnClickListener(new SingleChoiceDialogListener(this));
    }
    
    /**
     * 设置点击事件
     */
    private void setCityListener()
    {
        /**
         * 点击我的专业领域
         */
        sportsLayout.setOnClickListener(new FavoriteSportsClickListener(this));
    }
    

    // notify to confirm for discarding
    final void showDiscardDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        String messageText = this.getResources().getString(R.string.userinfo_giveup);
        alertBuilder.setMessage(messageText);

        String cancel = this.getResources().getString(R.string.dialog_cancel);
        String done = this.getResources().getString(R.string.dialog_done);

        alertBuilder.setNegativeButton(cancel,
                                       new DialogDismissListener(this));
        alertBuilder.setPositiveButton(done,
                                       new DialogExitListener(this));


        alertBuilder.show();
    }

    /**
     * 选择头像来源：拍照或相册
     */
    final void showAvatarSourceDialog()
    {
    	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
         String camera = getString(R.string.profile_edit_photo_selection_camera);
         String album = getString(R.string.profile_edit_photo_selection_photo);

         // The listener reads index 0 as the camera and 1 as the album.
         String[] items = new String[]{camera, album};
         // Starts with the camera entry selected.
         int initCheck = 0;

         builder.setSingleChoiceItems(items, initCheck, new AvatarSourceDialogListener(this));
         builder.show();
    }
    
    
    /**
     * 设置性别/生日/身高/体重 行的点击事件
     */
    private void setRowListeners()
    {
        // A single listener instance serves all four rows.
        InfoFieldClickListener listener = new InfoFieldClickListener(this);

        sexLayout.setOnClickListener(listener);
        birthdayLayout.setOnClickListener(listener);
        heightLayout.setOnClickListener(listener);
        weightLayout.setOnClickListener(listener);
    }
    
    

    // 加载省份信息
    private void loadProvinces()
    {
    	// Clearing first keeps repeated loads from duplicating entries. Rows are added in cursor
    	// order so the two lists stay aligned.
    	provinceIds.clear();
        provinceNames.clear();
        
        Cursor provinceCursor = dbHelper.getProvinces();
        
        if (provinceCursor != null && provinceCursor.moveToFirst()) {
            do {
                int id = provinceCursor.getInt(provinceCursor.getColumnIndex("_id"));
                String name = provinceCursor.getString(provinceCursor.getColumnIndex("province_name"));

                provinceIds.add(id);
                provinceNames.add(name);
            } while (provinceCursor.moveToNext());
        }

        // 关闭数据库
        dbHelper.close();
    }


    // 加载城市信息
    private void loadCities()
    {

    	// Groups open birth cities by province_id, creating a province's lists when its first city
    	// arrives. Rows (p=1, c=10, "X") and (p=1, c=11, "Y") give ids {1: [10, 11]} and names {1:
    	// ["X", "Y"]}.
    	cityIdsByProvince.clear();
        cityNamesByProvince.clear();

        Cursor cityCursor = dbHelper.getOpenBirthCities();
        
        if (cityCursor != null && cityCursor.moveToFirst()) {
            do {
                int pId = cityCursor.getInt(cityCursor.getColumnIndex("province_id"));
                int cId = cityCursor.getInt(cityCursor.getColumnIndex("_id"));
                String cName = cityCursor.getString(cityCursor.getColumnIndex("city_name"));

                ArrayList ids = (ArrayList) cityIdsByProvince.get(pId);
                if (ids != null) {
                    ids.add(cId);
                } else {
                    ids = new ArrayList();
                    ids.add(cId);

                    cityIdsByProvince.put(pId, ids);
                }

                ArrayList names = (ArrayList)cityNamesByProvince.get(pId);
                if( names != null) {
                    names.add(cName);
                } else {
                    names = new ArrayList();
                    names.add(cName);
                    cityNamesByProvince.put(pId, names);
                }
            } while (cityCursor.moveToNext());
        }

        // 关闭数据库
        dbHelper.close();


    }



    /**
     * Collect changed fields for updating user information
     */

    final Map collectChangedFields() {
        String value = null;
        Map infoMap = new HashMap();

        String nickname = userInfo.getNickName();
        value = nicknameEdit.getText().toString();

        if (!nickname.equals(value)) {
            infoMap.put("nickname", value);
        }

        // sexIndex is compared as an int and sent as its decimal string, for example "1".
        if (userInfo.getSex() != sexIndex) {
            infoMap.put("sex", String.valueOf(sexIndex));
        }

        value = userInfo.getBirthday();
        if (!value.equals(birthdayText)) {
            infoMap.put("birthday", birthdayText);
        }


        // 用户签名

        value = userInfo.getSignature();
        String signature = signatureEdit.getText().toString();
        if (!value.equals(signature)) {
            infoMap.put("signature", signature);
        }

        value = userInfo.getHeight();
        if (!value.equals(heightText)) {
            infoMap.put("height", heightText);
        }

        /*
         *  weight
         */
        value = userInfo.getWeight();
        if (!value.equals(weightText)) {
            infoMap.put("weight", weightText);
        }

        /*
        * favorite sports
        */
        ArrayList oldFavoriteSports = userInfo.getFavoriteSportsIds();
        // ArrayList.equals is order-sensitive, so the same ids in a new order count as a change.
        // Ids [3, 7] produce favorite_sport_count "2", favorite_sport_id_0 "3" and
        // favorite_sport_id_1 "7". A null selection is treated as unchanged.
        if (selectedSportIds != null && (!selectedSportIds.equals(oldFavoriteSports))) {
            infoMap.put("favorite_sport_count", String.valueOf(selectedSportIds.size()));

            for (int i = 0; i < selectedSportIds.size(); ++i) {
                int id = (int) selectedSportIds.get(i);
                String key = String.format("favorite_sport_id_%d", i);
                infoMap.put(key, String.valueOf(id));
            }
        }


        /*
        *  birth-city
        */
        int cityId = userInfo.getBirthCity();

        // The -1 default from before any lookup is sent as "-1" if it differs from the stored
        // city.
        if (cityId != birthCityId) {

            value = String.valueOf(birthCityId);

            infoMap.put("birth_city", value);
        }

        return infoMap;
    }

    // true : sth is different
    final boolean hasChanges() {

        // compare
        if (userInfo.getNickName().equals(nicknameEdit.getText().toString())
                && userInfo.getSex() == sexIndex
                && userInfo.getBirthday().equals(birthdayText)
                && userInfo.getSignature().equals(signatureEdit.getText().toString())
                && userInfo.getHeight().equals(heightText)
                && userInfo.getWeight().equals(weightText)) {
            ArrayList oldFavoriteSports = userInfo.getFavoriteSportsIds();
            if ((selectedSportIds == null || selectedSportIds.equals(oldFavoriteSports))
                    && (uploadedAvatarPath == null || uploadedAvatarPath.isEmpty())
                    && userInfo.getBirthCity() == birthCityId) return false;
        }

        return true;
    }


    // hide soft keyboard
    final void hideKeyboard() {
        // Asks to hide the soft keyboard for each edit field's window. hideSoftInputFromWindow has
        // no effect when no keyboard is shown.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(signatureEdit.getWindowToken(), 0);
    }


    @Override
    // 相机、相册选择图片，裁剪图片
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 数据获取失败不处理

        switch(requestCode) {
            case 1:
                // 从相机中选择获取，记录下本地路径，然后走截图流程
                if (resultCode == RESULT_OK) {
                    // Only records the source. The crop screen is started from onResume, which
                    // runs after this method.
                    cropSourcePath = pendingCameraPath;
                    cropPending = true;
                } else {
                    return;
                }

                break;
            case 2:
                // 从图库选择获取，得到本地路径，然后走截图流程
                if (resultCode == RESULT_OK) {
                    // Only the first path of the gallery's "picture_path_array" is used; an empty
                    // list or an empty path ends handling.
                    ArrayList<String> strs = data.getStringArrayListExtra("picture_path_array");

                    if (strs != null && strs.size() >= 1) {
                        String path= strs.get(0);
                        if (path == null || path.isEmpty()) return;

                        cropPending = true;
                        cropSourcePath = path;
                    } else return;
                } else {
                    return;
                }
                break;
            case 3:
                // 从裁剪界面获取裁剪图
                if (resultCode == RESULT_OK) {
                	// The camera original is no longer needed once the crop has produced its own
                	// file.
                	if (pendingCameraPath != null && (!pendingCameraPath.isEmpty())) {
                        FileUtils.deleteFileOrDir(pendingCameraPath);
                        pendingCameraPath = null;
                    }
                	
                	// 得到绘制界面记录的图片本地路径
                    String filepath = null;

                    if (resultCode == RESULT_OK) {
                        filepath = data.getStringExtra("image_path");

                        if (filepath ==null || filepath.isEmpty()) return;

                    } else {
                        // 出错暂不处理
                        return;
                    }

                    // 根据图片的md5重命名
                    File f = new File(filepath);
                    if (f == null || (!f.exists())) return;

                    String md5 = null;
                    try {
                        md5 = Md5Util.computeMd5(f);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                        return;
                    }

                    // The new name keeps the original extension: "…/crop.jpg" with digest m
                    // becomes tempDir + m + ".jpg", so identical images get the same name.
                    int pos = filepath.lastIndexOf(".");
                    String suffix = filepath.substring(pos);

                    String dstPath = ImageLoader.tempDir + md5 + suffix;

                    // 重命名文件
                    boolean flag = FileUtils.renameFile(f, dstPath);
                    if (flag == true) {
                        //没有更新头像的时候，不删除老的头像文件
                        if (uploadedAvatarPath != null && (!uploadedAvatarPath.isEmpty())) {
                            FileUtils.deleteFileOrDir(uploadedAvatarPath);
                            uploadedAvatarPath = null;
                        }

                        uploadedAvatarPath = dstPath;
                    } else {
                        // 重命名失败暂不处理
                        return;
                    }
                } else {
                    return;
                }

                break;
            case 10002:
                // 选择用户喜爱运动项目，显示
                if (resultCode == 1000) {
                    applyFavoriteSports(data);
                }
                break;
            default:
                break;
        }

        // Reached only through a break, so the early returns above never call super.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    // 检查修改,是否用户需要保存
    public void onBackPressed() {
        // Edits ask for confirmation before leaving; with no edits the screen closes at once.
        if(hasChanges()) {
            // notify to user
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().hide();

        // Resets the crop flag before any onResume of this instance, so onResume starts by loading
        // the avatar.
        cropPending = false;

        setContentView(R.layout.mineinfo_edit);

        /*
    	 *FirstButton and SecondButton
    	 */
        firstButton = (Button)findViewById(R.id.first_button);
        secondButton = (Button)findViewById(R.id.second_button);
        scrollView = (ScrollView)findViewById(R.id.mine_info_edit_scroll);
        cityLayout = (RelativeLayout)findViewById(R.id.mine_info_edit_city_layout);
        avatarView = (RoundImageView)findViewById(R.id.mine_info_edit_avatar);
        nicknameEdit = (EditText)findViewById(R.id.mine_info_edit_nickname_edit);
        avatarLayout = (RelativeLayout)findViewById(R.id.mine_info_edit_avatar_layout);
        sexValue = (TextView)findViewById(R.id.mine_info_edit_sex_value);
        sexLayout = (RelativeLayout)findViewById(R.id.mine_info_edit_sex_layout);
        birthdayValue = (TextView)findViewById(R.id.mine_info_edit_birthday_value);
        signatureEdit = (EditText)findViewById(R.id.mine_info_edit_signature_edit);
        birthdayLayout = (RelativeLayout)findViewById(R.id.mine_info_edit_birthday_layout);
        birthCityValue = (TextView)findViewById(R.id.mine_info_edit_birthplace_value);
        heightLayout = (RelativeLayout)findViewById(R.id.mine_info_edit_height_layout);
        heightValue = (TextView)findViewById(R.id.mine_info_edit_height_value);
        weightLayout = (RelativeLayout)findViewById(R.id.mine_info_edit_weight_layout);
        weightValue = (TextView)findViewById(R.id.mine_info_edit_weight_value);
        sportsLayout = (RelativeLayout)findViewById(R.id.mine_info_sports_layout);
        sportsValue = (TextView)findViewById(R.id.mine_info_edit_sports_value);
        

        // The views must be bound above before these calls, since each setter dereferences one of
        // them.
        setAvatarClickListener();

        setFirstButtonListener();

        setSecondButtonListener();

        setScrollListener();

        setNicknameListener();

        setCityListener();
        

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        // create database
        dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);

        
        // 加载省市信息
        loadProvinces();
        
        // The province and city collections must be filled before refreshUserInfo, whose province
        // search reads them.
        loadCities();
        

        // 设置touch事件
        setRowListeners();

        
        // 设置默认性别
        sexValue.setText(sexNames[sexIndex]);


        // Must exist before refreshUserInfo and before any listener that compares or saves edits.
        userInfo = new UserDataPreferences(this);

        // 关闭数据库
        dbHelper.close();

        // 我的喜爱运动项目
        sportNames = new ArrayList();

        refreshUserInfo();

        infoLoadTask = new ToastFinishHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 相机图片可能已经删除，多删除一次无所谓，
        // 但是如果这里不删除的话，可能就没机会删除了
        if (pendingCameraPath != null) {
            FileUtils.deleteFileOrDir(pendingCameraPath);
            pendingCameraPath = null;
        }

        // 删除头像截图临时文件
        if (uploadedAvatarPath != null) {
            FileUtils.deleteFileOrDir(uploadedAvatarPath);
            uploadedAvatarPath = null;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Consumes the flag set in onActivityResult. The crop output is 150 by 150 pixels, saved
        // in ImageLoader.tempDir, and comes back as request 3. When returning from the crop, this
        // branch is skipped, so loadAvatar shows the new path.
        if (cropPending) {
            // 图片裁剪
            cropPending = false;

            Intent i = new Intent(this, CropActivity.class);

            Bundle b = new Bundle();
            b.putString("src_image_path", cropSourcePath);
            b.putInt("crop_width", 150);
            b.putInt("crop_height", 150);
            b.putFloat("crop_float_margin", 100);
            b.putString("title", getString(R.string.re_description));
            b.putString("save_dir", ImageLoader.tempDir);

            i.putExtras(b);

            startActivityForResult(i, 3);
        } else {
            // 更新头像
            loadAvatar();
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Clears the avatar cache tag when the screen stops, pairing with the loadAvatar call on
        // the next onResume.
        releaseImageLoader();
    }

 }
