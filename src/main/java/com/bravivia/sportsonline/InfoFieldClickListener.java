/*
 * Shows a bottom popup of up to three wheels for the profile row that was clicked, set up as a
 * birthday, height, weight or province and city picker. Each click inflates a new layout and
 * points the activity's shared wheel and label fields at it, so the listeners made here read the
 * newest popup. The confirm view (signatureLabel) gets a field-specific listener. The cancel view
 * (birthdayLabel) and the popup background get the same two listeners in every case.
 */
package com.bravivia.sportsonline;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

// ============================================================
// 资料字段点击事件
// ============================================================

class InfoFieldClickListener implements View.OnClickListener {

    final MineInfoEditActivity activity;

    InfoFieldClickListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast requires that this listener is attached only to RelativeLayout rows; which row
        // it is then chooses the branch.
        RelativeLayout clickedLayout = (RelativeLayout) view;

        // The layout is inflated with no parent, so the PopupWindow below sets its size: full
        // width and content height.
        activity.contentLayout = (RelativeLayout) activity.getLayoutInflater()
                .inflate(R.layout.simple_wheel_view_3, null);
        final PopupWindow popup = new PopupWindow(activity.contentLayout,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is anchored at the bottom with no offset, before its wheels are configured.
        popup.showAtLocation(activity.contentLayout, Gravity.BOTTOM, 0, 0);

        // 初始化弹窗内的控件
        activity.heightLabel = (TextView) activity.contentLayout
                .findViewById(R.id.txtHeight);
        // These activity fields are reassigned on every click, so after each click they refer to
        // views in the latest popup.
        activity.weightLabel = (TextView) activity.contentLayout
                .findViewById(R.id.txtKG);
        activity.nicknameLabel = (TextView) activity.contentLayout
                .findViewById(R.id.txtNum);
        // signatureLabel holds txtConfirm and birthdayLabel holds txtCancel; below they act as the
        // popup's confirm and cancel targets.
        activity.signatureLabel = (TextView) activity.contentLayout
                .findViewById(R.id.txtConfirm);
        activity.birthdayLabel = (TextView) activity.contentLayout
                .findViewById(R.id.txtCancel);
        // The same three wheels serve every field. For the birthday dayWheel holds years,
        // monthWheel months and yearWheel days. In the two-wheel layouts dayWheel is the left
        // wheel and yearWheel the right.
        activity.dayWheel = (WheelView) activity.contentLayout
                .findViewById(R.id.txtSands);
        activity.monthWheel = (WheelView) activity.contentLayout
                .findViewById(R.id.txtSec);
        activity.yearWheel = (WheelView) activity.contentLayout
                .findViewById(R.id.txtMin);

        // These containers wrap the three wheels; hiding the middle one gives the two-wheel
        // layout.
        RelativeLayout relWheelContainer1 = (RelativeLayout) activity.contentLayout
                .findViewById(R.id.relSandContainer);
        RelativeLayout relWheelContainer2 = (RelativeLayout) activity.contentLayout
                .findViewById(R.id.relSecContainer);
        RelativeLayout relWheelContainer3 = (RelativeLayout) activity.contentLayout
                .findViewById(R.id.relMinContainer);

        // The screen width less 32 pixels is split into thirds or halves; 1080 gives 1048, so 349
        // per third or 524 per half.
        int screenWidth = activity.displayMetrics.widthPixels - 32;

        // The sexLayout row opens the year, month and day picker.
        if (clickedLayout.equals(activity.sexLayout)) {
            // === 生日选择 ===
            activity.hideKeyboard();
            relWheelContainer1.setVisibility(View.VISIBLE);
            relWheelContainer2.setVisibility(View.VISIBLE);
            relWheelContainer3.setVisibility(View.VISIBLE);

            // The three label views name the wheel columns; their meaning changes with each
            // branch.
            activity.heightLabel.setText("年");
            activity.weightLabel.setText("月");
            activity.nicknameLabel.setText("日");

            // 年份滚轮
            activity.dayWheel.setAdapter(new NumericWheelAdapter(
                    activity.minYear, activity.currentYear, "%02d"));
            activity.dayWheel.setCyclic(true);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.dayWheel.getLayoutParams();
            lp.width = screenWidth / 3;
            activity.dayWheel.setLayoutParams(lp);
            // Starts halfway through the year range, so a span of 60 years preselects position 30.
            activity.dayWheel.setCurrentItem((activity.currentYear - activity.minYear) / 2);

            // 月份滚轮
            activity.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
            activity.monthWheel.setCyclic(true);
            lp = (RelativeLayout.LayoutParams) activity.monthWheel.getLayoutParams();
            lp.width = screenWidth / 3;
            activity.monthWheel.setLayoutParams(lp);
            // Position 5 is the sixth month and position 15 on the day wheel is day 16.
            activity.monthWheel.setCurrentItem(5);

            // 日期滚轮
            activity.yearWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
            activity.yearWheel.setCyclic(true);
            lp = (RelativeLayout.LayoutParams) activity.yearWheel.getLayoutParams();
            lp.width = screenWidth / 3;
            activity.yearWheel.setLayoutParams(lp);
            activity.yearWheel.setCurrentItem(15);

            // 滚轮联动
            DayWheelChangedListener changeListener = new DayWheelChangedListener(this);
            // One listener watches all three wheels, so moving year, month or day recomputes the
            // day range; the wheels are new each click, so listeners do not pile up.
            activity.yearWheel.addChangingListener(changeListener);
            activity.monthWheel.addChangingListener(changeListener);
            activity.dayWheel.addChangingListener(changeListener);

            // Each branch binds its own confirm listener and passes it this popup.
            activity.signatureLabel.setOnClickListener(new MineInfoBirthdayConfirmListener(this, popup));
        } else if (clickedLayout.equals(activity.heightLayout)) {
            // === 身高选择 ===
            activity.hideKeyboard();
            // Height and weight hide the middle wheel and use two half-width wheels.
            relWheelContainer1.setVisibility(View.VISIBLE);
            relWheelContainer2.setVisibility(View.GONE);
            relWheelContainer3.setVisibility(View.VISIBLE);

            // Only the outer two labels are set; the middle label sits over the hidden wheel.
            activity.heightLabel.setText("整数");
            activity.nicknameLabel.setText("小数");

            // 整数部分: 120-249
            activity.dayWheel.setAdapter(new NumericWheelAdapter(120, 249, "%02d"));
            activity.dayWheel.setCyclic(true);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) activity.dayWheel.getLayoutParams();
            lp1.width = screenWidth / 2;
            activity.dayWheel.setLayoutParams(lp1);
            // Position 45 from base 120 preselects 165, and decimal position 5 adds .5, for a
            // default of 165.5; HeightConfirmListener uses the same 120 base, so they must change
            // together.
            activity.dayWheel.setCurrentItem(45);

            // 小数部分: .0 - .9
            activity.yearWheel.setAdapter(new NumericWheelAdapter(0, 9, "%02d"));
            activity.yearWheel.setCyclic(true);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) activity.yearWheel.getLayoutParams();
            lp2.width = screenWidth / 2;
            activity.yearWheel.setLayoutParams(lp2);
            activity.yearWheel.setCurrentItem(5);

