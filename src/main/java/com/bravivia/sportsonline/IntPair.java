/*
 * Mutable holder for two ints, tied to its owning SportActivity.
 */
package com.bravivia.sportsonline;

class IntPair {

	final SportActivity activity;
	int first;
	int second;

	public IntPair(SportActivity mainactivity, int i, int j) {
		activity = mainactivity;
		first = i;
		second = j;
	}
}
