/*
 * Builds the pace screen for a finished run from the "motion_record_data" record and the
 * "motion_point_list" points in the intent extras. loadRecordData walks the cumulative points once
 * and fills three split lists (1 km, 2 km, 5 km) for SplitAdapter, plus the chart entries. Runs
 * under 5000 m get one chart point per 200 m, whose value is the seconds spent on that stretch.
 * Longer runs get one point per kilometre, whose value is that kilometre's pace. onCreate has to
 * load the data before building and styling the chart, because styleChart draws its reference line
 * at averagePace. Paces are seconds per kilometre, which formatPace shows as minutes and seconds.
 */
package com.bravivia.sportsonline;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.bravivia.sportsonline.adapter.SplitAdapter;
import com.bravivia.sportsonline.entity.MotionPointDataBean;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;
import com.bravivia.sportsonline.uicontrol.StaticListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MotionStopSpeedActivity extends BaseActivity implements View.OnClickListener {

	private LineChart lineChart;
	private TextView fastestPaceLabel;
	private TextView slowestPaceLabel;
	private TextView lastKmPaceLabel;
	private TextView distanceLabel;
	private TextView tabKm1;
	private TextView tabKm2;
	private TextView tabKm5;
	private StaticListView splitList;
	private SplitAdapter km1Adapter;
	private SplitAdapter km2Adapter;
	private SplitAdapter km5Adapter;
	/**
	 * Zero means no value: loadRecordData restarts from zero, and fillStats shows "--" for
	 * anything not above zero.
	 */
	private int fastestPace = 0;
	private int slowestPace = 0;
	private int lastKmPace = 0;
	private int averagePace = 0;

	/**
	 * Splits seconds into minutes and seconds for paceformat2; for example 325 gives 5 and 25.
	 */
	private String formatPace(int pace) {
		int m = pace / 60, s = pace % 60;
		return String.format(getString(R.string.paceformat2), m, s);
	}

	private void bindViews() {
		this.tabKm1 = (TextView) findViewById(R.id.tabkm1);
		this.tabKm2 = (TextView) findViewById(R.id.tabkm2);
		this.tabKm5 = (TextView) findViewById(R.id.tabkm5);
		this.tabKm1.setOnClickListener(MotionStopSpeedActivity.this);
		this.tabKm2.setOnClickListener(MotionStopSpeedActivity.this);
		this.tabKm5.setOnClickListener(MotionStopSpeedActivity.this);
		this.splitList = (StaticListView) findViewById(R.id.distance_split_list);
		this.distanceLabel = (TextView) findViewById(R.id.distance_label);
		this.lineChart = (LineChart) this.findViewById(R.id.pace_chart);
		this.fastestPaceLabel = (TextView) findViewById(R.id.fastestpace);
		this.slowestPaceLabel = (TextView) findViewById(R.id.slowestpace);
		this.lastKmPaceLabel = (TextView) findViewById(R.id.lastkmpace);
	}

	/**
	 * The dashed reference line is drawn on the left axis at averagePace, so loadRecordData must
	 * have set that value first.
	 */
	private void styleChart(LineChart lineChart, LineData data, int backgroundColor) {
		lineChart.setDrawBorders(false);
		LimitLine limitLine = new LimitLine(averagePace, "");
		limitLine.setLineWidth(1f);
		limitLine.enableDashedLine(10f, 10f, 10);
		limitLine.setLabelPosition(LimitLabelPosition.RIGHT_BOTTOM);
		limitLine.setTextSize(10f);
		limitLine.setTextColor(getResources().getColor(R.color.gray_80));
		limitLine.setLineColor(Color.GRAY);
		lineChart.getAxisLeft().addLimitLine(limitLine);
		
		lineChart.setDescription("");
		lineChart.setNoDataTextDescription("");
		lineChart.setDrawGridBackground(true);
		lineChart.setDrawGridBackground(true);
		lineChart.setGridBackgroundColor(0x70FFFFFF);
		lineChart.setTouchEnabled(false);
		lineChart.setDragEnabled(false);
		lineChart.setScaleEnabled(false);
		lineChart.setPinchZoom(false);
		// onCreate passes white here.
		lineChart.setBackgroundColor(backgroundColor);
		lineChart.getAxisRight().setEnabled(false);
		lineChart.getXAxis().setPosition(XAxisPosition.BOTTOM);
		lineChart.getAxisRight().setDrawGridLines(false);
		lineChart.getAxisLeft().setDrawGridLines(false);
		lineChart.getAxisLeft().setDrawGridLines(false);
		lineChart.getAxisRight().setDrawGridLines(false);
		lineChart.getXAxis().setDrawGridLines(false);
		lineChart.getXAxis().setDrawAxisLine(true);
		lineChart.getXAxis().setDrawLabels(false);
		lineChart.getXAxis().setGridColor(getResources().getColor(R.color.rank_no_1));
		lineChart.getAxisLeft().setDrawLabels(false);
		lineChart.getAxisLeft().setDrawAxisLine(false);
		lineChart.getLegend().setEnabled(false);
		lineChart.setData(data);
		Legend legend = lineChart.getLegend();
		legend.setForm(LegendForm.LINE);
		legend.setFormSize(6);
		legend.setTextColor(Color.WHITE);
		// Draws the line from left to right over 2500 ms.
		lineChart.animateX(2500);
	}

	MotionRecordDataBean record = null;
	/**
	 * Kept in step: every entry in yEntry uses the current yAxisIndex as its x index, and the same
	 * index is added here as a string label.
	 */
	private ArrayList xLabels = new ArrayList();
	private ArrayList yEntry = new ArrayList();

	/**
	 * Returns early when the extras or the point list are missing or empty. The adapters then stay
	 * null and the chart gets no entries.
	 */
	private void loadRecordData() {
		Bundle bundle = getIntent().getExtras();
		if (null == bundle) {
			return;
		} else {
			this.record = (MotionRecordDataBean) bundle.getParcelable("motion_record_data");
			ArrayList beanList = bundle.getParcelableArrayList("motion_point_list");
			if (null == beanList || beanList.isEmpty()) {
				return;
			} else {
				ArrayList list1 = new ArrayList();// km1
				ArrayList list2 = new ArrayList();// km2
				ArrayList list3 = new ArrayList();// km5
				HashMap mapData;
				// currentTime is the duration already put on the chart, and yAxisIndex is the next
				// chart x index.
				int currentTime = 0, yAxisIndex = 0;
				int km1Distance = 0, km1Time = 0, km1PaceMax = 0;
				int km2Distance = 0, km2Time = 0, km2PaceMax = 0;
				int km5Distance = 0, km5Time = 0, km5PaceMax = 0;
				int fastestKmPos = 0;
				int slowestKmPos = 0;
				int basicDistance = 0;
				int perMinDistance = 0;
				this.fastestPace = 0;
				this.slowestPace = 0;
				for (int i = 0, size = beanList.size(); i < size; i++) {
					MotionPointDataBean pointBean = (MotionPointDataBean) beanList.get(i);
					// 5公里以内每200米算一个点
					if ((int) record.getDistance() < 5000 && (int) pointBean.getDistance() >= (basicDistance + 200)) {
						this.xLabels.add(String.valueOf(yAxisIndex));
						// The value is the time since the previous chart point. For example,
						// points at 210 m/70 s and 400 m/150 s give entries of 70 and 80.
						this.yEntry.add(new Entry(pointBean.getDuration() - currentTime, yAxisIndex));
						currentTime = pointBean.getDuration();
						yAxisIndex++;
						basicDistance += 200;
					}
					if ((int) pointBean.getDistance() >= (km1Distance + 1000)) {
						mapData = new HashMap();
						mapData.put("km", String.format("%d", (km1Distance + 1000) / 1000));
						// Time since the last split, scaled to 1000 m by the distance actually
						// covered. For example, a point at 1050 m and 330 s with nothing before it
						// gives 330*1000/1050 = 314.
						perMinDistance = (pointBean.getDuration() - km1Time) * 1000 / ((int) pointBean.getDistance() - km1Distance);
						mapData.put("per_min", perMinDistance);
						km1Distance += 1000;
						// total_time adds up the split paces, not the point durations, so the next
						// split is measured from the end of this pace.
						km1Time += perMinDistance;
						mapData.put("total_time", km1Time);
						list1.add(mapData);
						// The fastest split has the smallest pace; 0 means not set yet. The row
						// index is kept for SplitAdapter.
						if (this.fastestPace == 0 || this.fastestPace > perMinDistance) {
							this.fastestPace = perMinDistance;
							fastestKmPos = list1.size() - 1;
						}
						if (this.slowestPace == 0 || this.slowestPace < perMinDistance) {
							this.slowestPace = perMinDistance;
							slowestKmPos = list1.size() - 1;
						}
						if (km1PaceMax < perMinDistance) {
							km1PaceMax = perMinDistance;
						}
						// 以每公里的配速位图形的点
						if ((int) record.getDistance() >= 5000) {
							this.xLabels.add(String.valueOf(yAxisIndex));
							this.yEntry.add(new Entry(perMinDistance, yAxisIndex));
							yAxisIndex++;
							currentTime += perMinDistance;

						}
					}
					if ((int) pointBean.getDistance() >= (km2Distance + 2000)) {
						mapData = new HashMap();
						mapData.put("km", String.format("%d", (km2Distance + 2000) / 1000));
						perMinDistance = (pointBean.getDuration() - km2Time) * 1000 / ((int) pointBean.getDistance() - km2Distance);
						mapData.put("per_min", perMinDistance);
						km2Distance += 2000;
						// A 2 km split covers two kilometres of its per-km pace, hence the
						// multiplier. The 5 km block below uses 5 for the same reason.
						km2Time += perMinDistance * 2;
						mapData.put("total_time", km2Time);
						list2.add(mapData);
						if (km2PaceMax < perMinDistance) {
							km2PaceMax = perMinDistance;
						}
					}
					if ((int) pointBean.getDistance() >= (km5Distance + 5000)) {
						mapData = new HashMap();
						mapData.put("km", String.format("%d", (km5Distance + 5000) / 1000));
						perMinDistance = (int) ((pointBean.getDuration() - km5Time) * 1000 / ((int) pointBean.getDistance() - km5Distance));
						mapData.put("per_min", perMinDistance);
						km5Distance += 5000;
						km5Time += perMinDistance * 5;
						mapData.put("total_time", km5Time);
						list3.add(mapData);
						if (km5PaceMax < perMinDistance) {
							km5PaceMax = perMinDistance;
						}
					}
				}
				// 小于5公里的跑步，图形距离不足200米时也要添加图形的点
				if ((int) record.getDistance() < 5000) {
					if ((int) record.getDistance() > basicDistance) {
						this.xLabels.add(String.valueOf(yAxisIndex));
						this.yEntry.add(new Entry(record.getDuration() - currentTime, yAxisIndex));
						currentTime = record.getDuration();
						yAxisIndex++;
						basicDistance += 200;
					}
					// 基准点
					if (yAxisIndex > 1) {
						this.averagePace = currentTime / yAxisIndex;
					} else {
						this.xLabels.add(String.valueOf(yAxisIndex));
						this.yEntry.add(new Entry(record.getPace(), yAxisIndex));
						this.averagePace = record.getPace();
					}
				}
				// The last partial kilometre becomes a final 1 km row. Its label is the whole
				// distance truncated to 10 m: 3456 m gives 345, then 3.45. Its total is the
				// record's full duration.
				if ((int) record.getDistance() > km1Distance) {
					mapData = new HashMap();
					mapData.put("km", String.format("%.2f", (float) ((int) record.getDistance() / 10) * 0.01f));
					perMinDistance = (record.getDuration() - km1Time) * 1000 / ((int) record.getDistance() - km1Distance);
					mapData.put("per_min", perMinDistance);
					mapData.put("total_time", record.getDuration());
					list1.add(mapData);
					if (this.fastestPace == 0 || this.fastestPace > perMinDistance) {
						this.fastestPace = perMinDistance;
						fastestKmPos = list1.size() - 1;
					}
					if (this.slowestPace == 0 || this.slowestPace < perMinDistance) {
						this.slowestPace = perMinDistance;
						slowestKmPos = list1.size() - 1;
					}
					if (km1PaceMax < perMinDistance) {
						km1PaceMax = perMinDistance;
					}
					// 以每公里添加配速位图形的点
					if ((int) record.getDistance() >= 5000) {
						this.xLabels.add(String.valueOf(yAxisIndex));
						this.yEntry.add(new Entry(perMinDistance, yAxisIndex));
						currentTime += perMinDistance;
						yAxisIndex++;
						// The average is taken over every per-km point. A single point instead
						// gets a duplicate entry at the next index and becomes the average itself.
						if (yAxisIndex != 1) {
							this.averagePace = currentTime / yAxisIndex;
						} else {
							this.xLabels.add(String.valueOf(yAxisIndex));
							this.yEntry.add(new Entry(perMinDistance, yAxisIndex));
							this.averagePace = perMinDistance;
						}
					}
				}
				// A trailing 2 km row is added only for runs of at least 2000 m. The 5 km block
				// below does the same at 5000 m.
				if ((int) record.getDistance() > km2Distance && (int) record.getDistance() >= 2000) {
					mapData = new HashMap();
					mapData.put("km", String.format("%.2f", (float) ((int) record.getDistance() / 10) * 0.01f));
					perMinDistance = (record.getDuration() - km2Time)
							* 1000 / ((int) record.getDistance() - km2Distance);
					mapData.put("per_min", perMinDistance);
					mapData.put("total_time", record.getDuration());
					list2.add(mapData);
					if (km2PaceMax < perMinDistance) {
						km2PaceMax = perMinDistance;
					}
				}
				if ((int) record.getDistance() > km5Distance && (int) record.getDistance() >= 5000) {
					mapData = new HashMap();
					mapData.put("km", String.format("%.2f", (float) ((int) record.getDistance() / 10) * 0.01f));
					perMinDistance = (record.getDuration() - km5Time) * 1000 / ((int) record.getDistance() - km5Distance);
					mapData.put("per_min", perMinDistance);
					mapData.put("total_time", record.getDuration());
					list3.add(mapData);
					if (km5PaceMax < perMinDistance) {
						km5PaceMax = perMinDistance;
					}
				}
				// Below 2000 m all three headline paces reset to 0 and show as "--". Otherwise
				// lastKmPace is the record's overall pace, not the final split.
				if ((int) record.getDistance() < 2000) {
					this.fastestPace = this.slowestPace = this.lastKmPace = 0;
					fastestKmPos = slowestKmPos = 0;
				} else {
					this.lastKmPace = record.getPace();
				}
				// An adapter is built only when its list has rows. The 2 km and 5 km lists get no
				// fastest or slowest highlight positions.
				if (!list1.isEmpty()) {
					this.km1Adapter = new SplitAdapter(this, list1, fastestKmPos, slowestKmPos, km1PaceMax);
				}
				if (!list2.isEmpty()) {
					this.km2Adapter = new SplitAdapter(this, list2, 0, 0, km2PaceMax);
				}
				if (!list3.isEmpty()) {
					this.km5Adapter = new SplitAdapter(this, list3, 0, 0, km5PaceMax);
				}
			}
		}
	}

	private void fillStats() {
		// The 1 km split list is shown first; if the run produced no rows this adapter is null.
		this.splitList.setAdapter(this.km1Adapter);
		if (this.fastestPace <= 0) {
			fastestPaceLabel.setText("--");
		} else {
			fastestPaceLabel.setText(formatPace(this.fastestPace));
		}
		if (this.slowestPace <= 0) {
			slowestPaceLabel.setText("--");
		} else {
			slowestPaceLabel.setText(formatPace(this.slowestPace));
		}
		if (this.lastKmPace <= 0) {
			lastKmPaceLabel.setText("--");
		} else {
			lastKmPaceLabel.setText(formatPace(this.lastKmPace));
		}
		if (null != this.record) {
			// The distance is truncated to 10 m before display, the same way the split labels are.
			distanceLabel.setText(String.format("%.2f公里", (float) ((int) record.getDistance() / 10) * 0.01f));
		} else {
			distanceLabel.setText("0.00公里");
		}
	}

	private LineData buildDataSet() {
		// Circle size 0 hides the point markers. The line is smoothed as a cubic curve with
		// intensity 0.1 and filled down to the axis.
		LineDataSet set1 = new LineDataSet(this.yEntry, "测试折线图");
		set1.setLineWidth(1.75f); // 线宽
		set1.setCircleSize(0f);// 显示的圆形大小
		set1.setColor(Color.rgb(49, 144, 232));// 折线图颜色
		set1.setCircleColor(Color.WHITE);// 圆形折点的颜色
		set1.setHighLightColor(Color.WHITE); // 高亮的线的颜色
		set1.setDrawCircleHole(false);
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.1f);
		set1.setDrawFilled(true);// 设置包括与xy轴之间的区域填充颜色
		set1.setFillColor(Color.rgb(232, 249, 249));// 设置填充区域的颜色
		set1.setValueFormatter(new PaceValueFormatter(this));
		ArrayList dataSets = new ArrayList();
		dataSets.add(set1);
		return new LineData(xLabels, dataSets);
	}

	/**
	 * The 2 km and 5 km tabs do nothing while their adapter is null, so the highlight only moves
	 * to a list that has rows. The 1 km tab always switches.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tabkm1:
			tabKm1.setBackgroundColor(getResources().getColor(R.color.abs__holo_blue_light));
			tabKm2.setBackgroundColor(getResources().getColor(R.color.stroke_gray_color));
			tabKm5.setBackgroundColor(getResources().getColor(R.color.stroke_gray_color));
			tabKm1.setTextColor(getResources().getColor(R.color.white));
			tabKm2.setTextColor(getResources().getColor(R.color.holo_gray_color));
			tabKm5.setTextColor(getResources().getColor(R.color.holo_gray_color));
			this.splitList.setAdapter(km1Adapter);
			break;
		case R.id.tabkm2:
			if (null == km2Adapter) {
				break;
			}
			tabKm1.setBackgroundColor(getResources().getColor(R.color.stroke_gray_color));
			tabKm2.setBackgroundColor(getResources().getColor(R.color.abs__holo_blue_light));
			tabKm5.setBackgroundColor(getResources().getColor(R.color.stroke_gray_color));
			tabKm1.setTextColor(getResources().getColor(R.color.holo_gray_color));
			tabKm2.setTextColor(getResources().getColor(R.color.white));
			tabKm5.setTextColor(getResources().getColor(R.color.holo_gray_color));
			this.splitList.setAdapter(km2Adapter);
			break;
		case R.id.tabkm5:
			if (null == km5Adapter) {
				break;
			}
			tabKm1.setBackgroundColor(getResources().getColor(R.color.stroke_gray_color));
			tabKm2.setBackgroundColor(getResources().getColor(R.color.stroke_gray_color));
			tabKm5.setBackgroundColor(getResources().getColor(R.color.abs__holo_blue_light));
			tabKm1.setTextColor(getResources().getColor(R.color.holo_gray_color));
			tabKm2.setTextColor(getResources().getColor(R.color.holo_gray_color));
			tabKm5.setTextColor(getResources().getColor(R.color.white));
			this.splitList.setAdapter(km5Adapter);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motion_stop_speed_layout);
		// Views must be bound before styleChart and fillStats use them, and the data must be
		// loaded before the chart and labels are built from it.
		this.bindViews();
		this.loadRecordData();
		LineData data = this.buildDataSet();
		this.styleChart(lineChart, data, Color.rgb(255, 255, 255));
		this.fillStats();
	}
}
