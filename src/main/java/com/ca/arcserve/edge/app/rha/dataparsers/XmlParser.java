package com.ca.arcserve.edge.app.rha.dataparsers;

import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.IPv4Address;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Walks an XML document and hands registered elements to their parsers.
 * <p>
 * A path joins element names with dots, starting at the document element, e.g.
 * "Stats.StatCache.Stats". A segment written "*name" matches one or more consecutive elements
 * called name, so "a.*host.b" matches "a.host.b", "a.host.host.b" and so on. An element whose
 * path is registered goes to its parser, which owns the subtree (it calls parseChildren to go on);
 * other elements are walked through with the context they got.
 */
public class XmlParser {

	private final Map<String, BaseElementParser> parsers = new LinkedHashMap<String, BaseElementParser>();

	public XmlParser() {}

	public void registerParser(String path, BaseElementParser parser) {
		parser.owner = this;
		parsers.put(path, parser);
	}

	/**
	 * Parses xml and walks it from the document element with the given context.
	 */
	public void parse(String xml, Object context) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Element root = doc.getDocumentElement();
		visit(root, root.getNodeName(), context);
	}

	void visit(Element element, String path, Object context) {
		BaseElementParser parser = findParser(path);
		if (parser != null) {
			parser.parseElementTree(element, path, context);
		} else {
			parseChildren(element, path, context);
		}
	}

	void parseChildren(Element element, String path, Object context) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				visit((Element) child, path + "." + child.getNodeName(), context);
			}
		}
	}

	private BaseElementParser findParser(String path) {
		BaseElementParser parser = parsers.get(path);
		if (parser != null) {
			return parser;
		}
		String[] names = path.split("\\.");
		for (Map.Entry<String, BaseElementParser> entry : parsers.entrySet()) {
			if (entry.getKey().indexOf('*') >= 0 && matches(entry.getKey().split("\\."), 0, names, 0)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * True if pattern[p..] matches names[n..]; "*name" takes one or more names equal to name.
	 */
	private static boolean matches(String[] pattern, int p, String[] names, int n) {
		if (p == pattern.length) {
			return n == names.length;
		}
		if (n == names.length) {
			return false;
		}
		String segment = pattern[p];
		if (!segment.startsWith("*")) {
			return segment.equals(names[n]) && matches(pattern, p + 1, names, n + 1);
		}
		String name = segment.substring(1);
		for (int k = n; k < names.length && names[k].equals(name); k++) {
			if (matches(pattern, p + 1, names, k + 1)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parser of one registered element. The attribute getters return the default when the
	 * attribute is absent, empty or not of the wanted type.
	 */
	public static class BaseElementParser {

		private XmlParser owner;

		/**
		 * Hook for a registered element; by default the children are walked with the same context.
		 */
		public void parseElementTree(Element element, String path, Object context) {
			parseChildren(element, path, context);
		}

		/**
		 * Visits the child elements with path + "." + child name and the given context.
		 */
		protected void parseChildren(Element element, String path, Object context) {
			owner.parseChildren(element, path, context);
		}

		protected String getStringAttribute(Element element, String name, String defaultValue) {
			return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
		}

		protected long getLongAttribute(Element element, String name, long defaultValue) {
			try {
				return Long.parseLong(element.getAttribute(name).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}

		protected int getIntAttribute(Element element, String name, int defaultValue) {
			try {
				return Integer.parseInt(element.getAttribute(name).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}

		protected BigInteger getBigIntegerAttribute(Element element, String name, BigInteger defaultValue) {
			try {
				return new BigInteger(element.getAttribute(name).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}

		/**
		 * "true" and "1" give true, "false" and "0" give false (ignoring case); other text gives
		 * the default.
		 */
		protected boolean getBooleanAttribute(Element element, String name, boolean defaultValue) {
			String value = element.getAttribute(name).trim();
			if (value.equalsIgnoreCase("true") || value.equals("1")) {
				return true;
			}
			if (value.equalsIgnoreCase("false") || value.equals("0")) {
				return false;
			}
			return defaultValue;
		}

		protected IPv4Address getIPAttribute(Element element, String name, IPv4Address defaultValue) {
			try {
				return element.hasAttribute(name) ? new IPv4Address(element.getAttribute(name)) : defaultValue;
			} catch (IllegalArgumentException e) {
				return defaultValue;
			}
		}
	}
}
