/*
 * Holds fixed label tables for services, authentication states, filters and sorting, meant to be
 * read by index. The two count fields mirror the lengths of the first two tables. The two level
 * methods pick one of four labels from an integer by the same thresholds, and the bit helpers test
 * or collect flag positions in int masks.
 */
package com.bravivia.sportsonline.common;

import java.util.ArrayList;

public class ServiceOptions
{
    public static final String serviceTypes[] = {
        "\u6559\u7EC3", "\u966A\u7EC3", "\u573A\u9986"
    };
    public static final String authStates[] = {
        "\u672A\u8BA4\u8BC1", "\u5F85\u68C0\u9A8C", "\u5DF2\u901A\u8FC7\u8BA4\u8BC1", "\u8BA4\u8BC1\u5931\u8D25"
    };
    public static final String genders[] = {
        "\u4E0D\u9650", "\u5973", "\u7537"
    };
    public static final String ageGroups[] = {
        "\u4E0D\u9650", "\u6210\u5E74", "\u5C11\u5E74", "\u513F\u7AE5"
    };
    public static final String targetGroups[] = {
        "\u5168\u90E8\u4EBA\u7FA4", "\u8EAB\u6750\u9700\u5851\u5F62\u7684\u4EBA", "\u9700\u53BB\u8102\u51CF\u80A5\u7684\u4EBA", "\u9700\u589E\u808C\u53D8\u5F3A\u7684\u4EBA", "\u9700\u8212\u7F13\u7B4B\u9AA8\u7684\u4EBA", "\u60F3\u5B66\u65B0\u672C\u9886\u7684\u4EBA"
    };
    public static final String teachingServices[] = {
        "\u6559\u7EC3\u63D0\u4F9B", "\u4E0A\u95E8\u670D\u52A1"
    };
    public static final String trainingServices[] = {
        "\u966A\u7EC3\u63D0\u4F9B", "\u4E0A\u95E8\u670D\u52A1"
    };
    public static final String sortOptions[] = {
        "\u9ED8\u8BA4\u6392\u5E8F", "\u6309\u4EF7\u683C\u4ECE\u4F4E\u5230\u9AD8", "\u6309\u6559\u9F84\u4ECE\u9AD8\u5230\u4F4E", "\u6309\u8BC4\u4EF7\u4ECE\u9AD8\u5230\u4F4E"
    };
    /**
     * Computed from the array lengths when the class initialises, so they stay 3 and 4 as long as
     * those arrays keep their element counts.
     */
    public static final int serviceTypeCount = serviceTypes.length;
    public static final int authStateCount = authStates.length;
    /**
     * Not final, so callers may replace this array reference.
     */
    public static String courseTypes[] = {
        "\u5355\u8282\u8BFE", "\u7CFB\u5217\u8BFE"
    };

    /**
     * Thresholds are strict: 11 and above gives the first label, 6 to 10 the second, 4 to 5 the
     * third, and anything lower, including 0 and negatives, the last.
     */
    public static String coachLevel(int i)
    {
        String s;
        if(i > 10)
            s = "\u8D44\u6DF1\u6559\u7EC3";
        else
        if(i > 5)
            s = "\u9AD8\u7EA7\u6559\u7EC3";
        else
        if(i > 3)
            s = "\u4E2D\u7EA7\u6559\u7EC3";
        else
            s = "\u521D\u7EA7\u6559\u7EC3";
        return s;
    }

    /**
     * Uses the same thresholds as coachLevel, with the trainer labels.
     */
    public static String trainerLevel(int i)
    {
        String s;
        if(i > 10)
            s = "\u8D44\u6DF1\u966A\u7EC3";
        else
        if(i > 5)
            s = "\u9AD8\u7EA7\u966A\u7EC3";
        else
        if(i > 3)
            s = "\u4E2D\u7EA7\u966A\u7EC3";
        else
            s = "\u521D\u7EA7\u966A\u7EC3";
        return s;
    }

    // Bits 0..30 are read from the first mask, bits 31..61 from the second.
    public static boolean isFlagSet(int i, int j, int k)
    {
        // For k = 3 this tests bit 3 of i.
        if(k >= 0 && k <= 30)
            return (i & 1 << k) != 0;
        // For k = 33 this tests bit 2 of j; any k outside 0..61 returns false, and bit 31 of
        // either mask is never read.
        return k >= 31 && k <= 61 && (j & 1 << k - 31) != 0;
    }

    // Collects the indices 6 to 21 whose bit is set in the mask.
    public static ArrayList getSetBits(int i)
    {
        ArrayList arraylist = new ArrayList();
        // Indices come out in ascending order: mask 0x140 (bits 6 and 8) gives [6, 8], while 0x3F
        // gives an empty list because bits below 6 are skipped.
        for(int j = 6; j < 22; j++)
            if((i & 1 << j) != 0)
                arraylist.add(Integer.valueOf(j));

        return arraylist;
    }

}
