/*
 * Detects steps from three-axis sensor readings by taking each reading's magnitude and tracking
 * its rises and falls. A fall after a long enough rise marks a peak, and the last value before a
 * rise marks a valley. A peak counts as a step when at least 250 ms have passed since the last
 * accepted one and the peak-to-valley swing reaches the current threshold. Swings of at least 1.3
 * also feed a four-sample window that retunes the threshold.
 */
package com.bravivia.sportsonline.step;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener{
	private int sampleCount = 0;
	private float[] window = new float[4];
	private float threshold = 2.0f;// 阀值
	private float averageValue = 0;
	private float runningSum = 0;
	private float magnitude = 0;
	private float lastMagnitude = 0;
	private float squareSum = 0;
	private long lastStepTime = 0;// 上次峰值属于步的时间
	private long lastPeakTime = 0;// 来自上次生峰值的时间
	private long nowTime = 0;
	private float peakValue = 0;// 峰值
	private float valleyValue = 0;// 谷值
	private boolean rising = false;// 上升沿
	private int risingRunLength = 0;
	private boolean wasRising = false;// 来自上次的上升沿
	private int lastRunLength = 0;

	private StepListener stepListener = null;
	private boolean initialized = false;// 是否已初始化
	private float dynamicThreshold(float[] window_s, int runningNum) {
		float result = 0;

		if (runningNum > 0) {
			runningSum = 0;
			for (int i = 0; i < runningNum; i++) {
				runningSum = runningSum + window_s[i];
			}

			runningSum = runningSum / runningNum;
			// Example: a window averaging 5 falls in the band from 4 up to 7 and gives 2.3.
			if (runningSum >= 8)
				result = 4.3f;
			else if (runningSum >= 7)
				result = 3.3f;
			else if (runningSum >= 4)
				result = 2.3f;
			else if (runningSum >= 3)
				result = 2.0f;
			else
				result = 1.3f;
		}
		return result;
	}

	/**
	 * 峰谷检测
	 * 
	 * @param magnitudeX 合加速度
	 */
	private void onMagnitude(float magnitudeX) {

		// 初始化
		if (!initialized) {
			initialized = true;
			// The first reading only seeds the previous value, since a rise or fall needs two
			// readings.
			lastMagnitude = magnitudeX;
		} else {
			if (!detectPeak(magnitudeX, lastMagnitude))// 生成峰值，峰值或谷值
			{
			} else {
				// lastPeakTime keeps the previous accepted time, so both checks below measure
				// against it even after the first one updates lastStepTime.
				lastPeakTime = lastStepTime;
				nowTime = System.currentTimeMillis();
				if (((nowTime - lastPeakTime) >= 250)// 两个峰之间大于250ms
						&& ((peakValue - valleyValue) >= threshold))// 峰差值大于门限，
				{
					lastStepTime = nowTime;

					if (stepListener != null) {
						stepListener.onStep();
					}
				}

				if (((nowTime - lastPeakTime) >= 250)// 两个峰之间大于250ms
						&& ((peakValue - valleyValue) >= 1.3f))// 峰差值大于门限，
				{
					lastStepTime = nowTime;
					// The step check above used the old threshold, so this swing only affects
					// later peaks.
					threshold = pushSample((peakValue - valleyValue));// 门限动态调节

				}
			}
			lastMagnitude = magnitudeX;
		}
	}

	/**
	 * 检测峰值
	 */
	private boolean detectPeak(float m, float l) {
		wasRising = rising;
		if (m > l) {
			rising = true;
			risingRunLength++;
		} else {
			rising = false;
			lastRunLength = risingRunLength;
			risingRunLength = 0;
		}

		// 需要两次以上的计算 或p值大于20
		if (!rising && wasRising && (lastRunLength >= 2 || l >= 20)) {// 判断上一个值是否为峰值
			peakValue = l;

			return true;
		} else if (rising && !wasRising) {// 判断上一个值是否为谷值
			valleyValue = l;
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 根据最近的峰谷差值动态调整门限
	 * 
	 * @param value
	 *            峰值和谷值之间的差值
	 */
	private float pushSample(float value) {
		averageValue = threshold;
		// The first four samples only fill the window and keep the current threshold. After that
		// the threshold comes from the window as it stood, and the new sample then replaces the
		// oldest.
		if (sampleCount >= 4) {
			averageValue = dynamicThreshold(window, 4);
			for (int i = 1; i < 4; i++) {
				window[i - 1] = window[i];
			}
			window[3] = value;
		} else {
			window[sampleCount] = value;
			sampleCount++;
		}
		return averageValue;

	}

	public void setStepListener(StepListener stepListener) {
		this.stepListener = stepListener;
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent arg0) {
		squareSum = 0;
		for (int i = 0; i < 3; i++) {
			squareSum += arg0.values[i] * arg0.values[i];
		}
		magnitude = (float) Math.sqrt(squareSum);// 计算合加速度
		
		onMagnitude(magnitude);// 峰谷检测

	}

}
