/*
 * Static logging helper. Each level method writes the message to logcat under the fixed tag "Log"
 * and passes the same text plus CRLF to SaveDataToFileUtils, using the file named in
 * LOG_FILE_NAME. resetLogName switches later writes to a name with a timestamp. createLog and
 * getMethodNames share caller details through public static fields.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {

    private static final String TAG = "Log";

    // 写到文件中
    public static String LOG_FILE_NAME = "llk_log.log";

    /**
     * 当前方法名称
     */
    public static String methodName;
    /**
     * 所在文件名
     */
    public static String className;
    /**
     * 行
     */
    public static int lineNumber;

    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);
        return buffer.toString();
    }
    /**
     * Reads element 1 of the trace it is given. A trace shorter than two elements throws, the
     * error is printed, and the fields keep their old values.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        try {
            className = sElements[1].getFileName();
            methodName = sElements[1].getMethodName();
            lineNumber = sElements[1].getLineNumber();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Verbose info log
     *
     * @param msg the msg
     */
    public static void v(String msg) {
        android.util.Log.v(TAG, msg);
        // The text is written with CRLF, so every file entry ends with a Windows-style line break.
        SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME,msg + "\r\n",true);

    }

    /**
     * Debug info log
     *
     * @param msg the msg
     */
    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
        SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME,msg + "\r\n",true);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
        SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME,msg + "\r\n",true);
    }

    /**
     * Warn info log.
     *
     * @param msg the msg
     */
    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
        SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME,msg + "\r\n",true);
    }

    /**
     * Error info log.
     *
     * @param msg the msg
     */
    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
        SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME,msg + "\r\n",true);
    }

    public static void resetLogName() {
        // The pattern uses only digits, hyphens and one underscore, with no colons or spaces, so
        // the timestamp can be part of a file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date date = new Date(System.currentTimeMillis());
        String formatName = sdf.format(date);
        LOG_FILE_NAME = "llk_log" + formatName + ".log";
    }
}
