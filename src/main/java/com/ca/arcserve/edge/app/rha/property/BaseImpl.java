package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.common.ScenarioDataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.P2vAutoDiscoveryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Binds one contract object to its part of the property XML. load() walks the XML: "data"
 * elements become properties whose id is the dot-joined labels, "object" elements are handed to
 * the child implementation the hooks create. update() writes an edited contract object back into
 * the kept DOM. A child implementation registers itself, and its object, with its parent, and
 * shares the document and the XO config of the root.
 */
public class BaseImpl {
	private static final Logger logger = Logger.getLogger(BaseImpl.class);

	public static class StringHolder {
		public String value = "";

		public StringHolder() {
		}
	}

	protected AbstractObject abstractObject;
	private final BaseImpl root;
	private PropConstants.XmcObjectIds id;
	private String path;
	private final List<BaseImpl> children = new ArrayList<BaseImpl>();
	@SuppressWarnings("rawtypes")
	private final List<Properties.Prop> props = new ArrayList<Properties.Prop>();
	// kept on the root only
	private Document xmldoc;
	private boolean keepDomTree;
	private ScenarioDataResolver xmlConfigParser;

	public BaseImpl(BaseImpl parent, AbstractObject obj) {
		abstractObject = obj;
		root = parent == null ? this : parent.root;
		if (parent != null) {
			parent.children.add(this);
			parent.abstractObject.getObjects().add(obj);
		}
	}

	public AbstractObject getAbstractObject() {
		return abstractObject;
	}

	public PropConstants.XmcObjectIds getId() {
		return id;
	}

