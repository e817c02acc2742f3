/*
 * Holds the int identifier of the single menu resource named main.
 */
package com.bravivia.sportsonline;

public final class R$menu {
    public static final int main = 2131492864;
}
