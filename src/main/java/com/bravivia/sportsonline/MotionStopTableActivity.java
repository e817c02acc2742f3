/*
 * Shows the summary of one finished workout passed in through the launching Intent: a record bean
 * with steps, distance and duration, plus a list of timed point beans. onCreate binds the views,
 * then loadMotionData derives the totals and samples the points about once a minute into two chart
 * series that share one x label list. It builds a LineData for each series with createLineData and
 * styles both charts with setupChart. updateTexts runs last and reads every derived value from the
 * fields.
 */
package com.bravivia.sportsonline;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.bravivia.sportsonline.entity.MotionPointDataBean;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;

import java.util.ArrayList;

public class MotionStopTableActivity extends BaseActivity{
	
	/*这里放置运动的相关数据，以趟为单位的*/
	private MotionRecordDataBean motionRecord;
	/*运动的完成时间*/
	private int minutes = 0;
	/*运动的平均配速*/
	private float pace;
	/*运动的最大配速*/
	private int maxPace = 0;
	/*运动的碳水比*/
	private float ratio;
	/*运动的单位时间速度*/
	private int count;
	/*运动的平均公里时间*/
	private float avgValue = 0;
	/*运动的最小公里时间*/
	private float minValue = 0;
	/*运动的最大公里时间*/
	private float maxValue = 0;
	/*公里数*/
	private float sum=0;
	
	private LineChart paceChart, speedChart;
	/**
	 * Shared by both charts, because createLineData passes this same list to each LineData, so the
	 * sampling loop must fill it before either LineData is built; it gets one index string per
	 * sampled point.
	 */
	private ArrayList labels=new ArrayList();
	/**
	 * Per-minute step deltas, one Entry per sampled point, with the sample index as x.
	 */
	private ArrayList paceEntries = new ArrayList();
	/**
	 * Distance of each sampled point, at the same indices as paceEntries.
	 */
	private ArrayList valueEntries = new ArrayList();
	
	private TextView countText, ratioText, avgPaceText;
	private TextView maxPaceText, durationText;
	private TextView totalTimeText,avgValueText,maxValueText,minValueText;
	private LinearLayout layout;
	
	/**
	 * 配置LineData以及相关的一些属性
	 */
	private LineData createLineData(ArrayList entries, int lineColor,
			int fillColor) {
		// Builds one smoothed, filled series with the given colours; a circle size of 0 hides the
		// point markers.
		LineDataSet set=new LineDataSet(entries,"测试折线图");
		set.setLineWidth(1.75f);
		set.setCircleSize(0f);
		set.setColor(lineColor);
		set.setCircleColor(Color.WHITE);
		set.setHighLightColor(Color.WHITE);
		set.setDrawCircleHole(false);
		set.setDrawCubic(true);
		set.setCubicIntensity(0.1f);
		set.setDrawFilled(true);
		set.setFillColor(fillColor);
		set.setValueFormatter(new MotionValueFormatter(this));
		
		ArrayList dataSets = new ArrayList();
		dataSets.add(set);
		return new LineData(labels, dataSets);
	}

