/*
 * Default listener that forwards each connector event unchanged to the matching native
 * FrameworkHelper method. Booleans that the native side takes as int are turned into 1 or 0.
 */
package com.alritra.framework.connect;

import android.util.Log;

import com.alritra.main.FrameworkHelper;

public class ConnectorListenerImpl implements ConnectorListener{
    public ConnectorListenerImpl() {
    }

    @Override
    public void onDeviceFound(String name, String address) {
        FrameworkHelper.nativeConnectorServerFound(name, address);
    }

    @Override
    public void onDeviceDisconnect(String name, String address) {
        FrameworkHelper.nativeConnectorDeviceDisconnect(name, address);
    }

    @Override
    public void onDeviceDiscoveryEnd() {
        FrameworkHelper.nativeConnectorDeviceSearchEnd();
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        FrameworkHelper.nativeConnectorError(errorCode, errorDesc);
    }

    @Override
    public void onMessageReceived(String name, String address, String message, boolean isCreator) {

        // true becomes 1 and false becomes 0, matching the native int parameter.
        int isServerInt = isCreator ? 1 : 0;
        Log.d("bt", "onMessageReceived.msg = " + message + ", isServerInt=" + isServerInt);
        FrameworkHelper.nativeConnectorMessageReceived(name, address, message, isServerInt);
    }

    @Override
    public void onConnectorInited(Boolean isOpen) {
        // isOpen is a boxed Boolean, so a null value would throw NullPointerException when it is
        // unboxed here.
        FrameworkHelper.nativeConnectorDeviceOpened(isOpen ? 1 : 0);
    }

    @Override
    public void onDeviceConnect(String name, String address, boolean isConnected, boolean isCreator) {
        // isConnected stays a boolean, while isCreator is passed as 1 or 0.
        FrameworkHelper.nativeConnectorDeviceConnect(name, address, isConnected, isCreator ? 1 : 0);
    }
}
