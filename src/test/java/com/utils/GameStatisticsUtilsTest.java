/*
 * Sends play statistics through GameStatisticsUtils to a local StatisticsServer and checks the
 * JSON lines the server stores. The server takes a free port, and the statistics.url system
 * property points the code at it. Records arrive from a background send, so the assertions poll
 * the records file.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.cocos2dx.cpp.GameActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.statistics.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class GameStatisticsUtilsTest {
    private HttpServer server;
    private Path records;
    private GameActivity game;

    @Before
    public void startServerAndGame() throws IOException {
        records = Files.createTempFile("records", ".txt");
        // Port 0 takes a free port, and getAddress gives it back for the URL.
        server = StatisticsServer.start(0, records);
        // The URL carries the insert action that the server requires; any other query is answered
        // with 400.
        System.setProperty("statistics.url", "http://127.0.0.1:" + server.getAddress().getPort()
                + StatisticsServer.PATH + "?action=insert");
        game = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
    }

    @After
    public void stopServer() throws IOException {
        server.stop(0);
        Files.delete(records);
    }

    /** Waits until the server has received a record. */
    private List<String> awaitRecords() throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, and stops once the file is
        // non-empty; on timeout it returns whatever is there.
        for (int i = 0; i < 100 && Files.size(records) == 0; i++) {
            Thread.sleep(100);
        }
        return Files.readAllLines(records);
    }

    @Test
    public void eachEventPostsItsRecordWithoutSpaces() throws Exception {
        GameStatisticsUtils.init(game, "u1");
        // Spaces are removed from every field, so "level end" becomes levelend and "2 0" becomes
        // 20, while non-ASCII text such as 关卡 passes through unchanged.
        GameStatisticsUtils.event("level end", "1", "2 0", "3", "4", "5", "6", "7", "8", "关卡", "ten");

        assertEquals(List.of("{\"gId\":\"17\",\"uId\":\"u1\",\"dId\":\"" + Device.GetDeviceGuid()
                + "\",\"pN\":\"" + Device.GetDeviceName() + "\",\"act\":\"levelend\",\"a1\":\"1\",\"a2\":\"20\","
                + "\"a3\":\"3\",\"a4\":\"4\",\"a5\":\"5\",\"a6\":\"6\",\"a7\":\"7\",\"a8\":\"8\",\"a9\":\"关卡\","
                + "\"a10\":\"ten\"}"), awaitRecords());
    }

    @Test
    public void nothingIsSentWithAnEmptyUserIdOrAnEmptyAction() throws Exception {
        // Only the third event should be sent: the empty user id set here blocks the first event,
        // and the empty action blocks the second.
        GameStatisticsUtils.init(game, "");
        GameStatisticsUtils.event("no user", "", "", "", "", "", "", "", "", "", "");
        GameStatisticsUtils.init(game, "u1");
        GameStatisticsUtils.event("", "", "", "", "", "", "", "", "", "", "");
        GameStatisticsUtils.event("last", "", "", "", "", "", "", "", "", "", "");

        List<String> sent = awaitRecords();
        // A single line, and it is the last event's, so neither earlier call sent anything.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("\"act\":\"last\""));
    }
}
