/*
 * lockTouch and unlockTouch match the calls TouchListener makes on movingListener to pause and
 * resume an outer container's scrolling.
 */
package com.bravivia.sportsonline.customview;

/**
 * 图片拖动时锁住外层的滑动，拖动结束后解锁
 */
public interface TouchLockable {
	public void lockTouch();

	public void unlockTouch();
}
