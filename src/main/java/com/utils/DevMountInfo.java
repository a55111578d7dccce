package com.utils;

import android.content.Context;
import android.os.Environment;

public class DevMountInfo {

    private DevMountInfo(){}

    public static DevMountInfo getInstance() {
        return DevMountInfoHolder.INSTANCE;
    }

    /**
     * The storage root that holds the game hall's download folder: external storage when it is
     * mounted, else the app's own files folder.
     */
    public String getDownloadPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return context.getFilesDir().getPath();
    }

    /**
     * The JVM builds INSTANCE only when getInstance first touches this class, and class
     * initialization makes that single creation thread-safe.
     */
    private static class DevMountInfoHolder
    {
        public static DevMountInfo INSTANCE = new DevMountInfo();
    }
}
