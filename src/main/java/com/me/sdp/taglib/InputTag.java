package com.me.sdp.taglib;

import javax.servlet.jsp.JspException;

public class InputTag extends TagUtil {
    protected String type = null;

    private String maxlength = null;

    /**
     * Default start-tag behaviour
     * 
     * @return <code>EVAL_BODY_BUFFERED</code>
     */
    public int doStartTag() throws JspException {

        // Builds an input element that is never closed with a slash. Attributes appear in the
        // order of the render calls below, and this method does not render the buffered body.
        StringBuffer textTag = new StringBuffer("<input");

        renderTagAttribute(textTag, "type", type);
        renderTagAttribute(textTag, "maxlength", getMaxlength());
        renderOtherAttributes(textTag);
        renderStyleAttributes(textTag);
        renderEventHandlers(textTag);
        renderInputAttributes(textTag);
        renderAriaAttributes(textTag);
        renderTagAttribute(textTag, "value", prepareValueForInputTag());
        // Only checkbox and radio types can be checked. This class's isChecked always returns
        // false, so only a subclass that overrides it can add the attribute.
        if (("checkbox".equals(type) || "radio".equals(type)) && isChecked()) {
            textTag.append(" checked=\"checked\""); //No I18N
        }
        
        textTag.append(">"); //No I18N
        write(pageContext, textTag.toString());
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Get the <code>INPUT</code> tag type
     * 
     * @return type of the input tag
     */
    public String getType() {
        return type;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    /**
     * Get the checkbox or radio's input checked state
     * 
     * @return boolean value that determines the checked state
     * @exception JspException
     */
    protected boolean isChecked() throws JspException {
        // For Non Multibox input tags return false. default behaviour
        return false;
    }

    // ------------------------------------------------------------- Lifecycle
    // Methods

    /**
     * Release all allocated resources.
     */
    @Override
    public void release() {
        // Clears type and maxlength so a reused tag instance does not carry them into its next
        // use.
        super.release();
        this.type = null;
        this.maxlength = null;
    }
}
