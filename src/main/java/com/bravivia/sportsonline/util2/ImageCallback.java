/*
 * Result hooks for fetchImage downloads; onSuccess receives the saved file's name.
 */
package com.bravivia.sportsonline.util2;

public interface ImageCallback {
	public void onSuccess(final String imgFileName);
	public void onFailure();
}
