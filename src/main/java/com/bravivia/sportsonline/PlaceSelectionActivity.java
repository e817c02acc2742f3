/*
 * Shows a venue filter screen covering business type, price range and a province, city and county
 * region, prefilled from values passed in the intent. loadRegionData reads the open regions from
 * the local database into parallel id and name lists: provinces in two flat lists, cities and
 * counties in maps keyed by parent id, where index i of an id list matches index i of its name
 * list. onCreate then loads the type names and resolves each passed id to a name. When a province
 * or city id is unknown it falls back to the first one. It writes the chosen region as one summary
 * line.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaceSelectionActivity extends BaseActivity {
    /**
     * City id lists keyed by province id; cityNames holds the matching names at the same indexes.
     */
    HashMap<Integer, ArrayList<Integer>> cityIds;
    HashMap<Integer, ArrayList<String>> cityNames;
    /**
     * County name lists keyed by city id; index 0 of each is 不限, matching id 62 at index 0 of
     * countyIds.
     */
    HashMap<Integer, ArrayList<String>> countyNames;
    HashMap<Integer, ArrayList<Integer>> countyIds;
    ArrayList<Integer> provinceIds;
    ArrayList<String> provinceNames;
    private Button confirmButton;
    private Button resetButton;
    private RelativeLayout cityLayout;
    private RelativeLayout provinceLayout;
    TextView typeView;
    /**
     * Type name to id, including 全部 mapped to -1.
     */
    HashMap<String, Integer> typeIds;
    DisplayMetrics metrics;
    WheelView cityWheel;
    WheelView provinceWheel;
    RelativeLayout areaLayout;
    /**
     * Filter values from the caller; -1 means none was passed.
     */
    int projectId;
    int highestPrice;
    int lowestPrice;
    int provinceId;
    int cityId;
    int countyId;
    EditText lowestPriceInput;
    EditText highestPriceInput;
    private SportsDatabaseHelper dbHelper;
    TextView countyLabel;
    TextView cityLabel;
    TextView provinceLabel;
    TextView typeLabel;
    TextView priceLabel;
    WheelView countyWheel;
    String[] typeNames;
    private UserDataPreferences loader;
    TextView resultView;
    private final int defaultTypeId = 32;
    private final String allLabel = "全部";
    private final int noSelection = -1;

    public PlaceSelectionActivity() {
        this.provinceIds = new ArrayList();
        this.provinceNames = new ArrayList();
        this.cityIds = new HashMap();
        this.cityNames = new HashMap();
        this.countyIds = new HashMap();
        this.countyNames = new HashMap();
        this.typeIds = new HashMap();
        this.provinceWheel = null;
        this.cityWheel = null;
        this.countyWheel = null;
        this.typeNames = null;
        this.loader = null;
        this.projectId = -1;
        this.highestPrice = -1;
        this.lowestPrice = -1;
        this.provinceId = -1;
        this.cityId = -1;
        // County defaults to 62, the id of the 不限 entry seeded at index 0 of every county list.
        this.countyId = 62;
    }

    private void bindConfirmClick() {
        this.confirmButton.setOnClickListener(new PlaceSelectionCloseListener(this));
    }

    private void bindResetClick() {
        this.resetButton.setOnClickListener(new PlaceSelectionConfirmListener(this));
    }

    private void bindProvinceClick() {
        this.provinceLayout.setOnClickListener(new PlaceSelectionTypeDialogListener(this));
    }

    private void bindCityClick() {
        this.cityLayout.setOnClickListener(new PlaceSelectionRegionPickerListener(this));
    }

    /**
     * Clears all six collections first, so a repeat call rebuilds rather than appends. Rows are
     * grouped by parent id in cursor order; a province with no open cities has no key in cityIds,
     * and get returns null for it.
     */
    private void loadRegionData() {
        this.provinceIds.clear();
        this.provinceNames.clear();
        this.cityIds.clear();
        this.cityNames.clear();
        this.countyIds.clear();
        this.countyNames.clear();
        Cursor provinceCursor = this.dbHelper.getOpenProvinces();
        if (provinceCursor != null && provinceCursor.moveToFirst()) {
            do {
                int provinceId = provinceCursor.getInt(provinceCursor.getColumnIndex("_id"));
                String provinceName = provinceCursor.getString(provinceCursor.getColumnIndex("province_name"));
                this.provinceIds.add(Integer.valueOf(provinceId));
                this.provinceNames.add(provinceName);
            } while (provinceCursor.moveToNext());
        }
        Cursor cityCursor = this.dbHelper.getOpenCities();
        if (cityCursor != null && cityCursor.moveToFirst()) {
            do {
                int cityProvinceId = cityCursor.getInt(cityCursor.getColumnIndex("province_id"));
                int cityId = cityCursor.getInt(cityCursor.getColumnIndex("_id"));
                String cityName = cityCursor.getString(cityCursor.getColumnIndex("city_name"));
                // The id list and name list for one province are created and appended together, so
                // a city's id and name always share an index.
                ArrayList cityIdList = (ArrayList) this.cityIds.get(cityProvinceId);
                if (cityIdList != null) {
                    cityIdList.add(Integer.valueOf(cityId));
                } else {
                    ArrayList newCityIdList = new ArrayList();
                    newCityIdList.add(Integer.valueOf(cityId));
                    this.cityIds.put(cityProvinceId, newCityIdList);
                }
                ArrayList cityNameList = (ArrayList) this.cityNames.get(cityProvinceId);
                if (cityNameList != null) {
                    cityNameList.add(cityName);
                } else {
                    ArrayList newCityNameList = new ArrayList();
                    newCityNameList.add(cityName);
                    this.cityNames.put(cityProvinceId, newCityNameList);
                }
            } while (cityCursor.moveToNext());
        }
        Cursor countyCursor = this.dbHelper.getOpenCounties();
        if (countyCursor != null && countyCursor.moveToFirst()) {
            do {
                int parentCityId = countyCursor.getInt(countyCursor.getColumnIndex("city_id"));
                int countyId = countyCursor.getInt(countyCursor.getColumnIndex("_id"));
                String countyName = countyCursor.getString(countyCursor.getColumnIndex("county_name"));
                ArrayList countyIdList = (ArrayList) this.countyIds.get(parentCityId);
                if (countyIdList != null) {
                    countyIdList.add(Integer.valueOf(countyId));
                } else {
                    // each city's county list starts with the "no limit" entry (id 62)
                    ArrayList newCountyIdList = new ArrayList();
                    newCountyIdList.add(Integer.valueOf(62));
                    newCountyIdList.add(Integer.valueOf(countyId));
                    this.countyIds.put(parentCityId, newCountyIdList);
                }
                ArrayList countyNameList = (ArrayList) this.countyNames.get(parentCityId);
                if (countyNameList != null) {
                    countyNameList.add(countyName);
                } else {
                    ArrayList newCountyNameList = new ArrayList();
                    // The name list is seeded in step with the id list, so index 0 pairs 62 with
                    // 不限 and real counties start at index 1.
                    newCountyNameList.add("不限");
                    newCountyNameList.add(countyName);
                    this.countyNames.put(parentCityId, newCountyNameList);
                }
            } while (countyCursor.moveToNext());
        }
        this.dbHelper.close();
    }

    /**
     * Only result code 1000 is handled; it replaces the type label with the ScreenCourse extra,
     * which needs data and its extras present.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            this.typeView.setText(data.getExtras().getString("ScreenCourse"));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_selection);
        getActionBar().hide();
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so when extras exist but lack a key the field
        // becomes 0 rather than keeping -1, or 62 for the county.
        if (extras != null) {
            this.projectId = extras.getInt("project_id");
            this.highestPrice = extras.getInt("higest_price");
            this.lowestPrice = extras.getInt("lowest_price");
            this.provinceId = extras.getInt("province_id");
            this.cityId = extras.getInt("city_id");
            this.countyId = extras.getInt("county_id");
        }
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.confirmButton = (Button) findViewById(R.id.btnConfirm);
        this.resetButton = (Button) findViewById(R.id.btnReset);
        this.provinceLayout = (RelativeLayout) findViewById(R.id.rtlProvince);
        this.cityLayout = (RelativeLayout) findViewById(R.id.rtlCity);
        this.typeView = (TextView) findViewById(R.id.btnSelectType);
        this.lowestPriceInput = (EditText) findViewById(R.id.edtLowestPrice);
        this.highestPriceInput = (EditText) findViewById(R.id.edtHighestPrice);
        this.resultView = (TextView) findViewById(R.id.btnResultText);
        this.loader = new UserDataPreferences(this);
        this.dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
        loadRegionData();
        bindConfirmClick();
        bindResetClick();
        bindProvinceClick();
        bindCityClick();
        Cursor typeCursor = this.dbHelper.getVenueBusinessTypes();
        if (typeCursor != null && typeCursor.moveToFirst()) {
            // One slot more than the rows, since index 0 holds 全部 with id -1, which lets a
            // projectId of -1 show 全部. typeNames stays null when there is no type row, and the
            // lookup loop below needs it set.
            this.typeNames = new String[typeCursor.getCount() + 1];
            this.typeNames[0] = "全部";
            this.typeIds.put("全部", -1);
            i = 1;
            do {
                String businessType = typeCursor.getString(typeCursor.getColumnIndex("type_name"));
                int businessTypeId = typeCursor.getInt(typeCursor.getColumnIndex("_id"));
                this.typeNames[i] = businessType;
                this.typeIds.put(businessType, businessTypeId);
                i++;
            } while (typeCursor.moveToNext());
        }
        this.dbHelper.close();
        i = 0;
        // Shows the first type whose id equals projectId; when none matches, the label keeps the
        // layout's text.
        while (i < this.typeNames.length) {
            if (this.projectId == ((Integer) this.typeIds.get(this.typeNames[i])).intValue()) {
                this.typeView.setText(this.typeNames[i]);
                break;
            } else {
                i++;
            }
        }
        // Only positive prices are shown; 0 or -1 leaves the field empty.
        if (this.lowestPrice > 0) {
            this.lowestPriceInput.setText(String.valueOf(this.lowestPrice));
        } else {
            this.lowestPriceInput.setText("");
        }
        if (this.highestPrice > 0) {
            this.highestPriceInput.setText(String.valueOf(this.highestPrice));
        } else {
            this.highestPriceInput.setText("");
        }
        String defaultProvinceName = "";
        int selectedProvinceId = this.provinceId;
        i = 0;
        while (i < this.provinceIds.size()) {
            if (selectedProvinceId == ((Integer) this.provinceIds.get(i)).intValue()) {
                defaultProvinceName = (String) this.provinceNames.get(i);
                break;
            }
            i++;
        }
        // An unknown or missing province id falls back to the first province, which needs at least
        // one open province; the fallback id is stored so the city lookup below uses it.
        if (defaultProvinceName.equals("")) {
            defaultProvinceName = (String) this.provinceNames.get(0);
            this.provinceId = ((Integer) this.provinceIds.get(0)).intValue();
        }
        ArrayList selectedCityIds = (ArrayList) this.cityIds.get(this.provinceId);
        ArrayList selectedCityNames = (ArrayList) this.cityNames.get(this.provinceId);
        String defaultCityName = "";
        int selectedCityId = this.cityId;
        if (!(selectedCityIds == null || selectedCityNames == null)) {
            i = 0;
            while (i < selectedCityIds.size()) {
                if (selectedCityId == ((Integer) selectedCityIds.get(i)).intValue()) {
                    defaultCityName = (String) selectedCityNames.get(i);
                    break;
                }
                i++;
            }
        }
        // Same fallback for the city: the first city of the chosen province. This needs that
        // province to have at least one open city, otherwise selectedCityNames is null.
        if (defaultCityName.equals("")) {
            defaultCityName = (String) selectedCityNames.get(0);
            this.cityId = ((Integer) selectedCityIds.get(0)).intValue();
        }
        ArrayList selectedCountyIds = (ArrayList) this.countyIds.get(this.cityId);
        ArrayList selectedCountyNames = (ArrayList) this.countyNames.get(this.cityId);
        String defaultCountyName = "";
        int selectedCountyId = this.countyId;
        if (!(selectedCountyIds == null || selectedCountyNames == null)) {
            i = 0;
            while (i < selectedCountyIds.size()) {
                if (selectedCountyId == ((Integer) selectedCountyIds.get(i)).intValue()) {
                    defaultCountyName = (String) selectedCountyNames.get(i);
                    break;
                }
                i++;
            }
        }
        // Id 62 is the 不限 entry, so no county name is shown even though the lookup matched 不限 at
        // index 0.
        if (this.countyId == 62) {
            defaultCountyName = "";
        }
        // When province and city share a name the city is left out, e.g. province P, city P,
        // county C gives "P C", while city Q gives "P Q C"; with no county name the text ends in a
        // space.
        String resultText = defaultProvinceName.equals(defaultCityName) ? defaultProvinceName + " " + defaultCountyName : defaultProvinceName + " " + defaultCityName + " " + defaultCountyName;
        this.resultView.setText(resultText);
    }
}
