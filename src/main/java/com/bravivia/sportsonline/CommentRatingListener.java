/*
 * Copies each rating change onto the activity's ratingBar, which SubmitEvaluationTask later reads
 * as evaluate_score.
 */
package com.bravivia.sportsonline;

import android.widget.RatingBar;

class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {
	final RunShoseCommentActivity activity;
	
	CommentRatingListener(RunShoseCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.ratingBar.setRating(rating);
	}

}
