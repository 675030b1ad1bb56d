/*
 * Converts scenario groups between XML text and ScenarioGroupInfo objects. parseScenarioGroupList
 * reads every scenario_group element with its nested scenario elements and returns the
 * non-template groups in document order. serializeAsXML writes one group back as a scenario_group
 * root with a scenarios child that holds one scenario element per link. The parser can read that
 * output again because it searches for scenario elements at any depth.
 */
package com.ca.arcserve.edge.app.rha.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioLinkInScenarioGroupInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ScenarioGroupDataResolver extends DataResolver {

	public static List<ScenarioGroupInfo> parseScenarioGroupList( String scenarioGroupData ) throws ParserConfigurationException, SAXException, IOException {
		List<ScenarioGroupInfo> scenarioGrouplist = new ArrayList< ScenarioGroupInfo >();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		DocumentBuilder db = dbf.newDocumentBuilder();

		InputSource is = new InputSource();
		is.setCharacterStream( new StringReader( scenarioGroupData ) );

		// parse throws SAXException on malformed input, so one bad document yields no list at all
		// rather than a partial one.
		Document doc = db.parse(is);
		NodeList groupNodeList = doc.getElementsByTagName("scenario_group");
		ScenarioGroupInfo sgInfo;

		for( int nodeIdx = 0; nodeIdx < groupNodeList.getLength(); nodeIdx++ ) {
			sgInfo = new ScenarioGroupInfo();

			Element groupNode = ( Element ) groupNodeList.item( nodeIdx );
			// A missing or non-numeric id attribute makes Long.parseLong throw
			// NumberFormatException, which aborts the whole parse.
			sgInfo.setId( new ScenarioGroupId( Long.parseLong(groupNode.getAttribute("id")))) ;
			// Template groups are not added to the result list
			boolean is_template = false;
			{
				// The type is compared case-insensitively, so "Default_Templates" also marks a
				// group as a template.
				sgInfo.setTemplate( groupNode.getAttribute("type").equalsIgnoreCase( "default_templates" ) );
				if ( sgInfo.isTemplate() ) {
					is_template = true;
				}
			}

			// Both default types count as default groups, but templates are dropped below, so in
			// the returned list this flag is true only for default_scenarios groups.
			sgInfo.setDefaultGroup( groupNode.getAttribute("type").equalsIgnoreCase("default_scenarios") || groupNode.getAttribute("type").equalsIgnoreCase("default_templates") );
			sgInfo.setName(groupNode.getAttribute("name"));
			sgInfo.setType(groupNode.getAttribute("type"));
			sgInfo.setFlag( groupNode.getAttribute("flag") );
			sgInfo.setComment(groupNode.getAttribute("comment"));
			sgInfo.setSignature(groupNode.getAttribute("signature"));

			// getElementsByTagName searches all descendants, so scenarios wrapped in a scenarios
			// element, as serializeAsXML writes them, are found; the scenarios of a nested group
			// would also be collected by the outer group.
			NodeList scenariosNodeList = groupNode.getElementsByTagName( "scenario" );
			if ( scenariosNodeList != null && scenariosNodeList != null ) {
				for( int ni = 0; ni < scenariosNodeList.getLength(); ni++ ) {
					Element sceNode = ( Element ) scenariosNodeList.item( ni );
					// The scenario id must be numeric as well; flag and comment are passed on as
					// read.
					sgInfo.addScenario( Long.parseLong( sceNode.getAttribute( "id" ) ), sceNode.getAttribute( "flag" ), sceNode.getAttribute( "comment" ) );
				}
			}


			if ( !is_template ) {
				scenarioGrouplist.add( sgInfo );
			}
		}


		return ( scenarioGrouplist );
	}


	/**
	 * Only the id, name, type, flag, comment, signature and scenario links are written; the
	 * template and default-group flags are not, because the parser derives them from type.
	 */
	public static String serializeAsXML( ScenarioGroupInfo groupInfo ) throws ParserConfigurationException{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();

		Document doc = db.newDocument();

		Element groupElement = doc.createElement("scenario_group");
		groupElement.setAttribute("id", String.valueOf( groupInfo.getId().getId()));
		groupElement.setAttribute("name", groupInfo.getName());
		groupElement.setAttribute("type", groupInfo.getType());
		groupElement.setAttribute("flag", groupInfo.getFlag());
		groupElement.setAttribute("comment", groupInfo.getComment());
		groupElement.setAttribute("signature", groupInfo.getSignature());

		doc.appendChild(groupElement);


		Element scenariosElement = doc.createElement("scenarios");
		groupElement.appendChild(scenariosElement);

		for ( ScenarioLinkInScenarioGroupInfo link : groupInfo.getScenarios() ) {
			Element scenarioElement = doc.createElement("scenario");

			scenarioElement.setAttribute("id", String.valueOf( link.scenarioId.longValue() ));
			scenarioElement.setAttribute("flag", link.flag );
			scenarioElement.setAttribute("comment", link.comment );

			scenariosElement.appendChild(scenarioElement);
		}


		return documentToString(doc, true);

	}


}
