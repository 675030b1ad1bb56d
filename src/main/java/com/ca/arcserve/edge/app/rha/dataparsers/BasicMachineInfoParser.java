/*
 * Turns a machine-information XML document into a BasicMachineInfo holding a root record, a list
 * of network adapters with their addresses, and an error code. parse registers one handler per
 * dotted element path with an XmlParser and passes an empty BasicMachineInfo as the context
 * object. The root and adapter handlers write into that object. The adapter handler then passes
 * its new AdapterInfo as the context for its children, so the IP, subnet, gateway and DNS handlers
 * append to the adapter they sit under rather than to the machine.
 */
package com.ca.arcserve.edge.app.rha.dataparsers;

import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.IPv4Address;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.P2VRootInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;

import org.w3c.dom.Element;

public class BasicMachineInfoParser  {
	
    /**
     * Returns null both for null or empty input and for any exception raised while registering or
     * parsing, so a null result does not tell the caller which case happened; otherwise the object
     * is returned even when no registered element was found.
     */
    public BasicMachineInfo parse(String xml) {
    	try {
    		if(xml == null || xml.isEmpty()) {
    			return null;
    		}
    		BasicMachineInfo basicMachineInfo = new BasicMachineInfo();
    		XmlParser parser = new XmlParser();
    		parser.registerParser("p2v_basic_info.P2V_root", new P2vRootParser());
    		parser.registerParser("p2v_basic_info.P2V_root.P2V_adapter_nodes.P2V_adapter", new P2VAdapterParser());
    		parser.registerParser("p2v_basic_info.P2V_root.P2V_adapter_nodes.P2V_adapter.P2V_adapter_ip_nodes.P2V_adapter_ip", new P2VAdapterIpParser());
    		parser.registerParser("p2v_basic_info.P2V_root.P2V_adapter_nodes.P2V_adapter.P2V_adapter_subnet_nodes.P2V_adapter_subnet", new P2VAdapterSubnetParser());
    		parser.registerParser("p2v_basic_info.P2V_root.P2V_adapter_nodes.P2V_adapter.P2V_adapter_getway_nodes.P2V_adapter_getway", new P2VAdapterGatewayParser());
    		parser.registerParser("p2v_basic_info.P2V_root.P2V_adapter_nodes.P2V_adapter.P2V_adapter_dns_nodes.P2V_adapter_dns", new P2VAdapterDnsParser());
    		parser.registerParser("p2v_basic_info.P2V_root.error_code", new ErrorCodeParser());
    		
    		parser.parse(xml, basicMachineInfo);
    		return basicMachineInfo;
    	} catch (Exception ex) {
    		return null;
    	}
    	
    }
    
