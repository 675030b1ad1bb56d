/*
 * Wraps XML property elements as typed values, one nested class per property kind, each extending
 * Properties.Prop with the matching contract type. A constructor sets the type code and then, in
 * every class except the enum wrapper, parses the element through initNodeValue only when
 * keepXmlNode is false. The setValue overloads that take a String only update the in-memory
 * fields. The overloads that take a contract object write back: most pass text to setNodeValue,
 * the status wrapper edits an attribute, and the scheduler and bandwidth wrappers rebuild child
 * elements through getContainer(). clone turns each wrapper into a new contract object carrying
 * its id, type and value.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.common.DataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.BandwidthInterval;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.TimeEntry;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropIP;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropInt;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropPath;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropSimpleImpl {
	
	/**
	 * Boolean property read from the element's text, which must be exactly "True" or "False";
	 * value stays false until a read succeeds.
	 */
	public static class PropBoolImpl extends Properties.Prop<PropBool>{
		private static final long serialVersionUID = 6108413550179443980L;
		boolean value = false;
		
		public PropBoolImpl(Element node,boolean keepXmlNode){
			super(node,keepXmlNode);
			type = PropConstants.PropType.TYPE_BOOLEAN_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}
		
		@Override
		protected boolean initNodeValue(Element node) {
			// valueStr is cleared first, so a failed read leaves an empty string rather than text
			// from an earlier parse.
			valueStr = "";
			BaseImpl.StringHolder strHolder = new BaseImpl.StringHolder();
			if(!this.getNodeValue(node, strHolder)){
				return false;
			}
			valueStr = strHolder.value;
			// Matching is case-sensitive: text "true" returns false, value keeps its previous
			// state and valueStr holds the raw text.
			if(valueStr.equals("True")){
				value = true;
			}else if(valueStr.equals("False")){
				value = false;
			}else
				return false;
			return true;
		}

		public void setValue(boolean value) {
			this.value = value;
		}
		
		public boolean getValue(){
			return value;
		}
		
		@Override
		public String toString(){
			return value?"True":"False";
		}

		@Override
		public boolean setValue(PropBool propBool) {
			// Only the canonical "True"/"False" text goes to setNodeValue; the local value field
			// is left as it was.
			return setNodeValue(propBool.getValue()?"True":"False");
		}
		
		@Override
		public boolean setValue(String valueStr){
			// Lowercasing with a fixed locale lets "ON", "On" or "on" all give value true and
			// valueStr "True". Any other text returns false and changes neither field.
			String value_low_case = valueStr.toLowerCase(Locale.ENGLISH);
			if(value_low_case.equals("false") || value_low_case.equals("off")){
				value = false;
				this.valueStr = toString();
				return true;
			}
			if(value_low_case.equals("true") || value_low_case.equals("on")){
				value = true;
				this.valueStr = toString();
				return true;
			}
			return false;
		}

		@Override
		public String getValueStr() {
			return valueStr;
		}

		@Override
		public PropBool clone() {
			PropBool prop = new PropBool();
			prop.setId(getId());
			prop.setType(getType());
			prop.setValue(getValue());
			prop.setValue(valueStr);
			return prop;
		}
	}
	
	/**
	 * Enum property; unlike the other wrappers its constructor parses the node even when
	 * keepXmlNode is true.
	 */
	public static class PropEnumImpl extends Properties.Prop<PropEnum>{
		private static final long serialVersionUID = 3698170882360497004L;
		String enumName = "";

		public PropEnumImpl(Element node, boolean keepXmlNode) {
			super(node, keepXmlNode);
			type = PropConstants.PropType.TYPE_ENUM_T;
			initNodeValue(node);
		}
		
		@Override
		protected boolean initNodeValue(Element node){
			// Without a "type" attribute nothing is read, enumName and valueStr keep their values
			// and false is returned.
			Attr type_attr = node.getAttributeNode("type");
			if(type_attr != null){
				this.enumName = type_attr.getValue();
				BaseImpl.StringHolder strHolder = new BaseImpl.StringHolder();
				// The result of getNodeValue is ignored, so valueStr takes whatever the holder
				// contains even after a failed read.
				this.getNodeValue(node, strHolder);
				valueStr = strHolder.value;
				return true;
			}
			return false;
		}
		public String getEnumName() {
			return enumName;
		}
		public void setEnumName(String name) {
			this.enumName = name;
		}

		public String getValue() {
			return valueStr;
		}

		@Override
		public boolean setValue(String valueStr) {
			this.valueStr = valueStr;
			return true;
		}

		@Override
		public boolean setValue(PropEnum propEnum) {
			return setNodeValue(propEnum.getValue());
		}

		@Override
		public String getValueStr() {
			return valueStr;
		}

		@Override
		public PropEnum clone() {
			PropEnum prop = new PropEnum();
			prop.setValue(valueStr);
			prop.setId(getId());
			prop.setEnumName(getEnumName());
			prop.setType(getType());
			return prop;
		}

	}
	
	/**
	 * Integer property held as a BigInteger, so node text of any length parses without overflow.
	 */
	public static class PropIntImpl extends Properties.Prop<PropInt>{
		private static final long serialVersionUID = 1831658177834255590L;
		BigInteger value = new BigInteger("0");

		public PropIntImpl(Element node, boolean keepXmlNode) {
			super(node, keepXmlNode);
			type = PropConstants.PropType.TYPE_INTEGER_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}

		@Override
		protected boolean initNodeValue(Element node) {
			BaseImpl.StringHolder strHolder = new BaseImpl.StringHolder();
			if(!getNodeValue(node, strHolder))
				return false;
			try{
				// valueStr is assigned before parsing, so text "12a" leaves valueStr as "12a",
				// keeps the old number in value and returns false.
				valueStr = strHolder.value;
				value = new BigInteger(strHolder.value);
			}catch(Exception ex){
				return false;
			}
			return true;
		}

		@Override
		public boolean setValue(PropInt propInt) {
			return setNodeValue(propInt.getValue().toString());
		}
		
		public void setValue(BigInteger value){
			this.value = value;
		}
		
		public BigInteger getValue(){
			return value;
		}
		
		@Override
		public String toString(){
			// String.valueOf yields "null" if value was set to null through setValue(BigInteger).
			return String.valueOf(value);
		}
		@Override
		public PropInt clone() {
			PropInt prop = new PropInt();
			prop.setId(getId());
			prop.setType(getType());
			prop.setValue(getValue());
			return prop;
		}

		@Override
		public boolean setValue(String valuestr) {
			// Same order as initNodeValue: the text is stored even when BigInteger rejects it and
			// false is returned.
			valueStr = valuestr;
			try{
				value = new BigInteger(valuestr);
			}catch(Exception ex){
				return false;
			}
			return true;
		}

	}
	
	/**
	 * IP property kept only as text; every text path checks it with PropIP.isValidIPString.
	 */
	public static class PropIPImpl extends Properties.Prop<PropIP>{
		private static final long serialVersionUID = -4390054124948201733L;

		public PropIPImpl(Element node, boolean keepXmlNode) {
			super(node, keepXmlNode);
			type = PropConstants.PropType.TYPE_IP_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}

		@Override
		protected boolean initNodeValue(Element node) {
			BaseImpl.StringHolder strHolder = new BaseImpl.StringHolder();
			if(!getNodeValue(node,strHolder))
				return false;
			// Invalid text leaves valueStr unchanged and returns false.
			if(!PropIP.isValidIPString(strHolder.value))
				return false;
			this.valueStr = strHolder.value;
			return true;
		}

		@Override
		public boolean setValue(String valueStr) {
			if(!PropIP.isValidIPString(valueStr))
				return false;
			this.valueStr = valueStr;
			return true;
		}

		@Override
		public boolean setValue(PropIP propIp) throws PropException.IllegalProperty {
			if(!PropIP.isValidIPString(propIp.getValue()))
				throw new PropException.IllegalProperty("illegal Property propIP");
			return setNodeValue(propIp.getValue());
		}
		
		/**
		 * The numeric form is converted with PropIP.IPToStr and stored without the validity check
		 * the other setters apply.
		 */
		public void setValue(Long ip){
			this.valueStr = PropIP.IPToStr(ip);		
		}
		
		@Override
		public String toString(){
			return valueStr;
		}

		public String getValue() {
			return valueStr;
		}

		@Override
		public PropIP clone() {
			PropIP prop = new PropIP();
			prop.setId(getId());
			prop.setType(getType());
			prop.setValue(this.valueStr);
			return prop;
		}

	}

	/**
	 * Boolean read from the element's "status" attribute instead of its text, using the same
	 * PropBool contract as PropBoolImpl. The no-argument constructor sets neither the node nor the
	 * type.
	 */
	public static class PropStatusImpl extends Properties.Prop<PropBool>{
		private static final long serialVersionUID = 7565153926332591194L;
		boolean value = false;
		
		public PropStatusImpl(){
			
		}
		
		public PropStatusImpl(Element node, boolean keepXmlNode) {
			super(node, keepXmlNode);
			type = PropConstants.PropType.TYPE_BOOLEAN_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}
		
		@Override
		public boolean setValue(String valueStr) {
			// Null or empty input counts as false and stores the canonical "False".
			if(null==valueStr||valueStr.isEmpty()){
				value=false;
				this.valueStr="False";
				return true;
			}
			// Unlike PropBoolImpl, the caller's spelling is kept: "ON" gives value true and
			// valueStr "ON".
			String valueLowCase=valueStr.toLowerCase();
			if(valueLowCase.equals("false") || valueLowCase.equals("off")){
				this.valueStr = valueStr;
				value = false;
				return true;
			}
			if(valueLowCase.equals("true") || valueLowCase.equals("on")){
				this.valueStr = valueStr;
				value = true;
				return true;
			}
			return false;
		}


		@Override
		protected boolean initNodeValue(Element node) {
			if(null==node)
				return false;
			Attr statusAttr=node.getAttributeNode("status");
			if(null==statusAttr){
				return false;
			}
			valueStr=statusAttr.getValue();
			// The result of setValue is ignored, so unrecognised text is kept in valueStr while
			// value stays as before.
			setValue(valueStr);
			return null!=valueStr;
		}


		public String getValue() {
			return valueStr;
		}

		@Override
		public PropBool clone() {
			PropBool prop = new PropBool();
			prop.setId(getId());
			prop.setType(getType());
			prop.setValue(this.valueStr);
			return prop;
		}

		@Override
		public boolean setValue(PropBool prop) throws PropException.IllegalProperty {
			// Writes straight to the kept node's status attribute. It returns false when no node
			// was kept or the attribute is absent, and leaves the in-memory value unchanged.
			if(null==xmlNode)
				return false;
			Attr attr=xmlNode.getAttributeNode("status");
			if(null==attr){
				return false;
			}
			attr.setNodeValue(prop.getValue()? "True":"False");
			return true;
		}
	}

	
	/**
	 * Scheduler property built from two sub-elements found by XPath: a WeekDays title of per-day
	 * time entries and an ExcludeDates list of dates.
	 */
	public static class PropSchedulerImpl extends Properties.Prop<PropScheduler>{
		private static final long serialVersionUID = 1L;
		private final static String XML_WEEK_DAYS = ".//title[@label='WeekDays']";
		private final static String XML_EXCLUDE_DATES = ".//data[@label='ExcludeDates']";
		private List<TimeEntry> weekDays = new ArrayList<TimeEntry>();
		private List<String> excludeVals = new ArrayList<String>();
		
		public PropSchedulerImpl(Element node, boolean keepXmlNode) {
			super(node, keepXmlNode);
			type = PropConstants.PropType.TYPE_SCHEDULER_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}

		@Override
		protected boolean initNodeValue(Element parentNode) {
			// Each element child of WeekDays becomes a TimeEntry. DOM getAttribute returns an
			// empty string, not null, for an absent attribute, so a child without label or val is
			// still added with empty text.
			Node node = DataResolver.getNode(parentNode, XML_WEEK_DAYS);	
			// The null test in the loop condition means a missing section adds no entries. The
			// lists are appended to and never cleared, so parsing twice duplicates them.
			for(int index = 0; null != node && index < node.getChildNodes().getLength(); index++){
				Node childNode =  node.getChildNodes().item(index);
				if(childNode.getNodeType() == Node.ELEMENT_NODE){
					String label = ((Element)childNode).getAttribute("label");
					if(null != label){
						String val = ((Element)childNode).getAttribute("val");
						if(null != val && null != label){
							TimeEntry entry =new TimeEntry(label, val);
							weekDays.add(entry);
						}
					}
				}
			}
			
			node = DataResolver.getNode(parentNode, XML_EXCLUDE_DATES);
			for(int index = 0; null != node && index < node.getChildNodes().getLength(); index++){
				Node childNode =  node.getChildNodes().item(index);
				if(childNode.getNodeType() == Node.ELEMENT_NODE){
					String val = ((Element)childNode).getAttribute("val");
					if(null != val)
						excludeVals.add(val);
				}
			}
			return true;
		}

		@Override
		public String getValueStr() {
			return valueStr;
		}

		@Override
		public PropScheduler clone() {
			PropScheduler prop = new PropScheduler();
			prop.setId(getId());
			prop.setType(getType());
			prop.setValue(this.valueStr);
			prop.setExcludeDays(this.excludeVals);
			prop.setTimeEntry(weekDays);
			return prop;
		}

		@Override
		public boolean setValue(String valueStr) {
			this.valueStr = valueStr;
			return true;
		}
		
		public String getValue() {
			return valueStr;
		}

		@Override
		public boolean setValue(PropScheduler prop) {
			// The WeekDays children are removed from last to first so that the live NodeList,
			// which shrinks with each removal, keeps valid indexes.
			Node node = DataResolver.getNode(xmlNode, XML_WEEK_DAYS);
			if(null != node){
				for(int index = node.getChildNodes().getLength() - 1; index >= 0; index--){
					node.removeChild(node.getChildNodes().item(index));
				}
				
				Attr attrStatus = xmlNode.getAttributeNode("status");
				if(null != attrStatus){
					// The property's status attribute becomes "True" when the new schedule has at
					// least one time entry and "False" otherwise.
					attrStatus.setNodeValue(!prop.getTimeEntries().isEmpty()? "True":"False");
				}
				
				List<TimeEntry> entries = prop.getTimeEntries();
				for(TimeEntry entry : entries){
					// The section was just emptied, so this lookup only finds a data element added
					// earlier in this loop for the same day. Two entries for one day therefore
					// leave a single element holding the second val.
					String xpath = String.format(".//data[@label='%s']", entry.getDay());
					Node childNode = DataResolver.getNode(node, xpath);
					if(null != childNode){
						((Element)childNode).setAttribute("val", entry.getVal());
					} else {
						// A new day entry carries label = day, type = Text and val.
						Element childElement = getContainer().createXmlNode("data");
						if (null != childElement) {
							Attr attr = getContainer().createXmlAttribute("label", entry.getDay());
							childElement.setAttributeNode(attr);
							Attr typeAtrr = getContainer().createXmlAttribute("type", "Text");
							childElement.setAttributeNode(typeAtrr);
							attr = getContainer().createXmlAttribute("val", entry.getVal());
							childElement.setAttributeNode(attr);
							
							node.appendChild(childElement);
						}
					}
				}
			}
			
			// Excluded dates are rebuilt on their own, each as data with label ExcludeDate and
			// type Date. A missing section is skipped and true is still returned, and weekDays and
			// excludeVals are not updated.
			node = DataResolver.getNode(xmlNode, XML_EXCLUDE_DATES);
			if(null != node){
				for(int index = node.getChildNodes().getLength() - 1; index >= 0; index--){
					node.removeChild(node.getChildNodes().item(index));
				}
				
				List<String> excludeDates = prop.getExcludeDays();
				for(String val : excludeDates){
					Element childElement = getContainer().createXmlNode("data");
					if (null != childElement) {
						Attr attr = getContainer().createXmlAttribute("label", "ExcludeDate");
						childElement.setAttributeNode(attr);						
						attr = getContainer().createXmlAttribute("val", val);
						childElement.setAttributeNode(attr);
						attr = getContainer().createXmlAttribute("type", "Date");
						childElement.setAttributeNode(attr);
						node.appendChild(childElement);
					}
				}
			}			
			return true;
		}
		
	}
	
	/**
	 * Plain string property with no validation.
	 */
	public static class PropStringImpl extends Properties.Prop<PropString>{
		private static final long serialVersionUID = 7488626734253357263L;

		public PropStringImpl(Element node, boolean keepXmlNode) {
			super(node, keepXmlNode);
			type = PropConstants.PropType.TYPE_STRING_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}

		public String getValue() {
			return valueStr;
		}

		@Override
		public boolean setValue(String value) {
			this.valueStr = value; 
			return true;
		}

		@Override
		protected boolean initNodeValue(Element node) {
			if(null == node)
				return false;
			BaseImpl.StringHolder strHolder = new BaseImpl.StringHolder();
			boolean result = getNodeValue(node, strHolder);
			// valueStr takes the holder's value even when getNodeValue reports failure; the result
			// is passed back to the caller.
			valueStr = strHolder.value;
			return result;
		}

		@Override
		public boolean setValue(PropString propString) {
			return setNodeValue(propString.getValue());
		}

		@Override
		public String getValueStr() {
			return valueStr;
		}

		@Override
		public PropString clone() {
			PropString prop = new PropString();
			prop.setId(this.id);
			prop.setType(this.type);
			prop.setValue(this.valueStr);
			return prop;
		}
	}

	/**
	 * Directory-path property. Both setters normalise through PropPath.standardDirPath, but
	 * initNodeValue stores the node text as it is.
	 */
	public static class PropPathImpl extends Properties.Prop<PropPath> {
		private static final long serialVersionUID = 6388193880516925175L;

		public PropPathImpl(Element node, boolean keepXmlNode) {
			super(node,keepXmlNode);
			type = PropConstants.PropType.TYPE_PATH_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}
		
		@Override
		public boolean setValue(String value) {
			this.valueStr = PropPath.standardDirPath(value);
			return true;
		}

		@Override
		public PropPath clone() {
			PropPath prop = new PropPath();
			prop.setId(this.id);
			prop.setType(this.type);
			prop.setValue(this.valueStr);
			return prop;
		}

		public String getValue() {
			return valueStr;
		}

		@Override
		protected boolean initNodeValue(Element node) {
			if(null == node)
				return false;
			BaseImpl.StringHolder strHolder = new BaseImpl.StringHolder();
			boolean result = getNodeValue(node, strHolder);
			valueStr = strHolder.value;
			return result;
		}

		@Override
		public boolean setValue(PropPath prop) {
			return setNodeValue(PropPath.standardDirPath(prop.getValue()));
		}

	}

	/**
	 * Bandwidth schedule: the element's children are week-day elements labelled with a day index,
	 * each holding data children whose label is a start hour and whose val is a bandwidth.
	 */
	public static class PropBandwidthImpl extends Properties.Prop<PropBandwidth>{
		private static final long serialVersionUID = 351202296302039809L;
		private List<BandwidthInterval> intervals = new ArrayList<BandwidthInterval>();

		public PropBandwidthImpl(Element node, boolean keepXmlNode) {
			super(node, keepXmlNode);
			type = PropConstants.PropType.TYPE_BANDWIDTH_THROTTLER_T;
			if(!keepXmlNode)
				initNodeValue(node);
		}

		@Override
		protected boolean initNodeValue(Element parentNode){
			if(null == parentNode)
				return false;
			
			NodeList nodeList = parentNode.getChildNodes();
			if(null == nodeList)
				return false;
			
			for(int index = 0; index < nodeList.getLength(); index++){
				Node node = nodeList.item(index);
				if(node.getNodeType() == Node.ELEMENT_NODE){
					Element element = (Element)node;
					String strWeekIndex = element.getAttribute("label");
					// Integer.valueOf throws NumberFormatException on a non-numeric label or val.
					// It is not caught here, so it escapes from the constructor.
					int weekIndex = Integer.valueOf(strWeekIndex);
					int preBandWidth = 0;
					BandwidthInterval preInterval = null;
	
					for(int cIndex = 0; cIndex < element.getChildNodes().getLength(); cIndex++){
						Node childNode = node.getChildNodes().item(cIndex);
						if(childNode.getNodeType() == Node.ELEMENT_NODE){
							Element childElement = (Element)childNode;
							String strStartTime = childElement.getAttribute("label");
							
							Integer bandWidth = Integer.valueOf(childElement.getAttribute("val"));
							Integer startTime = Integer.valueOf(strStartTime);
							// Each data child first becomes a one-hour interval from its start
							// time to start + 1.
							BandwidthInterval interval = new BandwidthInterval(weekIndex, startTime, startTime + 1,bandWidth);
							// The previous interval is stretched to this start time only when the
							// bandwidth changes from a nonzero value. With hour 8 at 100 and hour
							// 12 at 50, the interval from 8 ends at 12. With hour 8 at 100 and
							// hour 12 at 100, the interval from 8 still ends at 9.
							if(preBandWidth != 0 && preBandWidth != bandWidth && null != preInterval)
								preInterval.setEndTime(startTime);
							this.intervals.add(interval);
							preInterval = interval;
							preBandWidth = bandWidth;
						}
					}
				}
			}
			return true;
		}

		@Override
		public String getValueStr() {
			return valueStr;
		}

		@Override
		public PropBandwidth clone() {
			PropBandwidth prop = new PropBandwidth();
			prop.setId(this.getId());
			prop.setType(this.getType());
			prop.setValue(this.valueStr);
			prop.setIntervals(this.intervals);
			return prop;
		}

		@Override
		public boolean setValue(PropBandwidth prop) {
			// All children of the property element are removed, last to first, before seven titles
			// labelled 0 to 6 are rebuilt.
			for(int index = xmlNode.getChildNodes().getLength() - 1; index >= 0; index--){
				xmlNode.removeChild(xmlNode.getChildNodes().item(index));
			}
			
			for(int index = 0; index < 7; index++){
				Element titleNode = getContainer().createXmlNode("title");
				Attr labelAttr = getContainer().createXmlAttribute("label", String.valueOf(index));
				titleNode.setAttributeNode(labelAttr);
				// The full interval list is scanned once per day. Intervals whose weekDay is
				// outside 0 to 6 are dropped.
				for(BandwidthInterval interval : prop.getIntervals()){
					if(interval.getWeekDay() == index){
						Element intervalNode = getContainer().createXmlNode("data");
						// Only the start time and bandwidth are written, not the end time. On a
						// later read the end is derived again from the following entry as in
						// initNodeValue.
						labelAttr = getContainer().createXmlAttribute("label", String.valueOf(interval.getStartTime()));
						intervalNode.setAttributeNode(labelAttr);
						Attr valAttr = getContainer().createXmlAttribute("val", String.valueOf(interval.getBandWidth()));
						intervalNode.setAttributeNode(valAttr);
						Attr typeAttr = getContainer().createXmlAttribute("type", "Number");
						intervalNode.setAttributeNode(typeAttr);
						titleNode.appendChild(intervalNode);
					}
				}
				this.xmlNode.appendChild(titleNode);
			}
			return true;
		}
		

	}
	

}
