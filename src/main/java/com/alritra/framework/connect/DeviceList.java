/*
 * Keeps the list of known devices and looks one up by the id a connect request carries.
 */
package com.alritra.framework.connect;

import com.alritra.libs.log.Log;

import java.util.ArrayList;

public class DeviceList{

	ArrayList<Device> mDeviceList = new ArrayList<Device>();

    public void addDevice(Device device) {
        // The duplicate check uses Device.equals, so a device equal to one already listed is
        // ignored.
        if (!mDeviceList.contains(device)) {
            mDeviceList.add(device);
        }
    }

	public Device getDevice(int position) {
        return mDeviceList.get(position);
	}

	public void removeDevice(Device device) {
        mDeviceList.remove(device);
	}

	public void clearList() {

        Log.d("wifi", "Clering device list");
		mDeviceList.clear();
	}

    /**
     * Returns the first matching device in insertion order, or null when none matches.
     */
    public Device findDeviceForConnect(String addressId) {
        Log.d("wifi", "Trying to find device: "+addressId);
        for (Device d : this.mDeviceList) {
            String address = d.address;
            // devices of type 1 are matched by their connect id
            if (d.type == 1) {
                address = d.connectID;
            }
            if (address.equals(addressId)) {
                return d;
            }
        }
        return null;
    }
}
