/*
 * Starts the example server once for all tests, fetches the root page a single time with a fixed
 * query string, and keeps the HTML in a static field. Each test then looks for the exact markup
 * one tag should write for its parameter.
 */
package com.me.sdp.taglib;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One test a tag: the example page in Tomcat, filled from the request's parameters.
 */
class ExampleServerTest {

    static Tomcat tomcat;

    static String page;

    @BeforeAll
    static void sendForm() throws Exception {
        // Port 0 lets the system choose a free port; getLocalPort below reads the port actually
        // bound.
        tomcat = ExampleServer.start(0);
        // The decoded parameters are subject a"b<, roles sent twice (tech and admin), priority
        // high and description <b>hi</b>.
        URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort()
                + "/?subject=a%22b%3C&roles=tech&roles=admin&priority=high&description=%3Cb%3Ehi%3C/b%3E");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // response as one token.
            page = scanner.useDelimiter("\\A").next();
        }
    }

    @AfterAll
    static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    @Test
    void inputShowsTheEncodedParameter() {
        assertTrue(page.contains("<input maxlength=\"80\" name=\"subject\" value=\"a&#34;b&lt;\">"), page);
    }

    @Test
    void eachMultiboxTakesItsBodyAndIsCheckedOnlyWhenSent() {
        // Both sent roles are checked even though they were sent in the other order, while user,
        // never sent, is not checked.
        assertTrue(page.contains("name=\"roles\" value=\"admin\" checked=\"checked\"> admin"), page);
        assertTrue(page.contains("name=\"roles\" value=\"user\"> user"), page);
        assertTrue(page.contains("name=\"roles\" value=\"tech\" checked=\"checked\"> tech"), page);
    }

    @Test
    void selectWritesItsBodyWithTheSentOptionSelected() {
        assertTrue(page.contains("<select name=\"priority\"><option value=\"low\">low</option>"), page);
        assertTrue(page.contains("<option value=\"high\" selected=\"selected\">high</option></select>"), page);
    }

    @Test
    void textareaShowsTheEncodedParameter() {
        // Element content is encoded, so the tags from the parameter appear as text.
        assertTrue(page.contains("<textarea name=\"description\" rows=\"4\" cols=\"40\">&lt;b&gt;hi&lt;/b&gt;</textarea>"), page);
    }
}
