<%@ page contentType="text/html; charset=UTF-8" import="com.me.sdp.taglib.SelectTag" %>
<%@ taglib uri="http://com.me.sdp/taglib" prefix="sdp" %>
<% request.setAttribute("sdp.taglib.BEAN", request.getParameterMap()); %>
<!DOCTYPE html>
<html>
<body>
<form method="get">
    <p>Subject <sdp:input property="subject" maxlength="80"/></p>
    <p>Roles
    <% for (String role : new String[] {"admin", "user", "tech"}) { %>
        <label><sdp:multibox property="roles"><%= role %></sdp:multibox> <%= role %></label>
    <% } %>
    </p>
    <p>Priority
    <sdp:select property="priority">
        <% SelectTag select = (SelectTag) pageContext.getAttribute("com.me.sdp.taglib.SELECT");
           for (String priority : new String[] {"low", "medium", "high"}) { %>
            <option value="<%= priority %>"<%= select.isOptionMatched(priority) ? " selected=\"selected\"" : "" %>><%= priority %></option>
        <% } %>
    </sdp:select></p>
    <p>Description <sdp:textarea property="description" rows="4" cols="40"/></p>
    <p><input type="submit" value="Send"></p>
</form>
</body>
</html>
