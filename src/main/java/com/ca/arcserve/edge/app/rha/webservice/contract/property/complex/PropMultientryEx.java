package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop.IPropMultientryEx;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of values, in the order of the XML child entries.
 */
public class PropMultientryEx<T> extends AbstractProp implements IPropMultientryEx<T> {
	private static final long serialVersionUID = 1L;
	private List<T> list = new ArrayList<T>();

	public PropMultientryEx() {
		type = PropConstants.PropType.TYPE_MULTIENTRY_T;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	@SuppressWarnings("rawtypes")
	public List getRawList() {
		return list;
	}

	/**
	 * Copies the given values, so the caller's list is not shared.
	 */
	public boolean setValues(List<T> values) {
		list = new ArrayList<T>(values);
		return true;
	}

	public boolean appendValue(T value) {
		return list.add(value);
	}
}
