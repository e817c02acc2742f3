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
	private final int[] firstLabelIds = { 2131165995, 2131165998, 2131166001,
			2131166004, 2131166007, 2131166010, 2131166013, 2131166016,
			2131166019, 2131166022, 2131166025, 2131166028, 2131166031,
			2131166034, 2131166037, 2131166040 };

	// 各部位第二条建议文字
	private final int[] secondLabelIds = { 2131165996, 2131165999, 2131166002,
			2131166005, 2131166008, 2131166011, 2131166014, 2131166017,
			2131166020, 2131166023, 2131166026, 2131166029, 2131166032,
			2131166035, 2131166038, 2131166041 };

	// 各部位第三条建议文字
	private final int[] thirdLabelIds = { 2131165997, 2131166000, 2131166003,
			2131166006, 2131166009, 2131166012, 2131166015, 2131166018,
			2131166021, 2131166024, 2131166027, 2131166030, 2131166033,
			2131166036, 2131166039, 2131166042 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903048);
		getActionBar().hide();
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			// The part id is read under an empty key, so the intent must put it under "" as well.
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
				// Maps the _id column, as a string, to the part name so the passed id can be
				// resolved.
				partNames.put(id, name);
			} while (partNameCursor.moveToNext());
		}
		dbHelper.close();

		Button backButton = (Button) findViewById(R.id.back);
		TextView treament1 = (TextView) findViewById(R.id.treatment_1);
		TextView treament2 = (TextView) findViewById(R.id.treatment_2);
		TextView treament3 = (TextView) findViewById(R.id.treatment_3);
		if (partNames.get(partName) != null) {
			String part_name = (String) partNames.get(partName);
			// 各个部位的处理中治疗建议
			for (int i = 0; i < bodyPartNames.length; i++) {
				// Matches by display name, so bodyPartNames must equal the stored part_name
				// values. The three id arrays are index-aligned with it, 16 entries each.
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
