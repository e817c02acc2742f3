/*
 * Shows three pieces of treatment text for one body part. onCreate reads a part id from the launch
 * extras and loads every body part's id and name from sports_online into partNames. It then looks
 * up the name for that id and finds its index in bodyPartNames. That index picks one string from
 * each of the three label arrays. If the id or the name is not found, the three text views keep
 * their layout text.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.HashMap;

public class AnalysisActivity extends BaseActivity {

	// 部位id
	private String partName = "";

	private SportsDatabaseHelper dbHelper = null;
	// 存储部位id及部位名
	private HashMap partNames = new HashMap();

	// 部位名称
	private final String[] bodyPartNames = { "头部", "颈部", "胸部", "腹部", "手臂", "手掌",
			"大腿", "膝关节", "小腿", "足踝", "脚掌", "肩部", "背部", "肘部", "腰部", "臀部" };
	// 各部位第一条建议文字
	private final int[] firstLabelIds = { R.string.activity_analysis_instruct_head, R.string.activity_analysis_instruct_neck, R.string.activity_analysis_instruct_chest,
			R.string.activity_analysis_instruct_belly, R.string.activity_analysis_instruct_arm, R.string.activity_analysis_instruct_palm, R.string.activity_analysis_instruct_thigh, R.string.activity_analysis_instruct_knee,
			R.string.activity_analysis_instruct_calf, R.string.activity_analysis_instruct_ankle, R.string.activity_analysis_instruct_feet, R.string.activity_analysis_instruct_shoulder, R.string.activity_analysis_instruct_back,
			R.string.activity_analysis_instruct_elbow, R.string.activity_analysis_instruct_waist, R.string.activity_analysis_instruct_hip };

	// 各部位第二条建议文字
	private final int[] secondLabelIds = { R.string.activity_analysis_health_head, R.string.activity_analysis_health_neck, R.string.activity_analysis_health_chest,
			R.string.activity_analysis_health_belly, R.string.activity_analysis_health_arm, R.string.activity_analysis_health_palm, R.string.activity_analysis_health_thigh, R.string.activity_analysis_health_knee,
			R.string.activity_analysis_health_calf, R.string.activity_analysis_health_ankle, R.string.activity_analysis_health_feet, R.string.activity_analysis_health_shoulder, R.string.activity_analysis_health_back,
			R.string.activity_analysis_health_elbow, R.string.activity_analysis_health_waist, R.string.activity_analysis_health_hip };

	// 各部位第三条建议文字
	private final int[] thirdLabelIds = { R.string.activity_analysis_advice_head, R.string.activity_analysis_advice_neck, R.string.activity_analysis_advice_chest,
			R.string.activity_analysis_advice_belly, R.string.activity_analysis_advice_arm, R.string.activity_analysis_advice_palm, R.string.activity_analysis_advice_thigh, R.string.activity_analysis_advice_knee,
			R.string.activity_analysis_advice_calf, R.string.activity_analysis_advice_ankle, R.string.activity_analysis_advice_feet, R.string.activity_analysis_advice_shoulder, R.string.activity_analysis_advice_back,
			R.string.activity_analysis_advice_elbow, R.string.activity_analysis_advice_waist, R.string.activity_analysis_advice_hip };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis);
		getActionBar().hide();
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			// If the extra is absent, getString returns null and the lookup below finds nothing.
			partName = b.getString("");
		}
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		Cursor partNameCursor = dbHelper.getBodyParts();
		if (partNameCursor != null && partNameCursor.moveToFirst()) {
			do {
				String name = partNameCursor.getString(partNameCursor
						.getColumnIndex("part_name"));
				String id = partNameCursor.getString(partNameCursor
						.getColumnIndex("_id"));
				// Ids are stored as strings so they match the string extra held in partName.
				partNames.put(id, name);
			} while (partNameCursor.moveToNext());
		}
		// Both columns are read before closing, so only the map is used below.
		dbHelper.close();

		Button backButton = (Button) findViewById(R.id.back);
		TextView treament1 = (TextView) findViewById(R.id.treatment_1);
		TextView treament2 = (TextView) findViewById(R.id.treatment_2);
		TextView treament3 = (TextView) findViewById(R.id.treatment_3);
		if (partNames.get(partName) != null) {
			String part_name = (String) partNames.get(partName);
			// 各个部位的处理中治疗建议
			for (int i = 0; i < bodyPartNames.length; i++) {
				// For example, a name equal to the eighth entry gives i = 7, and the three texts
				// are set from the eighth entry of each label array.
				if (part_name.equals(bodyPartNames[i])) {
					treament1.setText(getString(firstLabelIds[i]));
					treament2.setText(getString(secondLabelIds[i]));
					treament3.setText(getString(thirdLabelIds[i]));
					break;
				}
			}
		}
		backButton.setOnClickListener(new CloseAnalysisListener(this));
	}

}
