/*
 * Loads a fixed scenario object XML into a ScenarioProp through ScenarioPropImpl, with a scenario
 * config that declares the SyncMode enum. It checks that each data element becomes a typed
 * property, that a data element nested in another gets a dotted id, and that a MultiEntry holding
 * an object becomes a list object. After edits, update writes the new values back into the held
 * DOM. A property whose class does not match its element's type is refused with
 * PropException.UnmatchedProperty.
 */
package com.ca.arcserve.edge.app.rha.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ca.arcserve.edge.app.rha.common.ScenarioDataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.MonitorServiceListProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropInt;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;

import java.math.BigInteger;

import org.junit.Test;
import org.w3c.dom.Element;

public class BaseImplTest {
	/**
	 * The type attribute decides the property class: String, Bool, Number or the declared enum
	 * SyncMode. Mail's inner Server element and the MonitorService object inside
	 * ListMonitorServices supply the nested cases.
	 */
	private static final String XML = "<object label=\"Scenario\" id=\"1\">"
			+ "<data label=\"ScenarioName\" type=\"String\" val=\"sc1\"/>"
			+ "<data label=\"IsActive\" type=\"Bool\" val=\"True\"/>"
			+ "<data label=\"Port\" type=\"Number\" val=\"25000\"/>"
			+ "<data label=\"Mode\" type=\"SyncMode\" val=\"File\"/>"
			+ "<data label=\"Mail\" type=\"Bool\" val=\"False\"><data label=\"Server\" type=\"Text\" val=\"m1\"/></data>"
			+ "<data label=\"ListMonitorServices\" type=\"MultiEntry\" val=\"4450\">"
			+ "<object label=\"MonitorService\" id=\"4450\"><data label=\"ServiceName\" type=\"String\" val=\"svcA\"/></object>"
			+ "</data></object>";

	/**
	 * The config must parse before load so that SyncMode resolves as an enum. keep is passed
	 * straight to load, and the tests that call update afterwards pass true.
	 */
	private ScenarioPropImpl load(ScenarioProp prop, boolean keep) throws Exception {
		ScenarioDataResolver config = new ScenarioDataResolver();
		assertTrue(config.parseScenarioConfig("<cfg><enum label=\"SyncMode\" val=\"File,Block\"/></cfg>"));
		ScenarioPropImpl impl = new ScenarioPropImpl(null, prop);
		impl.setXmlConfigParser(config);
		assertTrue(impl.load(XML, keep));
		return impl;
	}

	/**
	 * Linear search by id; an absent id fails the test with an AssertionError naming it.
	 */
	private static AbstractProp find(AbstractObject object, String id) {
		for (AbstractProp prop : object.getProperties()) {
			if (prop.getId().equals(id)) {
				return prop;
			}
		}
		throw new AssertionError(id);
	}

	@Test
	public void loadsPropertiesAndObjects() throws Exception {
		ScenarioProp prop = new ScenarioProp();
		load(prop, false);
		assertEquals("sc1", ((PropString) find(prop, "ScenarioName")).getValue());
		assertTrue(((PropBool) find(prop, "IsActive")).getValue());
		assertEquals(BigInteger.valueOf(25000), ((PropInt) find(prop, "Port")).getValue());
		assertEquals("SyncMode", ((PropEnum) find(prop, "Mode")).getEnumName());
		// The nested element's id is its parent's label and its own label joined by a dot.
		assertEquals("m1", find(prop, "Mail.Server").getValueStr());
		MonitorServiceListProp list = (MonitorServiceListProp) prop.getObjects().get(0);
		assertEquals(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T, list.getId());
		MonitorService service = (MonitorService) list.getObjects().get(0);
		assertEquals("svcA", find(service, "ServiceName").getValueStr());
	}

	@Test
	public void updateWritesEditedValuesIntoTheDom() throws Exception {
		ScenarioProp prop = new ScenarioProp();
		ScenarioPropImpl impl = load(prop, true);
		((PropString) find(prop, "ScenarioName")).setValue("renamed");
		((PropBool) find(prop, "IsActive")).setValue(false);
		assertTrue(impl.update(prop, null));
		Element root = impl.getXmldoc().getDocumentElement();
		// data elements come back in document order, so item 0 is ScenarioName and item 1 is
		// IsActive, whose false is written as "False".
		assertEquals("renamed", ((Element) root.getElementsByTagName("data").item(0)).getAttribute("val"));
		assertEquals("False", ((Element) root.getElementsByTagName("data").item(1)).getAttribute("val"));
	}

	@Test(expected = PropException.UnmatchedProperty.class)
	public void wrongPropertyTypeIsRejected() throws Exception {
		ScenarioProp prop = new ScenarioProp();
		ScenarioPropImpl impl = load(prop, true);
		PropInt wrong = new PropInt();
		wrong.setId("ScenarioName");
		// Swaps the first loaded property, ScenarioName, for a PropInt with the same id, so its
		// class no longer matches the String element.
		prop.getProperties().set(0, wrong);
		impl.update(prop, null);
	}
}
