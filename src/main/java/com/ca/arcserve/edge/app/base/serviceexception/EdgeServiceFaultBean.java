package com.ca.arcserve.edge.app.base.serviceexception;

/**
 * Fault information of EdgeServiceFault: an error code, a message and the parameters of the
 * localised message.
 */
public class EdgeServiceFaultBean {

	private String code;
	private String message;
	private Object[] messageParameters;

	public EdgeServiceFaultBean() {}

	public EdgeServiceFaultBean(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object[] getMessageParameters() {
		return messageParameters;
	}

	public void setMessageParameters(Object[] messageParameters) {
		this.messageParameters = messageParameters;
	}
}
