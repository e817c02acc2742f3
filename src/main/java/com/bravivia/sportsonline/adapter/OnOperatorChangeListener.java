/*
 * Callback that GroupOperatorClickListener calls with a group's id and its current operator type.
 */
package com.bravivia.sportsonline.adapter;

public interface OnOperatorChangeListener
{

    public abstract void onOperatorChange(int i, int j);
}
