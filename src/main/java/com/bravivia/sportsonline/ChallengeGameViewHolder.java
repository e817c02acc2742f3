/*
 * Holds one row's child views for ChallengeGameAdapter, which fills these fields right after
 * creating it and reuses them for recycled rows instead of looking the views up again.
 */
package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;

class ChallengeGameViewHolder
{
    final ChallengeGameAdapter adapter;
    ImageViewEx cover;
    ImageView statusIcon;
    ImageView enrollIcon;
    TextView countText;
    TextView timeText;

    ChallengeGameViewHolder(final ChallengeGameAdapter adapter) {
        this.adapter = adapter;
    }
}
