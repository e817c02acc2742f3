/*
 * Shows a grid of foods for one meal type and records how much of a chosen food was eaten.
 * onCreate takes date and dietary_type from the intent extras, keeping the field defaults when
 * they are absent. It then opens the database, reads the account from the session and calls
 * initGridView before loadFoodList, because loadFoodList sets its adapter on the grid that
 * initGridView finds. loadFoodList turns the cursor rows for the current dietaryType into FoodItem
 * objects. saveRecord, called with a food id, intake and calories, writes one row through the
 * insert method matching that same dietaryType and shows a success toast.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.GridView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.popup.ValueConfirmListener;
import com.bravivia.sportsonline.util.AppUtil;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFoodActivity extends ActivityResultBaseActivity {
    FoodImageAdapter adapter;
    GridView foodGridView;
    /**
     * Assigned in initGridView to an AddFoodCallback that holds this activity.
     */
    ValueConfirmListener dataLoader = null;
    private String date = "2015-01-01";
    private SportsDatabaseHelper databaseHelper;
    private int dietaryType = 0;
    private UserDataPreferences session;
    private String userId = "";

    private void initGridView() {
        this.dataLoader = new AddFoodCallback(this);
        this.foodGridView = (GridView) findViewById(R.id.gv_add_food);
        this.foodGridView.setOnItemClickListener(new AddFoodItemClickListener(this));
    }

    /**
     * Nothing is written if the user id is the empty literal or intake is 0 or less. For example,
     * dietaryType 2, intake 150 and calories 200.5 become insertDietaryType2(userId, date, foodId,
     * 150, 200.5f). A dietaryType outside 0–3 matches no case and writes no row, but the toast
     * below still shows.
     */
    void saveRecord(int foodId, int intake, float calories) {
        if (!(this.userId == "" || intake <= 0)) {
            switch (this.dietaryType) {
                case 0:
                    this.databaseHelper.insertDietaryType0(this.userId, this.date, foodId, intake, Float.valueOf(calories));
                    break;
                case 1:
                    this.databaseHelper.insertDietaryType1(this.userId, this.date, foodId, intake, Float.valueOf(calories));
                    break;
                case 2:
                    this.databaseHelper.insertDietaryType2(this.userId, this.date, foodId, intake, Float.valueOf(calories));
                    break;
                case 3:
                    this.databaseHelper.insertDietaryType3(this.userId, this.date, foodId, intake, Float.valueOf(calories));
                    break;
            }
            ToastUtil.showToast(this, getString(R.string.sport_execute_record_success));
        }
    }

    private void loadFoodList() {
        Cursor cur = null;
        // dietaryType 0–3 picks one of four food queries. Any other value leaves cur null, which
        // skips the loop and shows an empty grid.
        switch (this.dietaryType) {
            case 0:
                cur = this.databaseHelper.getFoodsByTypeBit0();
                break;
            case 1:
                cur = this.databaseHelper.getFoodsByTypeBit1();
                break;
            case 2:
                cur = this.databaseHelper.getFoodsByTypeBit2();
                break;
            case 3:
                cur = this.databaseHelper.getFoodsByTypeBit3();
                break;
        }
        List<FoodItem> data = new ArrayList();
        if (cur != null && cur.moveToFirst()) {
            do {
                int id = cur.getInt(cur.getColumnIndex("_id"));
                String name = cur.getString(cur.getColumnIndex("food_name"));
                String unitName = cur.getString(cur.getColumnIndex("unit_name"));
                // The image resource name comes from the row id, so id 12 gives
                // activity_eat_food_12, which AppUtil.getResourceId then resolves.
                int imageId = AppUtil.getResourceId(String.format("activity_eat_food_%d", new Object[]{Integer.valueOf(id)}));
                int unitIntake = cur.getInt(cur.getColumnIndex("unit_intake"));
                // unit_calories is read as an int here, while saveRecord takes calories as a
                // float.
                data.add(new FoodItem(this, id, name, unitName, imageId, unitIntake, cur.getInt(cur.getColumnIndex("unit_calories"))));
            } while (cur.moveToNext());
        }
        // The helper is closed only after the cursor has been walked to its end.
        this.databaseHelper.close();
        this.adapter = new FoodImageAdapter(this, this, data);
        this.foodGridView.setAdapter(this.adapter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("date")) {
                this.date = bundle.getString("date");
            }
            if (bundle.containsKey("dietary_type")) {
                this.dietaryType = bundle.getInt("dietary_type");
            }
        }
        // Opened before the session and grid setup because both loadFoodList and saveRecord go
        // through this helper.
        this.databaseHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
        this.session = new UserDataPreferences(this);
        this.userId = this.session.getAccount();
        initGridView();
        loadFoodList();
    }
}
