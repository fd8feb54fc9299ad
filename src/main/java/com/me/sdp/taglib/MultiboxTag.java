package com.me.sdp.taglib;

import com.adventnet.iam.xss.IAMEncoder;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;

public class MultiboxTag extends TagUtil {
    protected String constant = null;

    /**
     * Initialization
     */
    
    public int doStartTag() throws JspException {
        // Cleared on every start so a body constant from an earlier use of this instance cannot be
        // picked up again.
        constant = null;
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Process the body content of this tag (if any).
     * 
     * @exception JspException
     *                if a JSP exception has occurred
     */
    
    public int doAfterBody() throws JspException {

        // Save the body content constant (if any)
        if (bodyContent != null) {
            constant = bodyContent.getString().trim();
        }
        // A body of only whitespace trims to "" and counts as no constant.
        // prepareValueForMultiBoxTag then throws unless a value attribute is set.
        if ("".equals(constant)) {
            constant = null;
        }

        // Continue processing this page
        return (SKIP_BODY);

    }

    /**
     * Generate the required input tag.
     * 
     * @exception JspException
     *                if a JSP exception has occurred
     */
    
    public int doEndTag() throws JspException {

        String pageValue = getValue();
        StringBuffer textTag = new StringBuffer("<input");
        renderTagAttribute(textTag, "type", "checkbox");
        renderOtherAttributes(textTag);
        renderStyleAttributes(textTag);
        renderEventHandlers(textTag);
        renderInputAttributes(textTag);
        renderAriaAttributes(textTag);
        // Must run before isChecked: it stores the resolved value with setValue, and isChecked
        // compares getValue() against the bean.
        renderTagAttribute(textTag, "value", prepareValueForMultiBoxTag());
        
        if (isChecked()) { // No I18N
            textTag.append(" checked=\"checked\"");
        }  
        
        textTag.append(">"); // No I18N
        write(pageContext, textTag.toString());
        // The container reuses this instance: the next use takes its own body, not this value.
        setValue(pageValue);

        return EVAL_PAGE;
    }

    /**
     * @return the 'Value' attribute for the Multibox Tag
     * @throws JspException
     */
    protected String prepareValueForMultiBoxTag() throws JspException {

        // The value attribute wins over the body constant. The raw value is stored, and only the
        // returned copy is encoded for the HTML attribute.
        String value = getValue();

        if (value == null) {
            value = constant;
        }

        if (value == null) {
            throw new JspException("MultiBox value is null");
        }

        setValue(value);

        return IAMEncoder.encodeHTMLAttribute(value);
    }


    /**
     * Is the specified match equal to one of the values in the specified array?
     */
    protected boolean isChecked() {

        Object bean = pageContext.getRequest().getAttribute("sdp.taglib.BEAN"); //No I18N
        String[] values = null;
        String value = getValue();

        try {
            // Note: bean variable is a reference. Ensure you know what you are
            // doing when modifying it.
            values = BeanUtils.getArrayProperty(bean, getProperty());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the bean property cannot be read, the stack trace is printed and the box renders
        // unchecked.
        if (values == null) {
            values = new String[0];
        }

        for (int i = 0; i < values.length; i++) {
            if (value.equals(values[i])) {
                return (true);
            }
        }

        return (false);

    }

    // ------------------------------------------------------------- Lifecycle
    // Methods

    /**
     * Release all allocated resources.
     */
    @Override
    public void release() {
        super.release();
        constant = null;
    }
}
