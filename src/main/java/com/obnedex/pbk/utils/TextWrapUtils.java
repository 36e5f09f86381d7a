/*
 * Formats a short label into at most two lines for a TextView, breaking near eight characters.
 * Both methods truncate to 15 characters plus an ellipsis, join space-separated words onto the
 * first line while they fit, and move the rest to a second line. setWrappedText also appends a
 * blank second line when no break was made, so the view always shows two lines.
 */
package com.obnedex.pbk.utils;

import android.widget.TextView;

public class TextWrapUtils {

    public static void setWrappedText(TextView tv, String text) {
        // Truncation runs before wrapping, so the wrapped text is at most 18 characters including
        // the three dots.
        if(text.length()>15) {
            text = text.substring(0, 15) + "...";
        }
        String[] split = text.split(" ");
        if (split.length > 1) {
            StringBuilder sb = new StringBuilder(split[0]);
            for (int i = 1; i < split.length; i++) {
                LogUtil.error("temp: " + sb.length() + "\t" + split[i].length());
                // The test adds the current length and the next word without the joining space:
                // for ab cdef ghijk, 2 + 4 = 6 joins as ab cdef, then 7 + 5 exceeds 8 so ghijk
                // starts the second line.
                if (sb.length() + split[i].length() < 8) {
                    sb.append(" " + split[i]);
                }else if (sb.length() + split[i].length() == 8) {
                    sb.append(" " + split[i]);
                    sb.append("\n");
                } else if (sb.length() + split[i].length() > 8) {
                    // Once a line break exists, every further word stays on the second line, so
                    // the output never exceeds two lines.
                    if (sb.indexOf("\n") >= 0) {
                        sb.append(" " + split[i]);
                    } else {
                        sb.append("\n");
                        sb.append(split[i]);
                    }
                }
            }
            text = sb.toString();
        }else{
            // A single word longer than 8 characters is cut at index 8, so abcdefghijk becomes
            // abcdefgh and then ijk.
            if (text.length() > 8) {
                text = text.substring(0, 8) + "\n" + text.substring(8);
            }
        }
        // Adding a newline and a space gives the view a second, blank line when the text fitted on
        // one line.
        if (!text.contains("\n")) {
            text = text + "\n ";
        }
        tv.setText(text);
    }

    /**
     * Wraps exactly like setWrappedText but without the padding line, so short text stays on one
     * line.
     */
    public static void setWrappedTextPlain(TextView tv, String text) {
        if(text.length()>15) {
            text = text.substring(0, 15) + "...";
        }
        String[] split = text.split(" ");
        if (split.length > 1) {
            StringBuilder sb = new StringBuilder(split[0]);
            for (int i = 1; i < split.length; i++) {
                LogUtil.error("temp: " + sb.length() + "\t" + split[i].length());
                if (sb.length() + split[i].length() < 8) {
                    sb.append(" " + split[i]);
                }else if (sb.length() + split[i].length() == 8) {
                    sb.append(" " + split[i]);
                    sb.append("\n");
                } else if (sb.length() + split[i].length() > 8) {
                    if (sb.indexOf("\n") >= 0) {
                        sb.append(" " + split[i]);
                    } else {
                        sb.append("\n");
                        sb.append(split[i]);
                    }
                }
            }
            text = sb.toString();
        }else{
            if (text.length() > 8) {
                text = text.substring(0, 8) + "\n" + text.substring(8);
            }
        }
        tv.setText(text);
    }
}
