/*
 * Receives the list position that PositionClickListener reads from the tag of a clicked view.
 */
package com.bravivia.sportsonline.adapter;

public interface PositionCallback {
    void onPositionSelected(int position);
}