            // Confirming turns the two wheel positions into centimetres.
            activity.signatureLabel.setOnClickListener(new HeightConfirmListener(this, popup));
        } else if (clickedLayout.equals(activity.weightLayout)) {
            // === 体重选择 ===
            activity.hideKeyboard();
            relWheelContainer1.setVisibility(View.VISIBLE);
            relWheelContainer2.setVisibility(View.GONE);
            relWheelContainer3.setVisibility(View.VISIBLE);

            activity.heightLabel.setText("整数");
            activity.nicknameLabel.setText("小数");

            // 整数部分: 40-149
            activity.dayWheel.setAdapter(new NumericWheelAdapter(40, 149, "%02d"));
            activity.dayWheel.setCyclic(true);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) activity.dayWheel.getLayoutParams();
            lp1.width = screenWidth / 2;
            activity.dayWheel.setLayoutParams(lp1);
            // Position 10 from base 40 preselects 50, and with .5 the default is 50.5;
            // WeightConfirmListener uses the same 40 base.
            activity.dayWheel.setCurrentItem(10);

            // 小数部分
            activity.yearWheel.setAdapter(new NumericWheelAdapter(0, 9, "%02d"));
            activity.yearWheel.setCyclic(true);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) activity.yearWheel.getLayoutParams();
            lp2.width = screenWidth / 2;
            activity.yearWheel.setLayoutParams(lp2);
            activity.yearWheel.setCurrentItem(5);

            // Confirming turns the two wheel positions into kilograms.
            activity.signatureLabel.setOnClickListener(new WeightConfirmListener(this, popup));
        } else if (clickedLayout.equals(activity.birthdayLayout)) {
            // === 地区选择 ===
            activity.hideKeyboard();
            // The birthdayLayout row opens the province and city picker.
            relWheelContainer1.setVisibility(View.VISIBLE);
            relWheelContainer2.setVisibility(View.GONE);
            relWheelContainer3.setVisibility(View.VISIBLE);

            activity.heightLabel.setText("省/直辖");
            activity.nicknameLabel.setText("城市");

            // 省份列表
            activity.dayWheel.setAdapter(new ArrayWheelAdapter(activity.cityNameList));
            // The second setAdapter replaces the first, so the wheel shows provinceNames.
            activity.dayWheel.setAdapter(new ListWheelAdapter(activity.provinceNames));
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) activity.dayWheel.getLayoutParams();
            lp1.width = screenWidth / 2;
            activity.dayWheel.setLayoutParams(lp1);

            // 城市列表
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) activity.yearWheel.getLayoutParams();
            lp2.width = screenWidth / 2;
            activity.yearWheel.setLayoutParams(lp2);

            // 省→城联动
            activity.dayWheel.addChangingListener(new CityWheelChangedListener(this));

            // 恢复上次选中的省份
            int savedProvinceId = activity.selectedProvinceId;
            // Finds the saved province id's position in provinceIds; that position must match the
            // same name in provinceNames.
            boolean found = false;
            for (int i = 0; i < activity.provinceIds.size(); i++) {
                if (savedProvinceId == activity.provinceIds.get(i)) {
                    activity.dayWheel.setCurrentItem(i);
                    found = true;
                    break;
                }
            }
            // An id not in the list falls back to the first province, so provinceIds must not be
            // empty.
            if (!found) {
                savedProvinceId = activity.provinceIds.get(0);
                activity.dayWheel.setCurrentItem(0);
            }

            // 恢复上次选中的城市
            ArrayList<Integer> cityIdList = activity.cityIdsByProvince.get(savedProvinceId);
            // savedProvinceId is now the province actually selected, including after the fallback.
            int savedCityId = activity.birthCityId;
            // If the province has no city ids, the city wheel gets no adapter here.
            if (cityIdList != null) {
                ArrayList<String> cityNames = activity.cityNamesByProvince.get(savedProvinceId);
                activity.yearWheel.setAdapter(new ListWheelAdapter(cityNames));

                boolean foundCity = false;
                for (int j = 0; j < cityIdList.size(); j++) {
                    if (savedCityId == cityIdList.get(j)) {
                        activity.yearWheel.setCurrentItem(j);
                        foundCity = true;
                        break;
                    }
                }
                // A city id not in this province's list, as after the province fallback, selects
                // the first city.
                if (!foundCity) {
                    savedCityId = cityIdList.get(0);
                    activity.yearWheel.setCurrentItem(0);
                }
            }

            // Confirming stores the selected province and city ids.
            activity.signatureLabel.setOnClickListener(new RegionConfirmListener(this, popup));
        }

        // Cancel and background taps are bound in every case, even for a row that matched none of
        // the branches.
        activity.birthdayLabel.setOnClickListener(new InfoFieldPopupCancelListener(this, popup));
        activity.contentLayout.setOnClickListener(new InfoFieldPopupDismissListener(this, popup));
    }
}
