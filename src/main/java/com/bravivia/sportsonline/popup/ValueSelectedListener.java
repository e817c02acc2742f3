/*
 * Callback interface with one method that receives a selected int value.
 */
package com.bravivia.sportsonline.popup;

/**
 * 选择列表事件侦听器
 * 
 */
public interface ValueSelectedListener {
	public abstract void onValueSelected(int value);
}
