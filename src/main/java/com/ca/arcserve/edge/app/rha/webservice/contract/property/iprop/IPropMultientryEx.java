/*
 * Contract for a typed multi-entry list: read, replace or append.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop;

import java.util.List;

public interface IPropMultientryEx<T> {
	List<T> getList();

	boolean setValues(List<T> list);

	boolean appendValue(T value);
}
