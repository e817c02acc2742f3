/*
 * One-method callback interface that receives a single int argument.
 */
package com.bravivia.sportsonline.adapter;

public interface OnSelectListener
{

    public abstract void onSelect(int i);
}
