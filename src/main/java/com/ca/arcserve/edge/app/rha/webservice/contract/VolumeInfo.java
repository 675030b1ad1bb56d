/*
 * Describes one volume of a host. It holds identifying text (name, type, mount point, guid, DOS
 * device name, label), flags for system, boot, dynamic, supported and LVM, total and free sizes,
 * file system type, cluster size and OS type. The fields use snake_case names and the accessors
 * keep them, as in getMount_to and isIs_system. Renaming a field or accessor therefore changes the
 * bean property name seen by anything that binds this class.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;
import java.math.BigInteger;

public class VolumeInfo {

	/**
	 * Public and starts empty. It is separate from the single mount_to string, and nothing in this
	 * class keeps the two in step.
	 */
	public List<String> mountToPoints = new ArrayList<String>();

	private String name;
	private String type;
	private String mount_to;
	private String guid;
	private String dos_device_name;
	private boolean is_system;
	private boolean is_boot;
	private boolean is_dynamic;
	private String label;
	/**
	 * BigInteger holds sizes beyond the long range. Both sizes are null until set, so callers must
	 * check for null before comparing them or doing arithmetic.
	 */
	private BigInteger total_size;
	private BigInteger free_size;
	private ScenarioConstants.FileSystemType fs_type;
	private boolean supported;
	/**
	 * A primitive int that reads 0 when unset, so a 0 cannot be told apart from a missing value.
	 */
	private int cluster_size;
	private ScenarioConstants.OSType osType;
	private boolean lvm;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getMount_to() { return mount_to; }
	public void setMount_to(String mount_to) { this.mount_to = mount_to; }
	public String getGuid() { return guid; }
	public void setGuid(String guid) { this.guid = guid; }
	public String getDos_device_name() { return dos_device_name; }
	public void setDos_device_name(String dos_device_name) { this.dos_device_name = dos_device_name; }
	public boolean isIs_system() { return is_system; }
	public void setIs_system(boolean is_system) { this.is_system = is_system; }
	public boolean isIs_boot() { return is_boot; }
	public void setIs_boot(boolean is_boot) { this.is_boot = is_boot; }
	public boolean isIs_dynamic() { return is_dynamic; }
	public void setIs_dynamic(boolean is_dynamic) { this.is_dynamic = is_dynamic; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public BigInteger getTotal_size() { return total_size; }
	public void setTotal_size(BigInteger total_size) { this.total_size = total_size; }
	public BigInteger getFree_size() { return free_size; }
	public void setFree_size(BigInteger free_size) { this.free_size = free_size; }
	public ScenarioConstants.FileSystemType getFs_type() { return fs_type; }
	public void setFs_type(ScenarioConstants.FileSystemType fs_type) { this.fs_type = fs_type; }
	public boolean isSupported() { return supported; }
	public void setSupported(boolean supported) { this.supported = supported; }
	public int getCluster_size() { return cluster_size; }
	public void setCluster_size(int cluster_size) { this.cluster_size = cluster_size; }
	public ScenarioConstants.OSType getOsType() { return osType; }
	public void setOsType(ScenarioConstants.OSType osType) { this.osType = osType; }
	public boolean isLvm() { return lvm; }
	public void setLvm(boolean lvm) { this.lvm = lvm; }
}
