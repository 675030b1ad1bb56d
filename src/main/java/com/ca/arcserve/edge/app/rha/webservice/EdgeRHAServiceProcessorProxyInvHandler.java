/*
 * Forwards every call made on a proxy to the wrapped EdgeRHAServiceProcessor by reflection.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EdgeRHAServiceProcessorProxyInvHandler implements InvocationHandler {
	private EdgeRHAServiceProcessor requestProcessor;

	public EdgeRHAServiceProcessorProxyInvHandler(EdgeRHAServiceProcessor requestProcessor) {
		this.requestProcessor = requestProcessor;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable {
		try {
			return method.invoke(requestProcessor, arguments);
		}
		catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so callers see the exception the processor itself
			// threw.
			throw e.getTargetException();
		}
	}

}
