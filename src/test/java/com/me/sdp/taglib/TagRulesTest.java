/*
 * Drives each tag as a container would: it sets the page context, calls doStartTag and doEndTag,
 * and reads the mock response as a string. Through single-tag cases, the tests pin down the value
 * rule (attribute before bean), the fallback to an empty field, the attribute order and the
 * multibox error.
 */
package com.me.sdp.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import javax.servlet.jsp.JspException;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * The rules that the tags rest on, each tag driven as a container drives it.
 */
class TagRulesTest {

    /**
     * JUnit makes a new instance for each test method, so output starts empty per test. Within one
     * test, output accumulates across render calls, which is why later checks use endsWith.
     */
    MockPageContext pageContext = new MockPageContext();

    String render(TagUtil tag, Object bean) throws Exception {
        // The attribute name must match the one prepareValueForInputTag reads.
        pageContext.getRequest().setAttribute("sdp.taglib.BEAN", bean);
        tag.setPageContext(pageContext);
        tag.doStartTag();
        tag.doEndTag();
        // The mock writer buffers its output; without flush the response string could still be
        // empty.
        pageContext.getOut().flush();
        return ((MockHttpServletResponse) pageContext.getResponse()).getContentAsString();
    }

    <T extends TagUtil> T tag(T tag, String value) {
        tag.setProperty("subject");
        tag.setValue(value);
        return tag;
    }

    @Test
    void valueAttributeWinsOverTheBean() throws Exception {
        // The bean's subject holds an array, yet the value attribute is what gets written.
        Object bean = Collections.singletonMap("subject", new String[] {"a", "b"});
        assertEquals("<input name=\"subject\" value=\"b&lt;\">", render(tag(new InputTag(), "b<"), bean));
        assertTrue(render(tag(new TextAreaTag(), "b<"), bean).endsWith(">b&lt;</textarea>"));

        SelectTag select = tag(new SelectTag(), "b");
        render(select, bean);
        // Matching is exact and case-sensitive, and a null option never matches.
        assertTrue(select.isOptionMatched("b"));
        assertFalse(select.isOptionMatched("a"));
        assertFalse(select.isOptionMatched("B"));
        assertFalse(select.isOptionMatched(null));
    }

    @Test
    void unreadableBeanPropertyLeavesTheFieldEmpty() throws Exception {
        // A plain Object has no subject property, so the failed read leaves out the value
        // attribute entirely.
        assertEquals("<input name=\"subject\">", render(tag(new InputTag(), null), new Object()));
        assertTrue(render(tag(new TextAreaTag(), null), new Object()).endsWith("<textarea name=\"subject\"></textarea>"));
    }

    @Test
    void inputWritesSharedAttributesInRenderOrder() throws Exception {
        InputTag input = tag(new InputTag(), "v");
        input.setMaxlength("9");
        input.setId("i");
        input.setDisabled("disabled");
        input.setStyle("s");
        input.setStyleClass("c");
        input.setOnclick("k()");
        input.setOnchange("h()");
        input.setSize("3");
        input.setReadonly("readonly");
        input.setAriaLabel("l");
        input.setAriaDescribedby("d");
        // Shared attributes come out in the order of the render groups (name and id, style,
        // events, input, aria), with maxlength first and value last.
        assertEquals("<input maxlength=\"9\" name=\"subject\" id=\"i\" disabled=\"disabled\" style=\"s\" class=\"c\""
                + " onclick=\"k()\" onchange=\"h()\" size=\"3\" readonly=\"readonly\" aria-label=\"l\""
                + " aria-describedby=\"d\" value=\"v\">", render(input, null));
    }

    @Test
    void multiboxWithBlankBodyAndNoValueThrows() throws Exception {
        MultiboxTag multibox = tag(new MultiboxTag(), null);
        multibox.setPageContext(pageContext);
        multibox.doStartTag();
        // The body is set between doStartTag and doAfterBody, the same point at which a container
        // supplies it.
        multibox.setBodyContent(new MockBodyContent("  ", (MockHttpServletResponse) pageContext.getResponse()));
        multibox.doAfterBody();
        // A whitespace-only body with no value attribute counts as no value.
        assertEquals("MultiBox value is null", assertThrows(JspException.class, multibox::doEndTag).getMessage());
    }
}
