/*
 * Caches strings as files in a folder tree under the device download path, writing in the
 * background and reading and deleting on the caller's thread. init must run first with a non-null
 * Context: it creates the folders, sets mainSavePath and creates the single-thread executor. Until
 * then saveData does nothing, getData returns "" and deleteFile returns false. Writes are queued
 * as SaveFileRunnable tasks on that one thread, so they run in the order they were submitted. A
 * getData call made right after saveData may read the file before the queued write has run.
 */
package com.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveDataToFileUtils
{
    /**
     * Appended to the base download path, with slashes on both ends so that plain concatenation
     * works: a base B gives B + "/JiXiangDownload/".
     */
    private final static String GAME_HALL_ROOT = "/JiXiangDownload/";
    /**
     * mainSavePath is the root plus this folder, and caller file names are appended to it
     * directly.
     */
    private final static String GAME_HALL_CACHE = "Cache/";

    /**
     * Set only by init and null until then; each public method checks it before touching files.
     */
    private String mainSavePath;
    /**
     * Created once and kept across repeated init calls; having a single worker thread is what
     * keeps writes in submission order.
     */
    private ExecutorService mFixedThreadExecutor = null;

    /**
     * INSTANCE is built when getInstance first loads this holder class, and JVM class
     * initialization creates it exactly once.
     */
    private static class SaveDataToFileUtilsHolder
    {
        public static SaveDataToFileUtils INSTANCE = new SaveDataToFileUtils();
    }

    private SaveDataToFileUtils(){}
    public static SaveDataToFileUtils getInstance()
    {
        return SaveDataToFileUtilsHolder.INSTANCE;
    }

    /**
     *  施加诸如创建缓存文件夹，main路径等操作
     */
    public void init(Context context)
    {
        if (context == null)
            return;

        // Both folders are created with mkdirs, which also creates any missing parents, before any
        // file path is built from them.
        String baseFilePath = DevMountInfo.getInstance().getDownloadPath(context);
        String gameHallRoot = baseFilePath + GAME_HALL_ROOT;
        File file = new File(gameHallRoot);
        if (!file.exists()) {
            file.mkdirs();
        }

        mainSavePath = gameHallRoot + GAME_HALL_CACHE;
        file = new File(mainSavePath);
        if (!file.exists())
        {
            file.mkdirs();
        }

        // A repeated init recomputes mainSavePath but keeps the existing executor and any writes
        // already queued on it.
        if (mFixedThreadExecutor==null) {
            mFixedThreadExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 保存数据到文件中
     */
    public void saveData(final String fileName, String saveData, boolean append)
    {
        // An empty name or empty data drops the write without any error, and so does calling this
        // before init.
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(saveData) || TextUtils.isEmpty(mainSavePath))
        {
            return;
        }

        if (null==this.mFixedThreadExecutor){
            return;
        }

        // Plain concatenation: fileName "a.txt" becomes mainSavePath + "a.txt". A name with a
        // subfolder only works if that folder already exists.
        String mainFileName = mainSavePath + fileName;
        if(mainFileName.isEmpty() || saveData.isEmpty())
        {
            return;
        }

        // Returns at once; the write happens later on the worker thread, and failures there are
        // only printed.
        this.mFixedThreadExecutor.execute(new SaveFileRunnable(mainFileName, saveData, append));
    }

    /**
     * 从文件中读取数据
     */
    public String getData(final String fileName)
    {
        if(TextUtils.isEmpty(fileName))
        {
            return "";
        }

        if(TextUtils.isEmpty(mainSavePath))
        {
            return "";
        }

        String mainFileName = mainSavePath + fileName;
        String rtCacheValue = null;
        File mainFile = new File(mainFileName);
        // A missing file leaves rtCacheValue null, which becomes "" below, so callers cannot tell
        // a missing file from an empty one.
        if(mainFile.exists())
        {
            rtCacheValue = readFileData(mainFile);
        }

        if(rtCacheValue == null)
        {
            rtCacheValue = "";
        }

        return rtCacheValue;
    }

    public boolean deleteFile(final String fileName)
    {
        if(TextUtils.isEmpty(fileName))
        {
            return false;
        }

        if(TextUtils.isEmpty(mainSavePath))
        {
            return false;
        }

        String mainFileName = mainSavePath + fileName;

        File mainFile = new File(mainFileName);
        // Returns true whether or not the file existed or was removed; false comes only from an
        // empty name or an uninitialized path.
        if(mainFile.exists())
        {
            mainFile.delete();
        }

        return true;
    }

    //线程：将数据存储到文件
    private class SaveFileRunnable implements Runnable
    {
        /**
         * Each task holds its own path, data and mode, so queued requests do not share state.
         */
        private String mainFileName;
        private String saveData;
        private boolean isAppend;

        public SaveFileRunnable(String mainFile, String data, boolean isAppend)
        {
            mainFileName = mainFile;
            saveData = data;
            this.isAppend = isAppend;
        }

        @Override
        public void run()
        {
            if(mainFileName.isEmpty() || saveData.isEmpty())
            {
                return;
            }

            // Only a failed createNewFile clears this flag; a file that already exists counts as
            // success.
            boolean mainFileCreateSuccess = true;
            //判断main文件是否存在
            File mainFile = new File(mainFileName);
            if(!mainFile.exists())
            {
                try
                {
                    // createNewFile does not create parent folders, so if the Cache folder is gone
                    // it throws and this write is skipped.
                    mainFile.createNewFile();
                }
                catch (IOException e)
                {
                    mainFileCreateSuccess = false;
                    e.printStackTrace();
                }
            }

            if(mainFileCreateSuccess)
            {
                FileOutputStream output = null;
                try
                {
                    // With append true the data goes at the end of the file; with false the file
                    // is truncated first. getBytes uses the default charset, which readFileData
                    // also uses to decode the bytes.
                    output = new FileOutputStream(mainFile, isAppend);
                    output.write(saveData.getBytes());
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Closing in finally releases the file handle even after a write error.
                    if(output != null)
                    {
                        try
                        {
                            output.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks: a 2500-byte file is read as 1024, 1024
     * and 452 bytes, then read returns -1.
     */
    private String readFileData(File file)
    {
        FileInputStream fileInput = null;
        ByteArrayOutputStream byteArrayOutput = null;
        try
        {
            fileInput = new FileInputStream(file);
            byteArrayOutput = new ByteArrayOutputStream();

            int length = 0;
            byte[] buffer = new byte[1024];
            while ((length = fileInput.read(buffer)) != -1)
            {
                byteArrayOutput.write(buffer, 0, length);
            }

            // Returning here still runs the finally block, so both streams close before the text
            // goes back.
            return new String(byteArrayOutput.toByteArray());
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(fileInput != null)
            {
                try
                {
                    fileInput.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if(byteArrayOutput != null)
            {
                try
                {
                    byteArrayOutput.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an exception was caught.
        return "";
    }

    /**
     * 利用MD5加密
     */
    private String toMd5(String ret)
    {
        // 空字串返回""
        if (TextUtils.isEmpty(ret))
            return "";
        // Hashes the default-charset bytes of ret into 32 uppercase hex characters, or returns ""
        // when MD5 is unavailable.
        MessageDigest md;
        try
        {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
        byte[] md5Bytes = md.digest(ret.getBytes());

        // 转换为大写的十六进制字串
        String strFinal = "";
        for (byte b : md5Bytes)
        {
            // Masking turns the signed byte into 0-255, so byte -1 gives "ff" instead of
            // "ffffffff".
            String hex = Integer.toHexString(b & 0xff);
            // Pads to two characters per byte: 0x0a gives "a", which becomes "0a".
            if (hex.length() == 1)
                hex = "0" + hex;
            strFinal += hex;
        }

        return strFinal.toUpperCase();
    }

    /**
     * These static methods use the same singleton, so init must already have run on getInstance().
     */
    public static void saveDataIntoSdcard(String fileName, String data, boolean isAppend)
    {
        SaveDataToFileUtils.getInstance().saveData(fileName, data, isAppend);
    }

    public static String getDataFromSdCard(String fileName)
    {
        return SaveDataToFileUtils.getInstance().getData(fileName);
    }

    public static boolean deleteDataFile(String fileName)
    {
        return SaveDataToFileUtils.getInstance().deleteFile(fileName);
    }
}
