/*
 * Click handler that closes the challenge list by finishing its activity.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ChallengeGameCloseClickListener implements View.OnClickListener
{
    final ChallengeGameActivity activity;

    ChallengeGameCloseClickListener(final ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
