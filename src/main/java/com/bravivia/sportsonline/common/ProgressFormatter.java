/*
 * Converts a raw count into a share of 900000, returned as a float capped to 0..100, as text with
 * one decimal, or as a colour that switches once the share reaches 60%.
 */
package com.bravivia.sportsonline.common;

public class ProgressFormatter
{
    // 900000 counts as 100%.
    public static float toPercent(int i)
    {
        float f = 0.0F;
        if(i <= 0)
            f = 0.0F;
        else
            f = i >= 0xdbba0 ? 100F : (100F * (float)i) / 900000F;
        return f;
    }

    public static String formatPercent(int i)
    {
        String s;
        if(i <= 0)
            s = "0%";
        else
        if(i >= 0xdbba0)
        {
            s = "100%";
        } else
        {
            s = String.format("%.1f", new Object[] {
                Float.valueOf(((float)i * 100F) / 900000F)
            });
            // Rounding can give "0.0" for tiny counts (1 gives 0.000111) or "100.0" just below the
            // cap (899999); both are shown as whole percents.
            if(s.equals("0.0"))
                s = "0%";
            else
            if(s.equals("100.0"))
                s = "100%";
            else
                s = (new StringBuilder(String.valueOf(s))).append("%").toString();
        }
        return s;
    }

    public static int percentColor(int i)
    {
        int j;
        // Counts of 540000 (60%) and above get the first ARGB colour, and lower counts get the
        // second.
        if(toPercent(i) >= 60F)
            j = 0xfff07a7a;
        else
            j = 0xff3bce7a;
        return j;
    }
}
