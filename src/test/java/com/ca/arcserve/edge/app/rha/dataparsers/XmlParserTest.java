/*
 * Parses one statistics document with CSSyncDataParser and checks the single resulting change log.
 * Attribute values become the log id and time. A host element nested inside another becomes a
 * child HostInfo of the enclosing host instead of a top-level host, and each host keeps its own
 * root directories.
 */
package com.ca.arcserve.edge.app.rha.dataparsers;

import static org.junit.Assert.assertEquals;

import com.ca.arcserve.edge.app.rha.csdatacollector.data.CSSyncData;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;

import org.junit.Test;

/**
 * XmlParser walks the "*host" path of CSSyncDataParser: a host nested in a host reaches the same
 * parser with its parent host as context.
 */
public class XmlParserTest {

	@Test
	public void nestedHostsReachTheSameParserWithTheirParentAsContext() {
		CSSyncData data = new CSSyncDataParser().parse("<Stats><scenarios>"
				+ "<Scenario unique_id='7' Timestamp='1700000000' ScenarioID='42' name='s1'>"
				+ "<host host='master' HostIndex='1'><Directory><RootDirPath RootDirPath='c:/a' RootDirID='3'/></Directory>"
				+ "<host host='replica' HostIndex='2'><host host='sub' HostIndex='3'>"
				+ "<Directory><RootDirPath RootDirPath='d:/b'/></Directory></host></host></host>"
				+ "</Scenario></scenarios></Stats>");

		ScenarioChangeLog log = data.getScenarioChangeLogs().get(0);
		assertEquals(7, log.getLogId().intValue());
		// Timestamp is read as seconds: 1700000000 becomes 1700000000000 ms.
		assertEquals(1700000000000L, log.getLogTime().getTime());
		// Only master is top-level; replica and sub hang below it as children.
		assertEquals(1, log.getHosts().size());
		HostInfo master = log.getHosts().get(0);
		assertEquals("master", master.getName());
		assertEquals("c:/a", master.getRootDirs().get(0).getPath());
		assertEquals(3, master.getRootDirs().get(0).getID());
		HostInfo replica = master.getChildNodeList().get(0);
		assertEquals("replica", replica.getName());
		HostInfo sub = replica.getChildNodeList().get(0);
		assertEquals(3, sub.getIndex());
		assertEquals("d:/b", sub.getRootDirs().get(0).getPath());
		// A RootDirPath element without a RootDirID attribute yields ID -1.
		assertEquals(-1, sub.getRootDirs().get(0).getID());
		assertEquals(0, sub.getChildNodeList().size());
	}
}
