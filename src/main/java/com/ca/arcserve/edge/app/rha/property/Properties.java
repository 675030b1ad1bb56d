/*
 * Prop is the abstract base for typed properties read from XML DOM elements, and the static create
 * factory chooses its concrete subclass. For a "data" element, create uses the type attribute. For
 * an "object" element, it maps the numeric id attribute to a type name. Each constructor copies
 * the element's label attribute into id and, when keeyXmlNode is true, keeps the element.
 * setNodeValue and getNodeValue then read and write its "val" attribute in place.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public final class Properties {

	public static abstract class Prop<T extends AbstractProp> extends AbstractProp {
		private static final long serialVersionUID = 8812843453130383350L;
		
		/**
		 * The BaseImpl that owns this property; create takes a container argument for its enum
		 * check but never assigns this field.
		 */
		private BaseImpl container;
		public BaseImpl getContainer() {
			return container;
		}
		public void setContainer(final BaseImpl container) {
			this.container = container;
		}

		/**
		 * Non-null only when the constructor ran with keeyXmlNode true; while it is null,
		 * setNodeValue and the one-argument getNodeValue return false.
		 */
		Element xmlNode = null;
		@Override
		public String toString() {
			// valueStr is inherited from AbstractProp, so the string form is the stored value
			// rather than the id or label.
			return valueStr;
		}
		
		@Override
		public abstract T clone();
		
		/**
		 * Initial node value.
		 * Must be implement because the logic is different from each property type.
		 * @return If initial successfully, return true.
		 */
		protected abstract boolean initNodeValue(Element node);
		
		/**
		 * Set the value for this property.
		 * @param t
		 * The property holding the new value.
		 * @return If set successfully, return true.
		 * @throws PropException.IllegalProperty 
		 */
		public abstract boolean setValue(T t) throws PropException.IllegalProperty;
		
		public Prop() {}
		
		/**
		 * node must be non-null; id is left unchanged when the element has no label attribute.
		 */
		public Prop(Element node, boolean keeyXmlNode) {
			if(keeyXmlNode) {
				xmlNode = node;
			}
			
			Attr attrLabel = node.getAttributeNode("label");
			if(attrLabel != null) {
				id = attrLabel.getValue();
			}
		}
		
		/**
		 * Overwrites an existing "val" attribute and never creates one, so an element without
		 * "val" reports false.
		 */
		protected boolean setNodeValue (String value) {
			if(null == xmlNode) {
				return false;
			}
			
			Attr attr = xmlNode.getAttributeNode("val");
			if(null == attr) {
				return false;
			}
			attr.setNodeValue(value);
			return true;
		}
		
		/**
		 * Returns the value through the holder; sh.value is left untouched whenever this returns
		 * false.
		 */
		protected boolean getNodeValue(BaseImpl.StringHolder sh) {
			if(null == xmlNode) {
				return false;
			}
			
			Attr attr = xmlNode.getAttributeNode("val");
			if(null == attr) {
				return false;
			}
			sh.value = attr.getValue();
			return true;
		}
		
		/**
		 * Same lookup as the kept-node version, but reads any element the caller passes, so it
		 * works even when no node was kept.
		 */
		protected boolean getNodeValue(Element node, BaseImpl.StringHolder sh) {
			if(null == node) {
				return false;
			}
			
			Attr attr = node.getAttributeNode("val");
			if(null == attr) {
				return false;
			}
			sh.value = attr.getValue();
			return true;
		}
		
		/**
		 * Integer.valueOf throws NumberFormatException for a non-numeric id, and create lets that
		 * propagate.
		 */
		private static boolean isStatusField(Element e){
			if(e == null) return false;
			if(e.getNodeName() != "object") return false;
			
			Attr id_attr = e.getAttributeNode("id");
			if(id_attr == null) return false;
			
			PropConstants.XmcObjectIds obj_id = PropConstants.XmcObjectIds.valueOf(Integer.valueOf(id_attr.getValue()));
			
			Attr status_attr = e.getAttributeNode("status");
			if(status_attr == null)
				return false;
			
			String status_str = status_attr.getValue();
			// Example: an object whose status is "TRUE" and whose id is not SCHEDULER_T gives
			// true; a scheduler object with status "" gives false, so create keeps its "scheduler"
			// type.
			if(status_str.equalsIgnoreCase("False") || status_str.equalsIgnoreCase("True") || status_str.isEmpty())
				return !(obj_id == PropConstants.XmcObjectIds.SCHEDULER_T);
				
			return false;
			
		}
		
		/**
		 * The static factory method to create the property implementation depends on the node.
		 * @param node
		 * XmlNode to define the property.
		 * @param keeyXmlNode
		 * Whether to keep the xmlNode in property object.
		 * @return
		 * Return the related property implement object.
		 */
		public static Prop create(Element node, boolean keeyXmlNode, BaseImpl container) throws Exception {
			if(node == null) {return null;}
			
			Prop prop = null;
			String propTypeStr = "";
			
			if (node.getNodeName() == "data") {
				Attr attrType = node.getAttributeNode("type");
				
				if (attrType != null) { propTypeStr = attrType.getValue();}
			} else if (node.getNodeName() == "object") {
				Attr attrID = node.getAttributeNode("id");
				
				if (attrID == null) {return null;}
				
				// The status test comes after the id mapping, so a bandwidth object carrying a
				// True/False/empty status becomes "status" instead of "bandwidththrottler".
				PropConstants.XmcObjectIds objId = PropConstants.XmcObjectIds.valueOf(Integer.valueOf(attrID.getValue()));
				
				if(objId == PropConstants.XmcObjectIds.SCHEDULER_T) {propTypeStr = "scheduler";}
				if(objId == PropConstants.XmcObjectIds.BANDWIDTH_T) {propTypeStr = "bandwidththrottler";}
				
				if(isStatusField(node)){
					propTypeStr = "status";
				}
			}

			// For example, a data element without a type attribute, or an object whose id matches
			// no case and has no status, ends here with null.
			if (propTypeStr.length() == 0) {return null;}
			
			if(propTypeStr.equalsIgnoreCase("text")||
				propTypeStr.equalsIgnoreCase("string")) {
				prop = new PropSimpleImpl.PropStringImpl(node, keeyXmlNode);
				// "text" and "string" share PropStringImpl and differ only in the PropType stored.
				prop.setType(
						propTypeStr.equalsIgnoreCase("string") ? 
								PropConstants.PropType.TYPE_STRING_T : PropConstants.PropType.TYPE_TEXT_T);
			}
			else if(propTypeStr.equalsIgnoreCase("bool"))
			{
				prop = new PropSimpleImpl.PropBoolImpl(node, keeyXmlNode);
			}
			else if(propTypeStr.equalsIgnoreCase("number"))
			{
				prop = new PropSimpleImpl.PropIntImpl(node, keeyXmlNode);
			}
			else if(propTypeStr.equalsIgnoreCase("ipaddr"))
			{
				prop = new PropSimpleImpl.PropIPImpl(node, keeyXmlNode);
			}
			else if(propTypeStr.equalsIgnoreCase("deffullpath") ||
					propTypeStr.equalsIgnoreCase("fullpath"))
			{
				prop = new PropSimpleImpl.PropPathImpl(node, keeyXmlNode);
			}
			else if(propTypeStr.equalsIgnoreCase("scheduler"))
			{
				prop = new PropSimpleImpl.PropSchedulerImpl(node, keeyXmlNode);
			}
			else if(propTypeStr.equalsIgnoreCase("bandwidththrottler"))
			{
				prop = new PropSimpleImpl.PropBandwidthImpl(node, keeyXmlNode);
			}
			else if(propTypeStr.equalsIgnoreCase("status")) {
				prop = new PropSimpleImpl.PropStatusImpl(node, keeyXmlNode);
			}else if(propTypeStr.equalsIgnoreCase("multientry"))
			{
				// For multientry the "val" attribute names the element type, e.g. val="ipaddr"
				// selects PropMultientryIP.
				Attr attrType = node.getAttributeNode("val");
				
				if (null == attrType) {
					throw new PropException.IllegalProperty("illegal property type");
				}
				
				propTypeStr = attrType.getValue();
				if(propTypeStr.equalsIgnoreCase("string")) {
					prop = new PropMutlientryImpl.PropMultientryString(node, keeyXmlNode);
				} else if(propTypeStr.equalsIgnoreCase("ipadrmask")) {
					prop = new PropMutlientryImpl.PropMultientryIPMask(node, keeyXmlNode);
				} else if(propTypeStr.equalsIgnoreCase("ipaddr")){
					prop = new PropMutlientryImpl.PropMultientryIP(node, keeyXmlNode);
				} else if(propTypeStr.equalsIgnoreCase("number")){
					prop = new PropMutlientryImpl.PropMultientryNumber(node, keeyXmlNode);
				} else if(propTypeStr.equalsIgnoreCase(String.valueOf(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T.getValue()))){
					prop = new PropSimpleImpl.PropStringImpl(node, keeyXmlNode);
				} else {
					throw new PropException.IllegalProperty("Unkown multientry PropertyType=" + propTypeStr);
				}
			} else {
				// Any other type name is taken as an enum when there is no container or the
				// container knows the type. Otherwise prop stays null and create returns null.
				if(container != null && container.isTypeExist(propTypeStr))
					prop = new PropSimpleImpl.PropEnumImpl(node, keeyXmlNode);
				else if(container == null){
					prop = new PropSimpleImpl.PropEnumImpl(node, keeyXmlNode);
				}
			}
			
			return prop;
		}
	}
}
