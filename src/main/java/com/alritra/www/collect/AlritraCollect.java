/*
 * Collects device and app metrics for this process and renders them as one JSON string. A single
 * shared instance registers itself for battery-change broadcasts in onInit and caches the latest
 * battery extras in public fields. toJson then samples network traffic for the app's uid,
 * available system memory, this process's private dirty memory and CPU times read from /proc,
 * converting units and computing a CPU share against the times saved by the previous sample. The
 * ActivityManager lookups only succeed after onInit; before it they fall back to placeholder
 * values. onDestroy undoes the registration, and the init flag and context are guarded by a
 * private lock.
 */
package com.alritra.www.collect;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlritraCollect extends BroadcastReceiver {

    /**
     * Created lazily by the synchronized getInstance; toJson also reaches the helpers through this
     * same instance.
     */
    private static AlritraCollect _instance = null;
    private Context context = null;
    private ActivityManager mActivityManager = null;
    /**
     * Battery fields hold the raw extras from the latest battery broadcast and stay 0 until one
     * arrives.
     */
    public int battery_level = 0;
    public int battery_scale = 0;
    public int battery_temperature = 0;
    public int battery_voltage = 0;
    /**
     * CPU baselines from the previous sample: set in onInit and advanced by every toJson, so each
     * rate covers only the interval since the last call.
     */
    public long cputotal=0;
    public long cpuprocess=0;
    private boolean hasinit = false;
    /**
     * new String gives this object its own monitor, whereas the interned literal "lock" could be
     * shared with unrelated code locking on the same literal.
     */
    private String lock = new String("lock");

    public static synchronized AlritraCollect getInstance() {
        if (_instance == null) {
            _instance = new AlritraCollect();
        }

        return _instance;
    }


    private AlritraCollect() {
    }

    public void onInit(Context context) {
        synchronized (lock) {
            // The flag makes repeat calls no-ops, so only the first context is kept and the
            // receiver is registered once until onDestroy clears it.
            if (!hasinit) {
                this.context = context;

                mActivityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);

                IntentFilter intentFilter = new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED);

                // Registering this instance is what feeds onReceive and so the battery fields.
                context.registerReceiver(this, intentFilter);

                // Taking the first CPU sample here lets the first toJson report a rate over the
                // time since init rather than since boot.
                cputotal = getTotalCpuTime();
                cpuprocess=getPidCpuTime(android.os.Process.myPid());
                hasinit = true;
            }
        }
    }

    public boolean HasInit(){
        synchronized (lock){
            return this.hasinit;
        }
    }



    /**
     * Must follow onInit: with no prior init, context is null and unregisterReceiver throws.
     * Clearing hasinit lets a later onInit register again.
     */
    public void onDestroy() {
        synchronized (lock) {
            hasinit = false;
            context.unregisterReceiver(this);
            mActivityManager = null;
            context = null;
        }
    }

    /**
     * Returns every running process that shares this process's uid, found by first matching our
     * pid in the system list. If our pid is absent or the list is null, the resulting exception is
     * caught and an empty list is returned.
     */
    private List<ActivityManager.RunningAppProcessInfo> getMyRunningProcessInfo() {
        List<ActivityManager.RunningAppProcessInfo> myProcessInfoList = new ArrayList<ActivityManager.RunningAppProcessInfo>();

        try {
            // 获得系统的所有进程
            List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager
                    .getRunningAppProcesses();
            // 获得本进程的id
            int mpid = android.os.Process.myPid();

            ActivityManager.RunningAppProcessInfo myProcessInfo = null;

            // 找到匹配的本进程
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
                int pid = appProcessInfo.pid;
                if (mpid == pid) {
                    myProcessInfo = appProcessInfo;
                    break;
                }
            }

            // 获得本进程的uid
            int uid = myProcessInfo.uid;
            // 找到所有与本进程同uid的进程；
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
                if (appProcessInfo.uid == uid)
                    myProcessInfoList.add(appProcessInfo);
            }

            return myProcessInfoList;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return myProcessInfoList;
    }

    /**
     * Copies the pids of the same-uid processes into an array, which is empty when none are found.
     */
    private int[] getMyRunningPid() {
        int[] pids=new int[0];
        try {
            // 获得与本进程同uid的所有进程
            List<ActivityManager.RunningAppProcessInfo> processInfoList = getMyRunningProcessInfo();
            pids = new int[processInfoList.size()];
            for(int i=0;i<processInfoList.size();i++){
                pids[i]=processInfoList.get(i).pid;
            }
            return pids;
        } catch (Throwable e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    /**
     * Looks up this process's uid by the same pid match; 0 is returned when the lookup throws, for
     * example before onInit while mActivityManager is null.
     */
    private int getAppUid() {
        try {
            // 获得本进程的id
            int mpid = android.os.Process.myPid();

            // 获得系统的所有进程
            List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager
                    .getRunningAppProcesses();

            ActivityManager.RunningAppProcessInfo myProcessInfo = null;

            // 找到匹配的本进程
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
                int pid = appProcessInfo.pid;
                if (mpid == pid) {
                    myProcessInfo = appProcessInfo;
                    break;
                }
            }

            // 获得本进程的uid
            int uid = myProcessInfo.uid;

            return uid;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Returns available system memory in bytes, or 1 on failure, which toJson's division by 1024
     * twice turns into 0 MB.
     */
    private long getSystemAvaialbeMemorySize(){
        try {
            // 获得MemoryInfo对象
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // 获得系统可用内存，保存在MemoryInfo对象上
            mActivityManager.getMemoryInfo(memoryInfo);
            long memSize = memoryInfo.availMem;
            return memSize;
        }catch (Throwable e){
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Sums total private dirty memory over the given pids, which Debug.MemoryInfo reports in
     * kilobytes; on failure it returns whatever was summed so far.
     */
    private long getAppMemSize(int[] myMempid){
        int memSize=0;
        try {
            Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
            for(Debug.MemoryInfo memory : memoryInfo) {
                int memoryPrivateSize = memory.getTotalPrivateDirty();
                memSize += memoryPrivateSize;
            }
            return memSize;
        }catch (Throwable e){
            e.printStackTrace();
        }

        return memSize;
    }

    /**
     * Adds up the per-pid CPU times; a pid whose stat file cannot be read contributes 0.
     */
    private long getAppCpuTime(int[] myMempid){
        long appCpuTime=0;
        for(int pid : myMempid){
            appCpuTime+=getPidCpuTime(pid);
        }

        return appCpuTime;
    }

    private long getTotalCpuTime(){
        // Starts at 1 so a failed read still returns a nonzero total.
        long totalCpu=1;

        try{
            // The first line of /proc/stat is the aggregate cpu line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();

            // That line starts with "cpu" and two spaces, so split(" ") leaves an empty token at
            // index 1 and the counters begin at index 2: user, nice, system, idle, iowait, irq,
            // softirq. Idle is included, so the sum is total elapsed ticks; "cpu  100 5 50 1000 20
            // 3 2" gives 1180.
            String[] cpuInfos = load.split(" ");
            totalCpu = Long.parseLong(cpuInfos[2])
                    + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                    + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                    + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }

        return totalCpu;
    }

    private long getPidCpuTime(int pid){
        long appCpuTime=0;

        try{
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"+pid+"/stat")), 1000);
            String load = reader.readLine();
            reader.close();

            String[] cpuInfos = load.split(" ");

            // Indices 13 to 16 are utime, stime, cutime and cstime, the process's own and its
            // waited-for children's CPU ticks; a failed read leaves 0.
            appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
                    + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }

        return appCpuTime;
    }


    /**
     * Returns {sent, received} bytes for the uid from TrafficStats, or {0, 0} if the calls throw.
     */
    private long[] getTrafficStats(int uid) {

        try {
            long[] stats=new long[2];
            long tx = TrafficStats.getUidTxBytes(uid);
            stats[0]=tx;
            long rx = TrafficStats.getUidRxBytes(uid);
            stats[1]=rx;
            return stats;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        long[] stats=new long[2];
        stats[0]=0;
        stats[1]=0;
        return stats;
    }

    /*
      监听电池电量信息。电池电量变化的时候会发送BroadCast。
        Receiver 定义为TuyooCollect ，Receiver的返回方法onReceive中即可查询所需电池状态信息。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 得到action
        String action = intent.getAction();
        // Only battery broadcasts update state, and missing extras become 0. Values are stored
        // unscaled, so the charge percentage is level*100/scale, e.g. 45*100/100 = 45.
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            //当前电量
            int level = intent.getIntExtra("level", 0);
            battery_level = level;
            //最大电量
            int scale = intent.getIntExtra("scale", 0);
            battery_scale = scale;
            //当前电压
            int voltage = intent.getIntExtra("voltage", 0);
            battery_voltage = voltage;
            //当前电池温度
            int temperature = intent.getIntExtra("temperature", 0);
            battery_temperature = temperature;
        }
    }

    /**
     * 电池信息，属于上一次onReceive时候的电池电量信息
     * traffic: tx/rx 为app网络发送/接收量，单位KB
     * memory: system 为手机可用内存，单位MB；process 为app进程私有内存，单位MB
     * cpu: total/process 为/proc中读取的cpu时间；rate 为距上次调用时本进程所占的比例
     */
    public String  toJson(){
        // Each section has its own try, so a JSONException in one still lets the others be filled;
        // the outer catch falls back to a fixed object that keeps the battery values.
        try {
            JSONObject root = new JSONObject();

            JSONObject battery = new JSONObject();
            JSONObject memory = new JSONObject();
            JSONObject cpu = new JSONObject();
            JSONObject traffic = new JSONObject();

            try {
                battery.put("level",battery_level);
                battery.put("scale",battery_scale);
                battery.put("voltage",battery_voltage);
                battery.put("temperature",battery_temperature);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Bytes become KB by integer division, e.g. 3145728 / 1024 = 3072; a value of -1
                // from TrafficStats comes out as 0.
                long[] trafficStats=AlritraCollect.getInstance().getTrafficStats(AlritraCollect.getInstance().getAppUid());
                traffic.put("tx",trafficStats[0]/1024);
                traffic.put("rx",trafficStats[1]/1024);
            } catch (JSONException e) {
                e.printStackTrace();

                try {
                    traffic.put("tx",0);
                    traffic.put("rx",0);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            try {
                int[] pids=new int[1];
                pids[0]=android.os.Process.myPid();
                // Available memory goes from bytes to MB (2147483648 gives 2048) and private dirty
                // memory from KB to MB (51200 gives 50); only this process's pid is measured here.
                memory.put("system",AlritraCollect.getInstance().getSystemAvaialbeMemorySize()/1024/1024);
                memory.put("process",AlritraCollect.getInstance().getAppMemSize(pids)/1024);
            } catch (JSONException e) {
                e.printStackTrace();

                try {
                    memory.put("system",0);
                    memory.put("process",0);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            try {
                long totalCpuTime2 =getTotalCpuTime();
                long processCpuTime2=getPidCpuTime(android.os.Process.myPid());
                // The rate is this process's share of all CPU ticks since the last sample: going
                // from 1000 total and 50 process to 1500 and 75 gives 25 / 500 = 0.05.
                // Non-positive deltas leave it at 0.
                float p=(float) processCpuTime2 -cpuprocess;
                float t=(float)totalCpuTime2 -cputotal;

                float rate=0.0f;
                if(p > 0 && t > 0 )
                    rate=p/t;

                // Baselines advance before the values are written, so the next call measures from
                // this sample even if a put below fails.
                cputotal =totalCpuTime2;
                cpuprocess = processCpuTime2;

                cpu.put("total",totalCpuTime2);
                cpu.put("process",processCpuTime2);
                cpu.put("rate",rate>0?rate:0.0);

            } catch (JSONException e) {
                e.printStackTrace();

                try {
                    cpu.put("total",1);
                    cpu.put("process",1);
                    cpu.put("rate",0);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }


            try {
                root.put("battery",battery);
                root.put("traffic",traffic);
                root.put("memory",memory);
                root.put("cpu",cpu);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return  root.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached only when something outside the per-section catches throws; memory system and
        // cpu total are set to 1 and the other numbers to 0.
        JSONObject root = new JSONObject();
        JSONObject battery = new JSONObject();
        JSONObject memory = new JSONObject();
        JSONObject cpu = new JSONObject();
        JSONObject traffic = new JSONObject();

        try {
            battery.put("level",battery_level);
            battery.put("scale",battery_scale);
            battery.put("voltage",battery_voltage);
            battery.put("temperature",battery_temperature);

            traffic.put("tx",0);
            traffic.put("rx",0);

            memory.put("system",1);
            memory.put("process",0);

            cpu.put("total",1);
            cpu.put("process",0);
            cpu.put("rate",0);

            root.put("battery",battery);
            root.put("traffic",traffic);
            root.put("memory",memory);
            root.put("cpu",cpu);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  root.toString();
    }
}
