/*
 * An InputFilter that accepts only letters, digits, CJK ideographs, "_" or "-". It counts each
 * accepted char as one unit plus any extraLength, and cuts input that would pass maxLength.
 */
package com.obnedex.pbk.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 1个汉字等于1个英文字符等于1个长度；只允许输入字母、数字、汉字、下划线和短横线
 */

public class ChineseLengthFilter implements InputFilter {
    int maxLength;
    String chinesePattern = "[\\u4e00-\\u9fa5]";

    public ChineseLengthFilter(int length) {
        maxLength = length;
    }

    /**
     * 如果想增加特殊长度字符的处理，可以重写该函数，返回额外的长度
     */
    public int extraLength(String str){
        return 0;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String regEx = "[a-zA-Z\\u4e00-\\u9fa50-9]+";
        String result = "";
        // Returning "" rejects the input, and acceptance falls through. The whole inserted text
        // must match the regex, or be exactly "_" or "-", so pasted text mixing an underscore with
        // letters is refused.
        if (source.equals(" ") || source.toString().contentEquals("\n"))
            return "";
        else if ((Pattern.compile(regEx)).matcher(source.toString()).matches()) {

        }else if ("_".equals(source.toString())){

        }else if ("-".equals(source.toString())){

        }else {
            return "";
        }

        // Worked case: with maxLength 10, 8 chars present and nothing selected, typing "abc" gives
        // 8 + 3 > 10, so keepLen is 2 and only "ab" is inserted.
        int destLen = dest.toString().length() - (dend - dstart) + extraLength(dest.toString()) ;
        int tempLen = source.toString().length() + extraLength(source.toString());
        if (destLen + tempLen > maxLength) {
            int keepLen = maxLength - destLen ;
            for (int i = 0; keepLen > 0; i++, keepLen--) {
                result += source.charAt(i);
            }
            return result;
        } else {
            return source;
        }

    }


}
