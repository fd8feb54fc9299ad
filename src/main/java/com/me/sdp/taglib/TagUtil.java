/*
 * Base class for the form tags: it keeps the attribute strings that the container sets through the
 * setters, and appends them as name="value" pairs to a StringBuffer through grouped render
 * methods. A null attribute is left out. The field's value comes from the value attribute, or else
 * from a property of the request attribute "sdp.taglib.BEAN" read through BeanUtils, and is then
 * HTML-attribute encoded. write sends finished markup to the page's JspWriter, and release puts
 * every attribute back to null.
 */
package com.me.sdp.taglib;

import com.adventnet.iam.xss.IAMEncoder;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Base class of the form tags: holds the attributes that they share and writes them.
 */
public class TagUtil extends BodyTagSupport {

    /**
     * Name of the field, and of the bean property that fills it.
     */
    protected String property = null;

    /**
     * When non-null, this takes precedence over the bean property in prepareValueForInputTag.
     */
    protected String value = null;

    /**
     * Written as given, so "disabled" becomes disabled="disabled"; no check is made on the value.
     */
    protected String disabled = null;

    protected String style = null;

    protected String styleClass = null;

    protected String onclick = null;

    protected String onchange = null;

    protected String size = null;

    protected String readonly = null;

    protected String ariaLabel = null;

    protected String ariaDescribedby = null;

    /**
     * Appends <code> name="value"</code> to the tag, unless the value is null. The value is
     * written as it is given.
     */
    protected void renderTagAttribute(StringBuffer tag, String name, String value) {
        // Only null is skipped: an empty string still gives name="".
        if (value != null) {
            tag.append(" ").append(name).append("=\"").append(value).append("\""); //No I18N
        }
    }

    protected void renderOtherAttributes(StringBuffer tag) {
        // One string serves as both the form field name and the bean property read by
        // prepareValueForInputTag, so the two always match.
        renderTagAttribute(tag, "name", property); //No I18N
        // The id comes from the attribute kept by the inherited TagSupport state.
        renderTagAttribute(tag, "id", getId()); //No I18N
        renderTagAttribute(tag, "disabled", disabled); //No I18N
    }

    protected void renderStyleAttributes(StringBuffer tag) {
        renderTagAttribute(tag, "style", style); //No I18N
        renderTagAttribute(tag, "class", styleClass); //No I18N
    }

    protected void renderEventHandlers(StringBuffer tag) {
        renderTagAttribute(tag, "onclick", onclick); //No I18N
        renderTagAttribute(tag, "onchange", onchange); //No I18N
    }

    protected void renderInputAttributes(StringBuffer tag) {
        renderTagAttribute(tag, "size", size); //No I18N
        renderTagAttribute(tag, "readonly", readonly); //No I18N
    }

    protected void renderAriaAttributes(StringBuffer tag) {
        renderTagAttribute(tag, "aria-label", ariaLabel); //No I18N
        renderTagAttribute(tag, "aria-describedby", ariaDescribedby); //No I18N
    }

    /**
     * @return the encoded value attribute, else the encoded bean property; null when there is
     *         neither
     */
    protected String prepareValueForInputTag() {
        // Goes through the getter rather than the field, so a subclass that overrides getValue
        // changes this result too.
        String inputValue = getValue();

        if (inputValue == null) {
            // Any failure is only printed, not thrown, and leaves inputValue null, so the field
            // gets no value. Failures include a missing bean or a bean without the property, for
            // example a plain Object in TagRulesTest.
            Object bean = pageContext.getRequest().getAttribute("sdp.taglib.BEAN"); //No I18N
            try {
                inputValue = BeanUtils.getProperty(bean, getProperty());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both sources are encoded the same way; for example, a"b< becomes a&#34;b&lt;, as
        // ExampleServerTest expects.
        return inputValue == null ? null : IAMEncoder.encodeHTMLAttribute(inputValue);
    }

    /**
     * Writes the text to the page.
     * 
     * @exception JspException
     *                if the text cannot be written
     */
    public void write(PageContext pageContext, String text) throws JspException {
        try {
            // Uses the pageContext argument, not the inherited field, so callers choose which
            // writer receives the text.
            pageContext.getOut().print(text);
        } catch (IOException e) {
            // Wrapping the IOException lets tag methods that declare only JspException call this.
            throw new JspException(e);
        }
    }

    /**
     * prepareValueForInputTag also reads this as the bean property name.
     */
    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public void setOnchange(String onchange) {
        this.onchange = onchange;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public void setAriaLabel(String ariaLabel) {
        this.ariaLabel = ariaLabel;
    }

    public void setAriaDescribedby(String ariaDescribedby) {
        this.ariaDescribedby = ariaDescribedby;
    }

    /**
     * Release all allocated resources.
     */
    @Override
    public void release() {
        // The inherited state, such as id, is reset first, then every attribute goes back to null,
        // which the render methods treat as absent.
        super.release();
        property = null;
        value = null;
        disabled = null;
        style = null;
        styleClass = null;
        onclick = null;
        onchange = null;
        size = null;
        readonly = null;
        ariaLabel = null;
        ariaDescribedby = null;
    }
}
