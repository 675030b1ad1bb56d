// Stand-in for the control service's generated client: the JAX-WS service built from the control service's WSDL URL.
package com.ca.arcserve.rha.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class XosoapapiC extends Service {
	public static final QName SERVICE = new QName(XosoapapiCSoap.NS, "XosoapapiC");
	public static final QName PORT = new QName(XosoapapiCSoap.NS, "XosoapapiCSoap");

	public XosoapapiC(String wsdlUrl) throws MalformedURLException {
		super(new URL(wsdlUrl), SERVICE);
	}

	public XosoapapiCSoap getXosoapapiCSoap() {
		return getPort(PORT, XosoapapiCSoap.class);
	}
}
