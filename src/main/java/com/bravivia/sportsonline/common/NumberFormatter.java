/*
 * Formats a float as text with three decimal places, then drops trailing zeros so whole numbers
 * show no fractional part.
 */
package com.bravivia.sportsonline.common;

public class NumberFormatter
{
    public static String formatNumber(float f)
    {
        String s;
        // Zero and all negative values print as "0".
        if(f <= 0.0F)
        {
            s = "0";
        } else
        {
            s = String.format("%.3f", new Object[] {
                Float.valueOf(f)
            });
            int i = s.length();
            // The ".000" test must run first: 10.0 formats as "10.000", and the "00" branch alone
            // would leave "10.0"; 2.5 formats as "2.500" and becomes "2.5".
            if(s.endsWith(".000"))
                s = s.substring(0, i - 4);
            else
                if(s.endsWith("00"))
                    s = s.substring(0, i - 2);
                else
                    if(s.endsWith("0"))
                        s = s.substring(0, i - 1);
        }
        return s;
    }
}
