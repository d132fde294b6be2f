/*
 * Replaces each character that is invalid in file names with a space, so the output has the same
 * length as the input.
 */
package com.telredex.app.pts.media;

import java.util.Arrays;

public class FileNameSanitizer {
    private static final char[] invalidChars = {'/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'};
   
    static {
        // binarySearch needs a sorted array, so the table is sorted once when the class loads.
        Arrays.sort(invalidChars);
    }
    
    public static String sanitizeFileName(String fileName) {
        StringBuilder answer = new StringBuilder();
        for (int i = 0, size = fileName.length(); i < size; i++) {
            char c = fileName.charAt(i);
            // A negative result means the character is not in the table; for example "a:b" becomes
            // "a b".
            if (Arrays.binarySearch(invalidChars, c) < 0) {
            	answer.append(c);
            } else {
            	answer.append(' ');
            }
        }
        return answer.toString();
    }
}
