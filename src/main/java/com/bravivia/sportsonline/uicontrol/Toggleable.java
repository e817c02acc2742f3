/*
 * Declares two state queries, isOn and isOff, for types that report an on or off state.
 */
package com.bravivia.sportsonline.uicontrol;

public interface Toggleable 
{
    boolean isOn();
	boolean isOff();
}
