/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j, one character at a time, and
 * copies all other characters unchanged.
 */
package com.bravivia.sportsonline.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	public static String toPinyin(String src){
		String result = "";
		char[] chars = src.toCharArray();
		String[] pinyin = new String[chars.length];
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as the letter v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			for(int i = 0, count = chars.length; i < count; i++){
				String temp = Character.toString(chars[i]);
				// Only characters in the range 4E00 to 9FA5 are converted. For example, "a中b"
				// gives "azhongb".
				if(temp.matches("[\\u4E00-\\u9FA5]+")){
					pinyin = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					// For a character with several readings, the first is used. A character with
					// no reading is kept as it is.
					result += (pinyin != null && pinyin.length > 0) ? pinyin[0] : temp;
				}else{
					result += Character.toString(chars[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}	
		return result;
	}

}
