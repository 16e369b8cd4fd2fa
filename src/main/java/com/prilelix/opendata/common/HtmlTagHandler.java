package com.prilelix.opendata.common;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.Stack;

/**
 * Handles the list tags that Html.fromHtml passes on: each li starts a new line, indented by the
 * list depth, with a bullet in a ul and its number in an ol.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Stack<String> lists = new Stack<String>();
    private final Stack<Integer> counters = new Stack<Integer>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                lists.push(tag.toLowerCase());
                counters.push(0);
            } else if (!lists.isEmpty()) {
                lists.pop();
                counters.pop();
                newLine(output);
            }
        } else if (tag.equalsIgnoreCase("li") && opening) {
            newLine(output);
            for (int i = 1; i < lists.size(); i++) {
                output.append("    ");
            }
            if (!lists.isEmpty() && lists.peek().equals("ol")) {
                int number = counters.pop() + 1;
                counters.push(number);
                output.append(number + ". ");
            } else {
                output.append("\u2022 ");
            }
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
