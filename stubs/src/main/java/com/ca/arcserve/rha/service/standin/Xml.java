// Stand-in for the control service, a server that commands other machines: a small XML writer and reader.
package com.ca.arcserve.rha.service.standin;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

final class Xml {
	private final String tag;
	private final StringBuilder attrs = new StringBuilder();
	private final List<Xml> kids = new ArrayList<Xml>();

	private Xml(String tag) {
		this.tag = tag;
	}

	static Xml x(String tag) {
		return new Xml(tag);
	}

	Xml a(String name, Object value) {
		if (value != null) {
			attrs.append(' ').append(name).append("=\"").append(esc(String.valueOf(value))).append('"');
		}
		return this;
	}

	Xml k(Xml kid) {
		if (kid != null) {
			kids.add(kid);
		}
		return this;
	}

	Xml k(List<Xml> list) {
		kids.addAll(list);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	private void write(StringBuilder sb) {
		sb.append('<').append(tag).append(attrs);
		if (kids.isEmpty()) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (Xml kid : kids) {
			kid.write(sb);
		}
		sb.append("</").append(tag).append('>');
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Element parse(String s) {
		if (s == null || !s.trim().startsWith("<")) {
			return null;
		}
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler());
			return b.parse(new InputSource(new StringReader(s))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	static Element extra(Element root) {
		if (root == null || !root.getTagName().equals("param_with_dirty_prop")) {
			return root;
		}
		Element param = first(root, "param");
		return param == null ? null : kids(param, null).stream().findFirst().orElse(null);
	}

	static Element first(Element e, String tag) {
		List<Element> l = all(e, tag);
		return l.isEmpty() ? null : l.get(0);
	}

	static List<Element> all(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		if (e != null) {
			NodeList nl = e.getElementsByTagName(tag);
			for (int i = 0; i < nl.getLength(); i++) {
				l.add((Element) nl.item(i));
			}
		}
		return l;
	}

	static List<Element> kids(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) {
				l.add((Element) n);
			}
		}
		return l;
	}

	static String at(Element e, String name) {
		return e == null || !e.hasAttribute(name) ? null : e.getAttribute(name);
	}

	static long num(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