	/**
	 * 进行相关的控件的绑定
	 */
	private void bindViews() {
		layout=(LinearLayout)findViewById(R.id.motion_total);
		minValueText = (TextView) findViewById(R.id.value_min);
		maxValueText = (TextView) findViewById(R.id.value_max);
		avgValueText = (TextView) findViewById(R.id.value_avg);
		totalTimeText = (TextView) findViewById(R.id.motion_time_text);
		durationText = (TextView) findViewById(R.id.total_time_text);
		maxPaceText = (TextView) findViewById(R.id.max_pace);
		avgPaceText = (TextView) findViewById(R.id.avg_pace);
		ratioText = (TextView) findViewById(R.id.ratio_c);
		countText = (TextView) findViewById(R.id.count);
		paceChart = (LineChart) findViewById(R.id.pace_chart);
		speedChart = (LineChart) findViewById(R.id.speed_chart);
	}
	/**
	 * 设置折线图显示的属性
	 * 
	 * @param chart
	 *            图表控件
	 * @param data
	 *            数据对象
	 * @param backgroundColor
	 *            背景色
	 * @param limit
	 *            参考线的位置，为0时在0处画参考线
	 */
	private void setupChart(LineChart chart, LineData data, int backgroundColor,float limit) {
		// 去掉chart的边框，默认是有上下边框的
				chart.setDrawBorders(false);
				// limit is the reference value for the chart: pace for the pace chart and avgValue
				// for the distance chart. Exactly 0 (no steps, no duration, motion type 2 or no
				// sampled minute) draws a finely dashed blue line at 0 labelled "0"; any other
				// value draws a grey, longer-dashed, unlabelled line at that value.
				if (limit==0) {
					LimitLine ll=new LimitLine(0, "0");
					ll.setLineWidth(1f);
					ll.enableDashedLine(0.1f, 0.1f, 0.1f);
					ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
					ll.setTextSize(10f);
					ll.setTextColor(getResources().getColor(R.color.whiteColor));
					 ll.setLineColor(Color.rgb(49, 144, 232));
					chart.getAxisLeft().addLimitLine(ll);
				}else {
					LimitLine ll=new LimitLine(limit, "");
					ll.setLineWidth(1f);
					ll.enableDashedLine(10f, 10f, 10f);
					ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
					ll.setTextSize(10f);
					ll.setLineColor(Color.GRAY);
					ll.setTextColor(getResources().getColor(R.color.whiteColor));
					chart.getAxisLeft().addLimitLine(ll);
				}
				// 设置描述信息
				chart.setDescription("");
				// 没有数据的时候显示
				chart.setNoDataTextDescription("You need to provide data for the chart.");
				// 绘制GridBackground
				chart.setDrawGridBackground(true);
				chart.setDrawGridBackground(true);
				// 设置GridBackground颜色
				chart.setGridBackgroundColor(0x70FFFFFF);
				// 禁止拖拽
				chart.setDragEnabled(false);
				// 设置是否可以通过双指捏合来缩放
				chart.setScaleEnabled(false);
				// 禁止触摸互动
				chart.setTouchEnabled(false);
				// 禁止双指缩放
				chart.setPinchZoom(false);
				// 设置背景色
				chart.setBackgroundColor(backgroundColor);
				// 不启用右Y轴显示
				chart.getAxisRight().setEnabled(false);

				// 设置X轴显示在底部
				chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
				// 去掉网格线
				chart.getAxisRight().setDrawGridLines(false);
				chart.getAxisLeft().setDrawGridLines(false);
				chart.getAxisLeft().setDrawGridLines(false);
				chart.getAxisRight().setDrawGridLines(false);

				chart.getXAxis().setDrawGridLines(false);
				chart.getXAxis().setDrawAxisLine(true);
				// Both axes hide their labels, so only the curve, the x axis line and the limit
				// line are visible.
				chart.getXAxis().setDrawLabels(false);
				chart.getXAxis().setGridColor(getResources().getColor(R.color.border_gray));

				chart.getAxisLeft().setDrawLabels(false);
				chart.getAxisLeft().setDrawAxisLine(false);

				chart.getLegend().setEnabled(false);
				// 设置数据
				chart.setData(data);
				Legend l = chart.getLegend();
		        l.setForm(Legend.LegendForm.LINE);
		        l.setFormSize(6);
		        l.setTextColor(Color.WHITE);
				// 设置动画效果
				chart.animateX(2500);	
		}
	
	
	/**
	 * 设置数据改变
	 */
	private void updateTexts() {
		// The three value texts describe the distances of the sampled points. pace is steps per
		// minute over the whole record, and maxPace is the largest per-minute step delta. Both
		// duration texts show minutes, which counts sampled points rather than reading the
		// record's duration.
		minValueText.setText(String.format("%.2f", minValue));
		maxValueText.setText(String.format("%.2f", maxValue));
		avgValueText.setText(String.format("%.2f", avgValue));
		avgPaceText.setText(String.format("%.2f", pace));
		ratioText.setText(String.format("%.2f", ratio));
		countText.setText(String.valueOf(count));
		maxPaceText.setText(maxPace+"");
		durationText.setText(minutes+"分钟");
		totalTimeText.setText(minutes+"分钟");
	}
	
