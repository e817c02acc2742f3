/*
 * Holds two fixed label arrays, sport types and gender filters, that callers read by index.
 */
package com.bravivia.sportsonline.common;

public class SportOptions
{
    public static final String sportTypes[] = {
        "\u8D70\u8DEF", "\u8DD1\u6B65", "\u9A91\u884C"
    };
    public static final String genderFilters[] = {
        "\u5168\u90E8", "\u7537", "\u5973"
    };
}
