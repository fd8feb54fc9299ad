/*
 * Stand-in for the maker's IAMEncoder, which no public registry serves. It holds only the two
 * methods that the tags call and hands the encoding on to the OWASP Java Encoder.
 */
package com.adventnet.iam.xss;

import org.owasp.encoder.Encode;

public class IAMEncoder {

    /**
     * Encodes text for use as HTML element content.
     */
    public static String encodeHTML(String text) {
        return Encode.forHtml(text);
    }

    /**
     * Encodes text for use inside a quoted HTML attribute value.
     */
    public static String encodeHTMLAttribute(String text) {
        return Encode.forHtmlAttribute(text);
    }
}
