/*
 * Plain holder pairing an AddUserActivity with mutable index and count ints.
 */
package com.bravivia.sportsonline;

class AddUserHolder
{
	final AddUserActivity activity;
	int index;
	int count;
	
	AddUserHolder(AddUserActivity activity)
	{
		this.activity = activity;
	}
}
