/*
 * Tests SaveDataToFileUtils and Log against the folder JiXiangDownload/Cache under DevMountInfo's
 * download path. Writes happen in the background, so each check first polls the file with
 * awaitData until the expected text appears and then reads it once more.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.cocos2dx.cpp.GameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saves and the log file on storage, written one at a time off the caller's thread. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private File cache;

    @Before
    public void launch() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
        // DevMountInfo picks external storage when it is mounted and the app's files folder
        // otherwise; either way the saves sit in this subfolder.
        cache = new File(DevMountInfo.getInstance().getDownloadPath(game), "JiXiangDownload/Cache");
    }

    /** Waits for the background writes that came before this call to land in fileName. */
    private static String awaitData(String fileName, String expected) throws InterruptedException {
        // Up to 50 polls of 100 ms, about five seconds; on timeout the last read is still returned
        // and the assertion fails on it.
        for (int i = 0; i < 50 && !SaveDataToFileUtils.getDataFromSdCard(fileName).contains(expected); i++) {
            Thread.sleep(100);
        }
        return SaveDataToFileUtils.getDataFromSdCard(fileName);
    }

    @Test
    public void savesAppendOrReplaceUnderTheCacheFolderAndAreReadBackAndDeleted() throws InterruptedException {
        File saved = new File(cache, "save.dat");

        // Append false replaces the file and true adds to it, so these two writes give
        // level=1;coins=5;. Waiting for the second write's text is enough because the writes run
        // one at a time in call order.
        SaveDataToFileUtils.saveDataIntoSdcard("save.dat", "level=1;", false);
        SaveDataToFileUtils.saveDataIntoSdcard("save.dat", "coins=5;", true);
        assertEquals("level=1;coins=5;", awaitData("save.dat", "coins=5;"));
        assertTrue(saved.isFile());

        // Append false replaces the whole file, dropping coins=5;.
        SaveDataToFileUtils.saveDataIntoSdcard("save.dat", "level=2;", false);
        assertEquals("level=2;", awaitData("save.dat", "level=2;"));

        assertTrue(SaveDataToFileUtils.deleteDataFile("save.dat"));
        assertFalse(saved.exists());
        // A missing file reads as an empty string rather than raising an error.
        assertEquals("", SaveDataToFileUtils.getDataFromSdCard("save.dat"));
    }

    @Test
    public void emptyNamesOrDataWriteNothing() throws InterruptedException {
        SaveDataToFileUtils.saveDataIntoSdcard("empty.dat", "", false);
        SaveDataToFileUtils.saveDataIntoSdcard("", "orphan", false);
        SaveDataToFileUtils.saveDataIntoSdcard("marker.dat", "done", false);
        // marker.dat is written after the two empty cases, so once it appears, those writes have
        // already been handled.
        awaitData("marker.dat", "done");

        // The log file shares this folder, so llk_log names are filtered out; only marker.dat may
        // remain.
        assertEquals("[marker.dat]", java.util.Arrays.toString(cache.list((dir, name) -> !name.startsWith("llk_log"))));
    }

    @Test
    public void logLinesLandInTheLogFileThatResetLogNameNamed() throws InterruptedException {
        // The name is llk_log, then a yyyy-MM-dd date, an underscore, an HH-mm-ss time and .log.
        assertTrue(Log.LOG_FILE_NAME.matches("llk_log\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.log"));

        Log.d("level 3 cleared");

        // Each log line is written with a CRLF ending.
        assertTrue(awaitData(Log.LOG_FILE_NAME, "level 3 cleared\r\n").contains("level 3 cleared\r\n"));
    }
}
