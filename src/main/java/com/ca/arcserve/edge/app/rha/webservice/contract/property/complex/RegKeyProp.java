/*
 * Registry-key object whose regList carries the paths as a multi-entry string property, with a
 * flag choosing the 64-bit view.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * The registry paths of one registry view (32-bit or 64-bit).
 */
public class RegKeyProp extends AbstractObject {
	private static final long serialVersionUID = 1L;
	public PropMultientryEx<String> regList = new PropMultientryEx<String>();
	private boolean reg64;

	public RegKeyProp() {
		// The no-argument form picks the 32-bit view.
		this(false);
	}

	public RegKeyProp(boolean is64) {
		super(PropConstants.XmcObjectIds.REG_KEYS_LIST);
		reg64 = is64;
		// Replaces the generic multi-entry type that PropMultientryEx's constructor assigns, so
		// the entries are typed as strings.
		regList.setType(PropConstants.PropType.TYPE_MULTIENTRY_STRING_T);
	}

	public boolean isReg64() {
		return reg64;
	}

	public void setReg64(boolean reg64) {
		this.reg64 = reg64;
	}
}
