/*
 * A SAX handler that turns each word element into a RankedWord appended to the caller's list.
 * startElement either opens a new word or selects which child field is active. characters writes
 * the trimmed text into that field, and endElement adds the finished word.
 */
package com.telredex.app.pts;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class WordXmlHandler extends DefaultHandler {
    private ArrayList words;
    /**
     * The position in this array is the field code used by the switch in characters; for example,
     * value is 2.
     */
    private final String[] fieldNames = new String[]{"rank", "keyword", "value", "type", "linkurl"};
    private int currentField = -1;
    private RankedWord currentWord;
    private final StringBuilder text = new StringBuilder();

    public WordXmlHandler(ArrayList words) {
        this.words = words;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The buffer resets at every element start, so one field's text never runs into the next.
        text.setLength(0);
        if ("word".equals(qName)) {
            // 현재 아이템 생성
            currentWord = new RankedWord();
        } else {
            currentField = -1;

            int length = fieldNames.length;
            for (int i = 0; i < length; i++) {
                if (fieldNames[i].equals(qName)) {
                    currentField = i;
                    break;
                }
            }
        }
    }


    public void endElement(String uri, String localName, String qName) {
        if ("word".equals(qName)) {
            // 현재 아이템을 리스트에 추가한다.
            words.add(currentWord);
        }
    }

    public void characters(char[] ch, int start, int length) {
        // SAX may split one text node over several calls, so text is appended and re-read each
        // time, and later calls overwrite the field with the longer value.
        text.append(ch, start, length);
        String strValue = text.toString().trim();

        if (strValue == null || "".equals(strValue)) return;

        switch (currentField) {
            case 0:
                // A rank or value that is not an integer throws NumberFormatException out of the
                // parse.
                currentWord.rank = Integer.parseInt(strValue);
                break;

            case 1:
                currentWord.keyword = strValue;
                break;

            case 2:
                currentWord.value = Integer.parseInt(strValue);
                break;

            case 3:
                currentWord.type = strValue;
                break;

            case 4:
                currentWord.linkUrl = strValue;
                break;
        }
    }
}
