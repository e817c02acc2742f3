/*
 * Callback that receives a single string result through onResult.
 */
package com.bravivia.sportsonline.customview;

public interface StringCallback
{

    public void onResult(String text);
}