	/**
	 * Also names the object when it has no id of its own.
	 */
	public void setId(PropConstants.XmcObjectIds id) {
		this.id = id;
		if (abstractObject.getId() == null) {
			abstractObject.setId(id);
		}
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setXmlConfigParser(ScenarioDataResolver xmlConfigParser) {
		root.xmlConfigParser = xmlConfigParser;
	}

	/**
	 * Whether the XO config declares this enum type; false without a config.
	 */
	public boolean isTypeExist(String type) {
		return root.xmlConfigParser != null && root.xmlConfigParser.isTypeExists(type);
	}

	public Document getXmldoc() {
		return root.xmldoc;
	}

	public Element createXmlNode(String name) {
		return getXmldoc().createElement(name);
	}

	public Attr createXmlAttribute(String name, String value) {
		Attr attr = getXmldoc().createAttribute(name);
		attr.setValue(value);
		return attr;
	}

	public Text createTextNode(String text) {
		return getXmldoc().createTextNode(text);
	}

	public boolean isMultientryNode(Element node) {
		return "data".equals(node.getNodeName()) && "multientry".equalsIgnoreCase(node.getAttribute("type"));
	}

	/**
	 * Parses the XML and walks it from getRootNode. False when the XML does not parse or has no
	 * root for this kind of object. With keepDomTree false the DOM is read only.
	 */
	public boolean load(String xml, boolean keepDomTree) throws Exception {
		try {
			root.xmldoc = ScenarioDataResolver.getDocument(xml);
		} catch (SAXException e) {
			logger.error("Failed to parse the property XML: " + e.getMessage());
			return false;
		}
		root.keepDomTree = keepDomTree;
		Element rootNode = getRootNode(root.xmldoc);
		if (rootNode == null) {
			return false;
		}
		return loadChildNodes(rootNode, keepDomTree, "");
	}

	protected Element getRootNode(Document xmldoc) {
		return xmldoc == null ? null : xmldoc.getDocumentElement();
	}

	/**
	 * Loads the element of the object this implementation was created for. The ids of its
	 * properties start again from its own labels.
	 */
	public void loadChildNodes(Element node) throws Exception {
		loadChildNodes(node, root.keepDomTree, "");
	}

	/**
	 * Loads the children of node; idPrefix ("" or ending in ".") is the id prefix of the
	 * children.
	 */
	protected boolean loadChildNodes(Element node, boolean keepXmlNode, String idPrefix) throws Exception {
		walk(node, keepXmlNode, idPrefix);
		return true;
	}

	private void walk(Element node, boolean keepXmlNode, String idPrefix) throws Exception {
		// The hooks that look up list parsers get the prefix of the list node itself.
		String own = node.getAttribute("label") + ".";
		String nodePrefix = own.length() > 1 && idPrefix.endsWith(own) ? idPrefix.substring(0, idPrefix.length() - own.length()) : idPrefix;
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element e = (Element) n;
			String childPrefix = idPrefix + e.getAttribute("label") + ".";
			if ("data".equals(e.getNodeName())) {
				addProp(e, keepXmlNode, idPrefix);
				preprocessNode(e, idPrefix);
				if (isMultientryNode(e)) {
					// A multientry whose val is an object id lists objects; any other holds values.
					PropConstants.XmcObjectIds listId = e.getAttribute("val").matches("\\d+")
							? PropConstants.XmcObjectIds.valueOf(Integer.parseInt(e.getAttribute("val"))) : null;
					if (listId == null) {
						continue;
					}
					createMultiEntryListObject(e, listId, idPrefix);
				}
				walk(e, keepXmlNode, childPrefix);
			} else if ("object".equals(e.getNodeName())) {
				preprocessNode(e, idPrefix);
				PropConstants.XmcObjectIds objId = e.hasAttribute("id")
						? PropConstants.XmcObjectIds.valueOf(Integer.valueOf(e.getAttribute("id"))) : null;
				if (objId == null) {
					// a plain group: a status flag, if any, and properties under its label
					addProp(e, keepXmlNode, idPrefix);
					walk(e, keepXmlNode, childPrefix);
					continue;
				}
				BaseImpl child = createChildObject(e, objId, this, nodePrefix);
				if (child == null) {
					child = createChildObject(e, objId, this);
				}
				if (child == null && objId == PropConstants.XmcObjectIds.EXTERNAL_T) {
					child = new P2vAutoDiscoveryPropImpl(this, new P2vAutoDiscoveryProp(), e);
				}
				if (child == null) {
					// scheduler, bandwidth and status objects are properties; other kinds are not ours
					addProp(e, keepXmlNode, idPrefix);
					continue;
				}
				if (child instanceof RegKepPropImpl) {
					((RegKepPropImpl) child).setCurrentNode(e);
				}
				child.loadChildNodes(e);
			} else {
				walk(e, keepXmlNode, idPrefix);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private Properties.Prop addProp(Element e, boolean keepXmlNode, String idPrefix) throws Exception {
		Properties.Prop prop = Properties.Prop.create(e, keepXmlNode, this);
		if (prop == null) {
			return null;
		}
		// the constructors read no value when the node is kept
		if (keepXmlNode && !(prop instanceof PropSimpleImpl.PropEnumImpl)) {
			prop.initNodeValue(e);
		}
		prop.setContainer(this);
		prop.setId(idPrefix + e.getAttribute("label"));
		props.add(prop);
		abstractObject.getProperties().add(prop.clone());
		return prop;
	}

	protected void preprocessNode(Element node, String idPrefix) {
	}

	void createMultiEntryListObject(Element node, PropConstants.XmcObjectIds id, String prefix) {
	}

	protected BaseImpl createChildObject(Element node, PropConstants.XmcObjectIds id, BaseImpl parent) {
		return null;
	}

	protected BaseImpl createChildObject(Element node, PropConstants.XmcObjectIds id, BaseImpl parent, String idPrefix) {
		return null;
	}

	/**
	 * False when this implementation owns the object: same id, class and path.
	 */
	public boolean continueSearch(AbstractObject object) {
		return !(object.getId() == id && object.getClass() == abstractObject.getClass()
				&& Objects.equals(object.getPath(), abstractObject.getPath()));
	}

	protected void setValue(BaseImpl rootImpl, AbstractObject obj) throws Exception {
		setValue(obj);
	}

	public void setValue(AbstractObject obj) throws Exception {
		update(obj, root);
	}

	/**
	 * Writes the edited object into the kept DOM. Properties are matched by id ignoring case and
	 * child objects through continueSearch, each in order; a property whose value is unchanged is
	 * not written. False when no DOM was kept or a property could not be written.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean update(AbstractObject changed, BaseImpl rootImpl) throws Exception {
		if (getXmldoc() == null || !root.keepDomTree) {
			return false;
		}
		boolean result = true;
		List<Object> used = new ArrayList<Object>();
		for (AbstractProp newProp : changed.getProperties()) {
			Properties.Prop prop = null;
			for (Properties.Prop p : props) {
				if (!used.contains(p) && p.getId().equalsIgnoreCase(newProp.getId())) {
					prop = p;
					break;
				}
			}
			if (prop == null) {
				throw new PropException.UnfoundProperty(newProp.getId());
			}
			used.add(prop);
			AbstractProp old = prop.clone();
			if (old.getClass() != newProp.getClass()) {
				throw new PropException.UnmatchedProperty(newProp.getId(), newProp.getType(), prop.getType(), newProp.getValueStr());
			}
			if (!(newProp instanceof PropScheduler || newProp instanceof PropBandwidth)
					&& Objects.equals(valueOf(old), valueOf(newProp))) {
				continue;
			}
			result &= prop.setValue(newProp);
		}
		for (AbstractObject newObject : changed.getObjects()) {
			BaseImpl child = null;
			for (BaseImpl c : children) {
				if (!used.contains(c) && !c.continueSearch(newObject)) {
					child = c;
					break;
				}
			}
			if (child == null) {
				throw new PropException.UnfoundObject(String.valueOf(newObject.getId()));
			}
			used.add(child);
			child.setValue(rootImpl == null ? this : rootImpl, newObject);
		}
		return result;
	}

	private static Object valueOf(AbstractProp prop) {
		return prop instanceof PropMultientryEx ? ((PropMultientryEx<?>) prop).getList() : prop.getValueStr();
	}
}