    private class P2vRootParser extends XmlParser.BaseElementParser {
    	
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		BasicMachineInfo basicMachineInfo = (BasicMachineInfo) context;
    		P2VRootInfo p2vRootInfo = new P2VRootInfo();
    		// CPU count falls back to 1 and both memory sizes to 1024 when their attributes are
    		// absent.
    		p2vRootInfo.setCpuNumber(getLongAttribute(element, "P2V_cpu_number", 1));
    		p2vRootInfo.setMemorySize(getLongAttribute(element, "P2V_memory_size", 1024));
    		p2vRootInfo.setTotalMemorySize(getLongAttribute(element, "P2V_total_memory_size", 1024));
    		// A missing os attribute falls back to Windows, so the flag is true only when the
    		// value is linux in any letter case, e.g. Linux or LINUX.
    		p2vRootInfo.setLinux(getStringAttribute(element, "os", "Windows").equalsIgnoreCase("linux"));
    		basicMachineInfo.setP2vRootInfo(p2vRootInfo);
    		// Children keep the machine as context, which the error-code handler relies on when it
    		// casts.
    		parseChildren(element, path, context);
    	}
    	
    }
    private class P2VAdapterParser extends XmlParser.BaseElementParser {
    	
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		BasicMachineInfo basicMachineInfo = (BasicMachineInfo) context;
    		AdapterInfo adapterInfo = new AdapterInfo();
    		adapterInfo.setAdapterId(getStringAttribute(element, "P2V_adapter_id", ""));
    		adapterInfo.setAdapterName(getStringAttribute(element, "P2V_adapter_name", ""));
    		// Both DHCP flags default to true when their attributes are absent.
    		adapterInfo.setDhcpEnabled(getBooleanAttribute(element, "P2V_adapter_use_dhcp", true));
    		adapterInfo.setDhcpEnabledForDns(getBooleanAttribute(element, "P2V_adapter_dns_use_dhcp", true));
    		adapterInfo.setMacAddress(getStringAttribute(element, "P2V_adapter_mac_address", ""));
    		IPv4Address ip;
    		// Primary then secondary WINS servers are appended in that order, each only when
    		// getIPAttribute yields an address, so the list gains zero, one or two entries.
    		ip = getIPAttribute(element, "P2V_adapter_wins_parimary", null);
    		if(ip != null) {
    			adapterInfo.getWinsServers().add(ip);
    		}
    		ip = getIPAttribute(element, "P2V_adapter_wins_secondary", null);
    		if(ip != null) {
    			adapterInfo.getWinsServers().add(ip);
    		}
    		// The adapter is added to the machine before its children are parsed and is passed as
    		// their context, so address entries land on this adapter.
    		basicMachineInfo.getNetworkAdapters().add(adapterInfo);
    		parseChildren(element, path, adapterInfo);
    	}
    	
    }
    private class P2VAdapterIpParser extends XmlParser.BaseElementParser {
    	
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		// Ignores the element and skips its children when it is not under an adapter; the
    		// subnet, gateway and DNS handlers below use the same guard.
    		if(!(context instanceof AdapterInfo)) {
    			return;
    		}
    		IPv4Address ip = getIPAttribute(element, "P2V_adapter_ip_value", null);
    		if(ip != null) {
    			((AdapterInfo)context).getIpAddresses().add(ip);
    		}
    		parseChildren(element, path, context);
    	}
    	
    }
    private class P2VAdapterSubnetParser extends XmlParser.BaseElementParser {
    	
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		if(!(context instanceof AdapterInfo)) {
    			return;
    		}
    		IPv4Address ip = getIPAttribute(element, "P2V_adapter_subnet_value", null);
    		// A value that yields no address is dropped without error, leaving the subnet list
    		// unchanged.
    		if(ip != null) {
    			((AdapterInfo)context).getSubnetMasks().add(ip);
    		}
    		parseChildren(element, path, context);
    	}
    	
    }
    private class P2VAdapterGatewayParser extends XmlParser.BaseElementParser {
    	
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		if(!(context instanceof AdapterInfo)) {
    			return;
    		}
    		IPv4Address ip = getIPAttribute(element, "P2V_adapter_getway_value", null);
    		if(ip != null) {
    			((AdapterInfo)context).getGateways().add(ip);
    		}
    		parseChildren(element, path, context);
    	}
    	
    }
    private class P2VAdapterDnsParser extends XmlParser.BaseElementParser {
    	
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		if(!(context instanceof AdapterInfo)) {
    			return;
    		}
    		IPv4Address ip = getIPAttribute(element, "P2V_adapter_dns_value", null);
    		if(ip != null) {
    			((AdapterInfo)context).getDnsServers().add(ip);
    		}
    		parseChildren(element, path, context);
    	}
    	
    }
    
    private class ErrorCodeParser extends XmlParser.BaseElementParser {
    	
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		BasicMachineInfo basicMachineInfo = (BasicMachineInfo) context;
    		// Falls back to 0 when the value attribute is absent; children of this element are not
    		// parsed.
    		basicMachineInfo.setGetBasicMachineInfoErrorCode(getIntAttribute(element, "value", 0));
    	}
    	
    }
}
