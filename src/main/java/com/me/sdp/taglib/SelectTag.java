package com.me.sdp.taglib;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;

public class SelectTag extends TagUtil {

    /**
     * String Array that contain values for selection list
     */
    protected String[] selectedOption = null;

    /**
     * The text content that was defined within a
     * <code>SELECT</code> tag.
     */
    protected String selectBodyContent = null;

    /**
     * Multiple option setting..
     */
    protected String multiple = null;

    // --------------------------------------------------------- Public Methods

    /**
     * Process the start tag.
     * 
     * @exception JspException
     *                if a JSP exception has occurred
     */
    public int doStartTag() throws JspException {

        // Build the opening select tag
        StringBuffer selectTagText = new StringBuffer();

        selectTagText.append("<select");
        renderOtherAttributes(selectTagText);
        renderStyleAttributes(selectTagText);
        renderEventHandlers(selectTagText);
        renderAriaAttributes(selectTagText);
        // Any non-null multiple value, even "false", adds the attribute.
        if(multiple != null) {
            selectTagText.append(" multiple=\"multiple\""); //No I18N
        }        
        selectTagText.append(">"); //No I18N

        write(pageContext, selectTagText.toString());

        // Set Select Tag in page context
        pageContext.setAttribute("com.me.sdp.taglib.SELECT", this);

        // Loads the selection into selectedOption, which isOptionMatched reads. The tag stays
        // registered in the page context until doEndTag removes it. This runs after the opening
        // tag is written.
        storeSelectedValue();

        // Continue processing this page
        return (EVAL_BODY_BUFFERED);
    }

    /**
     * Process the body content of this tag.
     * 
     * @exception JspException
     *                if a JSP exception has occurred
     */
    
    public int doAfterBody() throws JspException {

        // Save the current body content (if any)
        if (bodyContent != null) {
            String usertext = bodyContent.getString();
            if (usertext == null) {
                usertext = "";
            }
            selectBodyContent = usertext.trim();
        }

        return (SKIP_BODY);
    }

    /**
     * Render the specified text and process the end of this form.
     * 
     * @exception JspException
     *                if a JSP exception has occurred
     */
    public int doEndTag() throws JspException {

        try {
            // Remove the select tag from the page context
            pageContext.removeAttribute("com.me.sdp.taglib.SELECT");

            // Render this element
            StringBuffer closeTag = new StringBuffer();

            if (selectBodyContent != null) {
                closeTag.append(selectBodyContent);
                // Cleared after writing so a reused instance does not repeat this body.
                selectBodyContent = null;
            }

            closeTag.append("</select>");
            write(pageContext, closeTag.toString());

            return (EVAL_PAGE);
        }

        catch (Exception e) {
            // Any exception while closing is rethrown wrapped in a JspException.
            throw new JspException(e);
        }
    }

    /**
     * storing selection list values in the instance of Selection object
     */
    private void storeSelectedValue() {

        Object bean = pageContext.getRequest().getAttribute("sdp.taglib.BEAN"); //No I18N
        String value = getValue();

        // A value attribute selects exactly one option, and the bean is not consulted.
        if (value != null) {
            selectedOption = new String[1];
            selectedOption[0] = value;
        }

        else {
            try {
                // Note: bean variable is a reference. Ensure you know what you
                // are doing when modifying it.
                selectedOption = BeanUtils.getArrayProperty(bean, getProperty());
                // A null property means nothing is selected. If reading it throws, the stack trace
                // is printed and nothing is selected either.
                if (selectedOption == null) {
                    selectedOption = new String[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                selectedOption = new String[0];
            }
        }
    }

    /**
     * Is the specified match equal to one of the values in the specified array?
     */
    public boolean isOptionMatched(String curOption) {

        // Null on either side never matches. Matching is exact and case-sensitive, e.g. "a" does
        // not match "A".
        if (selectedOption == null || curOption == null) {
            return (false);
        }

        for (int i = 0; i < selectedOption.length; i++) {
            if (curOption.equals(selectedOption[i])) {
                return (true);
            }
        }

        return (false);
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }
}
