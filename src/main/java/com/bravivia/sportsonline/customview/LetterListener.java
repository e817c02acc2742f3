/*
 * Receives one of the side bar's labels, '#' or 'A' to 'Z', as a string.
 */
package com.bravivia.sportsonline.customview;

/**
 * 字母索引条选中某个字母时回调
 */
public interface LetterListener {
	public void onLetterSelected(String letter);
}
