/*
 * Refreshes PKDetailActivity's user list, hides its loading indicator and then clears the joining
 * flag, in that order.
 */
package com.bravivia.sportsonline;

class PKDetailRefreshTask implements Runnable {
	final PKDetailActivity pkDetailActivity;

	PKDetailRefreshTask(PKDetailActivity activity) {
		super();
		this.pkDetailActivity = activity;
	}

	@Override
	public void run() {
		this.pkDetailActivity.refreshUserList();
		this.pkDetailActivity.hideLoading();
		this.pkDetailActivity.joining = false;
	}
}
