package com.me.sdp.taglib;

import com.adventnet.iam.xss.IAMEncoder;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;

public class TextAreaTag extends TagUtil {

    protected String rows = null;

    protected String cols = null;

    /**
     * Process the start tag.
     * 
     * @exception JspException
     *                if a JSP exception has occurred
     */
    public int doStartTag() throws JspException {

        // The whole element is written here and SKIP_BODY is returned, so any tag body is ignored.
        // Content comes only from getTextAreaContent.
        StringBuffer textAreaTag = new StringBuffer();

        textAreaTag.append("<textarea"); //No I18N
        renderOtherAttributes(textAreaTag);
        renderStyleAttributes(textAreaTag);
        renderEventHandlers(textAreaTag);
        renderTagAttribute(textAreaTag, "rows", this.rows); //No I18N
        renderTagAttribute(textAreaTag, "cols", this.cols); //No I18N
        renderAriaAttributes(textAreaTag);
        textAreaTag.append(">"); //No I18N
        textAreaTag.append(getTextAreaContent());
        textAreaTag.append("</textarea>"); //No I18N

        write(pageContext, textAreaTag.toString());

        return (SKIP_BODY);
    }

    /**
     * Returns the HTML-encoded text area content, taken from the value
     * attribute or else from the bean property; empty if neither is set.
     */
    private String getTextAreaContent() {

        String textContent = getValue();

        // The bean property is read only when the value attribute is null.
        if (textContent == null) {

            Object bean = pageContext.getRequest().getAttribute("sdp.taglib.BEAN"); //No I18N

            try {
                // Note: bean variable is a reference. Ensure you know what you
                // are doing when modifying it.
                textContent = BeanUtils.getProperty(bean, getProperty());
            } catch (Exception e) {
                // A failed read leaves the content null, which renders as an empty text area.
                e.printStackTrace();
            }
        }

        // Encoded so markup in the content shows as text, e.g. "<b>" becomes "&lt;b&gt;".
        return textContent == null ? "" : IAMEncoder.encodeHTML(textContent);
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getCols() {
        return cols;
    }

    public void setCols(String cols) {
        this.cols = cols;
    }
}
