/*
 * A peer seen by a connector: a LAN host (name and IP address) or, with type 1, a hotspot
 * (HotSpot), which is found and joined by its connect id, the SSID.
 */
package com.alritra.framework.connect;

public class Device {

	public String name;
	public String address;
	public String connectID;
	// 0: a host reached by address; 1: a hotspot reached by connectID
	public int type = 0;

	public Device() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The id DeviceList.findDeviceForConnect matches: connectID for a hotspot, address otherwise.
	 */
	private String connectKey() {
		return type == 1 ? connectID : address;
	}

	/**
	 * Two devices are the same peer when they have the same type and connect key, so DeviceList
	 * keeps one entry for a host that announces itself again.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Device)) {
			return false;
		}
		Device other = (Device) o;
		String key = connectKey();
		return type == other.type && (key == null ? other.connectKey() == null : key.equals(other.connectKey()));
	}

	@Override
	public int hashCode() {
		String key = connectKey();
		return type * 31 + (key == null ? 0 : key.hashCode());
	}
}
