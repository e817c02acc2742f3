/*
 * Copies the first three values of each accelerometer or magnetic-field event into the activity's
 * matching array. It then asks the activity to recompute orientation from the latest pair.
 */
package com.bravivia.sportsonline;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationSensorListener implements SensorEventListener {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	OrientationSensorListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 保存加速度和磁场数据，然后更新方向
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			System.arraycopy(event.values, 0, activity.accelValues, 0, 3);
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, activity.magnetValues, 0, 3);
		}
		// This runs after every event, so orientation always combines the newest reading with the
		// last stored value of the other sensor.
		activity.updateOrientation();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// 不需要任何处理
	}
}
