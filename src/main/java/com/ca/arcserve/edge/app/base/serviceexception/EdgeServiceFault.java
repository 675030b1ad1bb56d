/*
 * A checked exception for web methods that carries an EdgeServiceFaultBean, which JAX-WS marshals
 * as the SOAP fault detail.
 */
package com.ca.arcserve.edge.app.base.serviceexception;

import javax.xml.ws.WebFault;

/**
 * The checked fault of every web method; the bean travels as the SOAP fault detail.
 */
@WebFault(name = "EdgeServiceFaultBean")
public class EdgeServiceFault extends Exception {

	private static final long serialVersionUID = 1L;

	private final EdgeServiceFaultBean faultInfo;

	public EdgeServiceFault(String message, EdgeServiceFaultBean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public EdgeServiceFault(String message, EdgeServiceFaultBean faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public EdgeServiceFaultBean getFaultInfo() {
		return faultInfo;
	}

	/**
	 * The same msg goes into both the exception message and the bean. The bean gets no message
	 * parameters, and the exception gets no cause.
	 */
	public static EdgeServiceFault getFault(String errorCode, String msg) {
		return new EdgeServiceFault(msg, new EdgeServiceFaultBean(errorCode, msg));
	}
}
