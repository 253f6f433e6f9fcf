/*
 * Single shared writer that appends BI lines to files in the directory given to init, which must
 * be called before log because getPath reads logDir. log asks getPath for the current writing
 * file, appends the message under that path's write lock and emits the path. moveLog is then given
 * that path and renames the file to the next finished number once it has grown past MAX_LEN. Each
 * path gets one lock kept in a map, so log and moveLog calls on the same file run one at a time.
 */
package com.alritra.gamesdk.log.local;

import com.alritra.gamesdk.util.SDKLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Appends BI lines to numbered "log.N" files and renames full ones to "alritra.N", serialising
 * access per path with read/write locks.
 */
public class BiLog {

    private static final String WRITING_LOG_PREFIX = "log.";
    private static final String FINISHED_LOG_PREFIX = "alritra.";

    private File logDir;

    /**
     * The size limit is 512000 bytes, shared by getPath, which starts a new writing file, and
     * moveLog, which finishes a file.
     */
    private static final long MAX_LEN = 500 * 1024;

    //key path
    private final ConcurrentHashMap<String, ReadWriteLock> locks = new ConcurrentHashMap<>();

    private BiLog() {

    }


    /**
     * The holder class is initialised by the JVM on first access, so INSTANCE is created lazily
     * and only once.
     */
    public static BiLog get() {
        return CREATOR.INSTANCE;
    }


    private static final class CREATOR {
        private static final BiLog INSTANCE = new BiLog();

    }

    public void init(String dir) {
        logDir = new File(dir);
        if (!logDir.exists()) {
            if (logDir.mkdirs()) {
                SDKLog.i("create sdk log files dir");
            }
        }
    }


    public Observable<String> log(final String msg) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                String mPath = getPath();
                ReadWriteLock pathLock = getPathLock(mPath);
                pathLock.writeLock().lock();
                try {
                    File file = new File(mPath);
                    boolean exists = file.exists();
                    boolean isFile = file.isFile();
                    boolean canWrite = file.canWrite();


                    // Writing goes ahead if the file is already a writable file, or if its parent
                    // directory exists or can be created.
                    if ((exists && isFile && canWrite) || file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                        // Mode "rws" makes each write reach storage synchronously; seeking to the
                        // current length appends, and writeChars stores two bytes per char, which
                        // counts toward MAX_LEN.
                        RandomAccessFile accessFile = new RandomAccessFile(file, "rws");
                        try {
                            accessFile.seek(accessFile.length());
                            accessFile.writeChars(msg);
                        } finally {
                            accessFile.close();
                        }
                        subscriber.onNext(mPath);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new RuntimeException("file can not write or create parent dir failed : " + file.getAbsolutePath()));
                    }

                } catch (Exception e) {

                    // On an IOException the file is also deleted; every error goes to onError.
                    if (e instanceof IOException) {
                        File file = new File(mPath);
                        if (file.isFile() && file.exists() && file.delete()) {
                            SDKLog.i("IOException ! remove log file at [" + file.getAbsolutePath() + "]");
                        }
                    }
                    subscriber.onError(e);

                } finally {
                    pathLock.writeLock().unlock();
                }
            }
        }).subscribeOn(Schedulers.io())
                .onBackpressureBuffer(20, new Action0() {
                    @Override
                    public void call() {
                        SDKLog.e("write bi log task overflow. abort! [" + msg + "]");
                    }
                });

    }

    // Once a log file grows past MAX_LEN it is renamed to the next finished-log number.
    public String moveLog(String path) {
        String newPath = path;
        ReadWriteLock pathLock = getPathLock(path);
        pathLock.writeLock().lock();
        try {

            File file = new File(path);
            boolean exists = file.exists();
            boolean isFile = file.isFile();
            // Once a file passes MAX_LEN it is renamed to the next finished number, e.g. with
            // alritra.3 present it becomes alritra.4; a failed rename still returns the new path.
            if (exists && isFile && file.length() > MAX_LEN) {
                int max = getMaxNum(FINISHED_LOG_PREFIX) + 1;
                newPath = logDir.getAbsolutePath() + File.separator + FINISHED_LOG_PREFIX + max;
                File file1 = new File(newPath);

                if (file.renameTo(file1)) {
                    SDKLog.i("move log file [" + path + "] to [" + newPath + "] ");
                }
            }

        } catch (Exception e) {
            SDKLog.e(e.getMessage(), e);
        } finally {
            pathLock.writeLock().unlock();
        }

        return newPath;
    }


    /**
     * The highest "log.N" is reused while it is non-empty and under MAX_LEN; a zero-length or full
     * file moves to N+1, and a missing file is used as-is. For example, with log.3 at 100 bytes
     * the result is log.3, and with log.3 at 600 KB it is log.4. An empty directory gives log.0.
     */
    private String getPath() {
        int max = getMaxNum(WRITING_LOG_PREFIX);

        String dir = logDir.getAbsolutePath() + File.separator + WRITING_LOG_PREFIX;
        String mPath = dir + max;

        ReadWriteLock pathlock = getPathLock(mPath);

        pathlock.readLock().lock();
        String result = mPath;
        try {
            File file = new File(mPath);
            if (file.exists() && file.isFile()) {
                if (file.length() > 0 && file.length() < MAX_LEN) {
                    result = mPath;
                } else {
                    result = dir + (max + 1);
                }
            }
        } catch (Exception e) {
            SDKLog.e(e.getMessage(), e);
            result = dir + (max + 1);
        } finally {
            pathlock.readLock().unlock();
        }


        return result;
    }

    /**
     * The check is repeated inside the synchronized block so two threads racing on a new path get
     * the same lock. Entries are created once per path and kept in the map.
     */
    private ReadWriteLock getPathLock(String path) {
        if (locks.containsKey(path)) {
            return locks.get(path);
        } else {
            synchronized (locks) {
                if (!locks.containsKey(path)) {
                    ReadWriteLock pathlock = new ReentrantReadWriteLock();
                    locks.put(path, pathlock);
                }
            }
            return locks.get(path);
        }
    }

    /**
     * Takes the number after the first dot of each name with the prefix, so "alritra.7" gives 7.
     * It returns 0 when no name matches or the directory cannot be listed.
     */
    private int getMaxNum(String prefix) {
        int max = 0;
        if (logDir != null && logDir.list() != null) {
            String[] list = logDir.list();
            for (String name : list) {
                if (name.startsWith(prefix)) {
                    int num = Integer.parseInt(name.substring(name.indexOf(".") + 1));
                    if (num > max) {
                        max = num;
                    }
                }
            }
        }
        return max;
    }

}
