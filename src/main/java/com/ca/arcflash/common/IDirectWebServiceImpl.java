package com.ca.arcflash.common;

import javax.servlet.http.HttpSession;

/**
 * A web-service implementation that can hand out the HTTP session of the current request.
 */
public interface IDirectWebServiceImpl {

	HttpSession getSession();
}
