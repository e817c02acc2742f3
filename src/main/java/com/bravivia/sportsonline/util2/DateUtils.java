package com.bravivia.sportsonline.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class DateUtils
{
	public static String convertDateFormat(String date, String fromFormat, String toFormat)
	{
	    SimpleDateFormat fromDate = new SimpleDateFormat(fromFormat);
	    SimpleDateFormat toDate = new SimpleDateFormat(toFormat);
	    String result = "";

		try {
			// On a parse failure the error is logged and "" is returned.
			result = toDate.format(fromDate.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    return result;
	}
	
	public static boolean isValidDate(String date, String fmt) {
        boolean convertSuccess = false;
        
        // the separator must be a single character
        if(fmt.length() != 1)
        	return convertSuccess;
        
        String format = "yyyy" + fmt + "MM" + fmt + "dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
 
        try {
            // If input date is in a different format other than
            // what is specified in the sdf variable then
            // parsing will be error.
            sdf.setLenient(false);   // this is important!!!   
            sdf.parse(date);
 
            convertSuccess = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertSuccess;
    }
	
	public static String normalizeDate(String date, String fmt) {
		
        String dst = "";
        // the separator must be a single character
        if(fmt.length() != 1)
        	return dst;
        else{
        	if(isValidDate(date, fmt)){
        		// Pattern.quote makes separators like "." split literally; month and day get a
        		// leading zero, e.g. "2020-1-5" with "-" gives "20200105".
        		String[] dateArr = date.split(Pattern.quote(fmt));
        		dst += dateArr[0];
        		if(dateArr[1].length() < 2)
        			dst += "0";
        		dst += dateArr[1];
        		if(dateArr[2].length() < 2)
        			dst += "0";
        		dst += dateArr[2];
        	}else
        		return dst;
        }
        return dst;
    }
	
	public static String formatCompactDate(String date, String fmt) {
		
        String dst = "";
        // the separator must be a single character
        if(fmt.length() != 1)
        	return dst;
        else{
        	// Only 8-character input is expanded, e.g. "20200105" with "-" gives "2020-01-05"; an
        	// invalid result becomes "".
        	if(date.length() == 8){
        		dst += date.substring(0, 4);
        		dst += fmt;
        		dst += date.substring(4, 6);
        		dst += fmt;
        		dst += date.substring(6);
        		if(isValidDate(dst, fmt)){
        		}else{
        			dst = "";
    		    	return dst;
        		}
        	}else{	
        		return dst;
        	}
        }
        return dst;
    }
}