	/**
	 * 读取运动历史记录信息
	 */
	private void loadMotionData() {
		// Without extras nothing is computed, and the charts never receive data.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			/*先读取主表的数据，*/
			motionRecord = (MotionRecordDataBean)b.getParcelable("motion_record_data");
			// When motionType is 2, the calorie panel is hidden and count, ratio and pace are all
			// forced to 0. A pace of 0 then makes setupChart draw the "0" reference line on the
			// pace chart.
			if(motionRecord.getMotionType()==2){
				/*不进行燃脂比碳水展示*/
				layout.setVisibility(View.GONE);
				count=0;
				ratio=0;
				pace=0;
			}else {
				count=motionRecord.getSteps();
				// This guard keeps the distance divided by steps from dividing by zero. Zero or
				// negative steps give a ratio of 0.
				if (count > 0) {
					ratio =motionRecord.getDistance() / count;
				} else {
					ratio = 0;
				}
				if (motionRecord.getDuration() > 0) {
					// Example: 300 steps over 10 seconds gives 300*60/10 = 1800.
					pace = count * 60f / motionRecord.getDuration();
				} else {
					pace = 0;
				}
				
			}
			
			
			// Each point's steps and duration are used as running totals, and deltas are taken
			// against the previous sampled point.
			ArrayList<MotionPointDataBean> pointList=b.getParcelableArrayList("motion_point_list"); //获取具体点的集合
			// motionTime is the next threshold in seconds. A point is sampled when its duration
			// reaches the threshold and is later than the last sample, and each sample raises the
			// threshold by only 60, however far the duration jumped. Example: durations 30, 65, 70
			// and 130 sample 65 and 130 (thresholds 60, then 120) and skip 30 and 70, so minutes
			// ends at 2.
			int motionTime=60;
			minutes = 0;
			int p;
			int stepsLast = 0;
			int timeLast = 0;
			int index=0;
			float value;
			for (int i = 0; i < pointList.size(); i++) {
				MotionPointDataBean bean=pointList.get(i);
				if (bean.getDuration() >= motionTime && bean.getDuration() > timeLast) {//判断运动的时间是否大于运动的秒
					minutes++;
					// This is the change in accuracy since the previous sample, scaled to per
					// minute. Example: accuracy rising from 100 to 190 over 90 s gives 90*60/90 =
					// 60. The divisor is always at least 60 for the first sample. It is never
					// zero, because only points later than timeLast are sampled.
					p = (bean.getSteps() - stepsLast) * 60 / (bean.getDuration()- timeLast);//折算为每分钟的变化量
					stepsLast = bean.getSteps();
					timeLast = bean.getDuration();
					motionTime += 60;
					value =(float)bean.getDistance();
					sum+=value;
					paceEntries.add(new Entry(p, index));
					labels.add(String.valueOf(index));
					valueEntries.add(new Entry((float) bean.getDistance(), index));
					// maxValue and maxPace start at 0 and only grow past it. minValue instead
					// takes the first sample's distance at index 0 and then keeps the smallest.
					if (value > maxValue) {
						maxValue = value;
					}
					if (p > maxPace) {
						maxPace = p;
					}
					if (index==0) {
						minValue=(float)bean.getDistance();
					}else {
						if (value<minValue) {
							minValue=value;
						}
					}
					index++;
				}
			}
			// Average distance per sampled point. Example: samples of 1.2 and 0.8 give 2.0 / 2 =
			// 1.0. With no samples the division is skipped and the distance chart gets the 0
			// reference line.
			if (minutes>0) {
				avgValue=sum/minutes;
			}else {
				avgValue=0;
			}
			/*  1.将上面的数据全部放置在相对应的控件上  */
			LineData lineData1 = createLineData(paceEntries,
					Color.rgb(49, 144, 232), Color.rgb(232, 249, 249));//创建相对应的LineData类，保存动态数据
			LineData lineData2 = createLineData(valueEntries,
					Color.rgb(238, 116, 51), Color.rgb(253, 241, 235));
			// The record-wide pace, not an average of the sampled deltas, places the pace chart's
			// reference line.
			setupChart(paceChart, lineData1, Color.rgb(255, 255, 255),pace);//设置折线图的颜色以及相关的一些属性的数据
			setupChart(speedChart, lineData2,
					Color.rgb(255, 255, 255),avgValue);
			updateTexts();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motion_trail_post);
		
		// Must follow setContentView and precede loadMotionData, which hides layout and writes
		// into these views.
		bindViews();//进行控件的绑定
		loadMotionData();//读取以及计数保存历史数据的相关方法
	}
	
}
