/*
 * Checks whether the device has Bluetooth, turns the adapter on, and scans for nearby devices.
 * Every step is reported to the BTConnector passed in, through its fire callbacks. enableBluetooth
 * and startDiscovery each register a temporary broadcast receiver on BTConnector.context. They
 * unregister it once the adapter or the scan reaches a final state, or at once when the request
 * fails to start. Bonded devices are reported first, then discovered devices whose names start
 * with "TY_"; each reported address is appended to the devices vector, which close empties. Both
 * operations dereference the static BTConnector.adapter and BTConnector.context, so these must be
 * set before either is called.
 */
package com.alritra.framework.connect.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Set;
import java.util.Vector;

/**
 * 查找和连接蓝牙设备
 */
public class BTService {
    /**
     * Receives every device-found, search-end and init callback this class fires.
     */
    BTConnector btmanager;
    /**
     * Set and cleared only by startDiscovery and its receiver; close does not reset it.
     */
    boolean isSearching;

    public BTService(BTConnector btmanager) {
        this.btmanager = btmanager;
        devices = new Vector<String>();
    }

    public void close() {
        // Only the address list is cleared; a scan still running keeps its receiver registered and
        // isSearching unchanged.
        devices.clear();
    }

    /**
     * Addresses of reported devices in report order, with no duplicate check, so a bonded device
     * that also turns up in discovery with a "TY_" name is stored twice.
     */
    Vector<String> devices;

    /**
     * The first isBTSupport call computes the answer and caches it in these two statics; later
     * calls return the cached value without touching the adapter.
     */
    private static boolean hasJudgmentBT = false;

    private static boolean isBTSupport = false;

    /***
     * 查看系统是否支持蓝牙 原理为检测是否有BluetoothAdapter类及默认适配器
     */
    public static final boolean isBTSupport() {
        boolean result = false;
        if (hasJudgmentBT) {
            result = isBTSupport;
        } else {
            hasJudgmentBT = true;
            BluetoothAdapter adapter = getBTAdapter();
            isBTSupport = !(adapter == null);
            result = isBTSupport;
        }

        return result;
    }

    /**
     * Returns the default adapter, or null when the BluetoothAdapter class cannot be loaded or the
     * device has no Bluetooth; catching Throwable also covers errors raised while the class loads.
     */
    public static final BluetoothAdapter getBTAdapter() {
        BluetoothAdapter adapter = null;
        try {
            Class.forName("android.bluetooth.BluetoothAdapter");
            adapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return adapter;
    }

    /**
     * 打开蓝牙设备
     */
    public final void enableBluetooth() {

        Log.d("bt", "enableBluetooth...");

        // Assumes BTConnector.adapter is non-null, since getState below is called on it directly.
        final BluetoothAdapter adapter = BTConnector.adapter;

        if (adapter.getState() == BluetoothAdapter.STATE_ON) {
            // Already on: true is reported at once and no receiver is registered.
            btmanager.fireConnectorInited(adapter.getState() == BluetoothAdapter.STATE_ON);
        }else{
            // 注册广播，以获得打开蓝牙设备的回调结果。
            BroadcastReceiver receiver = new BroadcastReceiver(){

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    Log.i("bt", "enable bt receive broadcarst action=" + action + "; state=" + adapter.getState());

                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // Waits until the adapter settles on or off, then unregisters and reports
                        // whether it is on.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        // TURNING_ON, TURNING_OFF and a missing extra (read as ERROR) fall
                        // through, so the receiver stays registered until a final state arrives.
                        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                            BTConnector.context.unregisterReceiver(this);
                            btmanager.fireConnectorInited(state == BluetoothAdapter.STATE_ON);
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            BTConnector.context.registerReceiver(receiver, filter);

            // 尝试打开蓝牙设备
            if (!adapter.enable()) {
                // enable returned false, so no state broadcast is expected: the receiver is
                // removed here and failure is reported synchronously.
                BTConnector.context.unregisterReceiver(receiver);
                btmanager.fireConnectorInited(false);
            }
        }

    }

    /**
     * 搜索蓝牙设备（先列出已配对的设备）
     */
    public void startDiscovery() {
        Log.d("bt", "startDiscovery.isSearching=" + isSearching);

        // Guards against stacked receivers: isSearching is cleared when
        // ACTION_DISCOVERY_FINISHED arrives or when discovery fails to start.
        if (isSearching) {
            return;
        }

        isSearching = true;
        // Any scan already running on the adapter is stopped before this one begins.
        cancelDiscovery();

        // 检查已经配对的设备
        Set<BluetoothDevice> devices = BTConnector.adapter.getBondedDevices();
        // Bonded devices are reported synchronously, before the receiver exists, and skip the
        // "TY_" name filter.
        for (BluetoothDevice device : devices) {
            onDeviceFound(device, false);
        }

        BroadcastReceiver receiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.i("bt", "receive: " + intent.getClass().getName() + "  " + action);
                if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                    // 拿到蓝牙设备连接对象
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.i("bt", "find device: " + device.getName() + " state: " + device.getBondState() + " addr=" + device.getAddress());

                    // Discovered devices pass needCheck true, so they must also have a "TY_" name.
                    onDeviceFound(device, true);
                }else if(action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)){
                    // search end
                    btmanager.fireSearchEnd();
                    // Unregistering here removes both filters at once, since the same receiver was
                    // registered for each.
                    BTConnector.context.unregisterReceiver(this);
                    isSearching = false;
                }

            }

        };

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        BTConnector.context.registerReceiver(receiver, filter);

        // 注册蓝牙广播搜索结束消息
        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The same receiver object is registered a second time with another filter, so one
        // receiver handles both actions.
        BTConnector.context.registerReceiver(receiver, filter2);

        if (!BTConnector.adapter.startDiscovery()) {
            // Discovery failed to start: the receiver is dropped and search end is reported
            // immediately, so listeners see the same end event as after a normal scan.
            BTConnector.context.unregisterReceiver(receiver);
            isSearching = false;
            btmanager.fireSearchEnd();
        }

    }

    /**
     * Reports a device unless its name is null or empty; with needCheck true the name must also
     * start with "TY_". For example, a discovered "TY_01" is reported, a discovered "Speaker" is
     * dropped, but a bonded "Speaker" is kept. The computed type only reaches the log, and the
     * reported name comes from BTConnector.getDeviceName rather than getName.
     */
    private void onDeviceFound(BluetoothDevice device, boolean needCheck) {
        int type = 1;
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            // 已经配对的设备
            type = 0;
        }
        String name = device.getName();
        Log.d("bt", "checkForNewDevice type=" + type + "; name=" + name);
        if(name == null || name.isEmpty())return;
        if (needCheck) {
            if (name == null || !name.startsWith("TY_")) {
                return;
            }
        }

        name = BTConnector.getDeviceName(device);
        devices.add(device.getAddress());
        btmanager.fireDeviceFound(name, device.getAddress());

    }

    /**
     * 关闭搜索蓝牙
     */
    public final void cancelDiscovery() {
        // Does nothing when the adapter is missing or disabled, or when no discovery is running.
        BluetoothAdapter adapter = BTConnector.adapter;
        if (adapter != null && adapter.isEnabled()) {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        }
    }

}
