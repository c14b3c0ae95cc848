package com.fenranex.adscreen.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Handles one custom tag for Html.fromHtml, e.g. <myfont color='#FF7532' size='64px'>: its text
 * gets the colour and the absolute size (in px) of the tag's attributes.
 */
public class MyHtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    private int startIndex;
    private String color;
    private String size;

    public MyHtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            startIndex = output.length();
            Attributes attributes = getAttributes(xmlReader);
            color = attributes.getValue("color");
            size = attributes.getValue("size");
        } else {
            int endIndex = output.length();
            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size.replace("px", ""))),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Html hands custom tags over without their attributes. The reader is the platform's TagSoup
     * parser, which holds the element being opened in its field theNewElement until the start
     * tag has been reported; its atts() are the attributes of the tag.
     */
    private static Attributes getAttributes(XMLReader xmlReader) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            return (Attributes) element.getClass().getMethod("atts").invoke(element);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
