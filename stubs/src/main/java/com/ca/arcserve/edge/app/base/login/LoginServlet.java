// Stand-in for the larger console's sign-in, which is not part of this module: GET /login?user=NAME signs the
// HTTP session in under that user name (the attribute EdgeRHAServiceProcessor.checkSession reads) and returns its cookie.
package com.ca.arcserve.edge.app.base.login;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String user = request.getParameter("user");
		if (user == null || user.isEmpty()) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "user is required");
			return;
		}
		request.getSession().setAttribute("com.ca.arcflash.webservice.EdgeServiceImpl.UserName", user);
		response.setContentType("text/plain");
		response.getWriter().println("signed in as " + user);
	}
}
