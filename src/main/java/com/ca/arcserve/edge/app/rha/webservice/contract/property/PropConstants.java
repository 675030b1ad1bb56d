package com.ca.arcserve.edge.app.rha.webservice.contract.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropIP;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropInt;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropPath;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;

public class PropConstants {

	/**
	 * Each type carries the "type" text of the property XML. The multientry element types carry
	 * the text written into the "val" of a multientry node.
	 */
	public enum PropType {
		TYPE_STRING_T("String"), TYPE_TEXT_T("Text"), TYPE_BOOLEAN_T("Bool"), TYPE_ENUM_T("Enum"),
		TYPE_INTEGER_T("Number"), TYPE_IP_T("IPAddr"), TYPE_SCHEDULER_T("Scheduler"), TYPE_PATH_T("FullPath"),
		TYPE_BANDWIDTH_THROTTLER_T("BandwidthThrottler"), TYPE_MULTIENTRY_T("MultiEntry"),
		TYPE_MULTIENTRY_STRING_T("String"), TYPE_MULTIENTRY_IPMASK_T("IPAdrMask"), TYPE_MULTIENTRY_IP_T("IPAddr"),
		TYPE_MULTIENTRY_NUMBER_T("Number");

		private final String text;

		PropType(String text) {
			this.text = text;
		}

		public static String TypeToString(PropType type) {
			return type == null ? "" : type.text;
		}

		/**
		 * A new contract property for a type text, ignoring case. The first type with that text
		 * wins, so "String" gives a simple string. Any other text names an enum.
		 */
		public static AbstractProp StringTypeToProp(String typeStr) {
			PropType type = TYPE_ENUM_T;
			for (PropType t : values()) {
				if (t.text.equalsIgnoreCase(typeStr)) {
					type = t;
					break;
				}
			}
			if ("deffullpath".equalsIgnoreCase(typeStr)) {
				type = TYPE_PATH_T;
			}
			AbstractProp prop;
			switch (type) {
			case TYPE_STRING_T:
			case TYPE_TEXT_T:
				prop = new PropString();
				break;
			case TYPE_BOOLEAN_T:
				prop = new PropBool();
				break;
			case TYPE_INTEGER_T:
				prop = new PropInt();
				break;
			case TYPE_IP_T:
				prop = new PropIP();
				break;
			case TYPE_PATH_T:
				prop = new PropPath();
				break;
			case TYPE_SCHEDULER_T:
				prop = new PropScheduler();
				break;
			case TYPE_BANDWIDTH_THROTTLER_T:
				prop = new PropBandwidth();
				break;
			case TYPE_MULTIENTRY_T:
				prop = new PropMultientryEx<String>();
				break;
			default:
				PropEnum propEnum = new PropEnum();
				propEnum.setEnumName(typeStr);
				prop = propEnum;
			}
			prop.setType(type);
			return prop;
		}
	}

	/**
	 * Object ids of the property XML ("object@id"). MONITOR_SERVICE_LIST_T is also the "val" of
	 * the multientry node that lists monitored services.
	 */
	public enum XmcObjectIds {
		SCENARIO_T(1), SCHEDULER_T(100), BANDWIDTH_T(101), HOST_T(200), REG_KEYS_LIST(300), ROOT_DIR_T(400),
		HYPER_V_VIRTUAL_NETWORK_MAPPING_T(600), EXTERNAL_T(700), P2V_basic_machine_info(701),
		MONITOR_SERVICE_LIST_T(4450);

		private final int value;

		XmcObjectIds(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Null for a number that names no object.
		 */
		public static XmcObjectIds valueOf(int value) {
			for (XmcObjectIds id : values()) {
				if (id.value == value) {
					return id;
				}
			}
			return null;
		}
	}
}
