// Stand-in for the control service's generated client: the unsigned int array type of its SOAP interface.
package com.ca.arcserve.rha.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfUnsignedInt", propOrder = { "unsignedInt" })
public class ArrayOfUnsignedInt {
	@XmlSchemaType(name = "unsignedInt")
	protected List<Long> unsignedInt;

	public List<Long> getUnsignedInt() {
		if (unsignedInt == null) {
			unsignedInt = new ArrayList<Long>();
		}
		return unsignedInt;
	}
}
