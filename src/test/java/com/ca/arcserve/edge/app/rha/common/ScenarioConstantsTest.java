/*
 * Each call to DataResolver.getAttrValue reads one attribute of one element and turns it into the
 * given enum type, with the third argument as the fallback. The checks cover text in any case, an
 * ordinal, and what happens for an unknown text, an unknown number and a missing attribute.
 */
package com.ca.arcserve.edge.app.rha.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.IsAliveState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.StopReason;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SynchronizationKind;

/** The ScenarioConstants converters on the attribute texts the reply parsers read through DataResolver. */
public class ScenarioConstantsTest {
	/**
	 * Parses the XML text with a default DOM builder and returns the root element.
	 */
	private static Element element(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	@Test
	public void textsAndOrdinalsConvertAndUnknownsFallBack() throws Exception {
		Element e = element("<state val='run' product='Ha' stop_reason='stopped_by_user' is_alive_state='SUSPEND' sync='1' bad='9' odd='x'/>");
		assertEquals(ScenarioState.RUN_T, DataResolver.getAttrValue(e, "val", ScenarioState.STOP_T, ScenarioState.class));
		assertEquals(ProductType.HA_T, DataResolver.getAttrValue(e, "product", ProductType.PROD_MAX_T, ProductType.class));
		assertEquals(StopReason.STOPPED_BY_USER_T, DataResolver.getAttrValue(e, "stop_reason", StopReason.STOPPED_REASON_MAX_T, StopReason.class));
		assertEquals(IsAliveState.SUSPEND_T, DataResolver.getAttrValue(e, "is_alive_state", IsAliveState.NONE_T, IsAliveState.class));
		// The text "1" resolves by position and gives the second constant of SynchronizationKind.
		assertEquals(SynchronizationKind.values()[1], DataResolver.getAttrValue(e, "sync", SynchronizationKind.FILE_SYNCHRONIZATION_T, SynchronizationKind.class));

		// An unknown text gives ScenarioState.UNKNOWN_T rather than the fallback STOP_T, while for
		// StopReason an unknown text does return the fallback.
		assertEquals(ScenarioState.UNKNOWN_T, DataResolver.getAttrValue(e, "odd", ScenarioState.STOP_T, ScenarioState.class));
		assertEquals(ScenarioState.STOP_T, DataResolver.getAttrValue(e, "missing", ScenarioState.STOP_T, ScenarioState.class));
		assertEquals(StopReason.STOPPED_REASON_MAX_T, DataResolver.getAttrValue(e, "odd", StopReason.STOPPED_REASON_MAX_T, StopReason.class));
		// The number 9 gives null rather than the fallback, so a caller reading a numeric
		// attribute cannot count on getting the default.
		assertNull(DataResolver.getAttrValue(e, "bad", SynchronizationKind.FILE_SYNCHRONIZATION_T, SynchronizationKind.class));
		// getText of a state parses back to the same state through strToState.
		assertEquals(ScenarioState.RUN_T, ScenarioState.strToState(ScenarioState.RUN_T.getText()));
	}
}
