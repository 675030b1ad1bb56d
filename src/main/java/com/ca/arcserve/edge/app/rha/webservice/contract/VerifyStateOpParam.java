package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class VerifyStateOpParam extends ScenarioOpParams {

	// Each purpose is one bit; the purposes of a request are OR-ed into one check value.
	public static enum CheckPurposeType {
		CHECK_FOR_INTEGRITY_TEST_RUN_T(1L), FINAL_FOR_RECOVER_ACTIVE_SERVER(2L);

		private final long checkValue;

		private CheckPurposeType(long checkValue) {
			this.checkValue = checkValue;
		}

		public long getCheckValue() {
			return checkValue;
		}
	}

	private List<CheckPurposeType> checkPurposeList = new ArrayList<CheckPurposeType>();

	public List<CheckPurposeType> getCheckPurposeList() { return checkPurposeList; }
	public void setCheckPurposeList(List<CheckPurposeType> checkPurposeList) { this.checkPurposeList = checkPurposeList; }
}
