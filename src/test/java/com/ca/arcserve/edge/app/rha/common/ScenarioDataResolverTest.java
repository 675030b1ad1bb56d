/*
 * Checks that ScenarioDataResolver's writer and reader agree on a RootDirectory's filters, and
 * that the statistics parser adds up the per-directory byte counts for a host.
 */
package com.ca.arcserve.edge.app.rha.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.ca.arcserve.edge.app.rha.webservice.contract.FileRegExpr;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioStatistics;

/** The scenario reply parsers and writers on plain replies. */
public class ScenarioDataResolverTest {

	@Test
	public void rootDirectoryFiltersKeepTheirKindThroughWriteAndRead() throws Exception {
		RootDirectory dir = new RootDirectory("C:\\Data");
		// The two filters differ only in the exclude flag; reading them back in the same order
		// shows that the flag is stored per filter.
		for (boolean exclude : new boolean[] { false, true }) {
			FileRegExpr filter = new FileRegExpr();
			filter.setFilterType(FileRegExpr.FILTER_TYPE.FILE_REG_EXPR_E);
			filter.setExcludeFilter(exclude);
			filter.getListFilters().add("*.log");
			dir.getFileRegExpr().add(filter);
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// setRootDirectoryNode fills this given element, and getRootDirectory reads from the same
		// element.
		Element node = (Element) doc.appendChild(doc.createElement("object"));
		ScenarioDataResolver.setRootDirectoryNode(dir, doc, node);

		List<FileRegExpr> read = ScenarioDataResolver.getRootDirectory(node).getFileRegExpr();
		assertFalse(read.get(0).isExcludeFilter());
		assertTrue(read.get(1).isExcludeFilter());
	}

	@Test
	public void hostStatisticsAddUpTheChangedDataOfTheirRootDirectories() throws Exception {
		// One root directory entry; the two %d fill DirN and Bytes, and all file counts are 0.
		String dir = "<Dir DirN=\"%d\" Bytes=\"%d\" NewFileN=\"0\" UpdFileN=\"0\" RenFileN=\"0\" RemFileN=\"0\"/>";
		String xml = "<Stats><StatCache><Stats ScId=\"5\" Ind=\"2\" LastTm=\"1\"><JrnlStats><RootDirs>" + String.format(dir, 1, 100)
				+ String.format(dir, 2, 50) + "</RootDirs></JrnlStats></Stats></StatCache></Stats>";
		ScenarioStatistics stats = (ScenarioStatistics) ScenarioDataResolver.parseScenarioStatistics(xml).get(0);
		// Received changed data is the sum of Bytes over both directories: 100 + 50 = 150.
		assertEquals(150, stats.getSceHostStatistics().get(0).getReceivedChangedData());
	}
}
