/*
 * Sends one string as a JSON POST body on whatever thread runs it, logs the HTTP status and
 * catches any network error. Each run builds its own HttpClient and shuts its connection manager
 * down afterwards, so one instance serves one request.
 */
package com.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class StatisticsNetRunnable implements Runnable
{
    private static final String URL = "http://203.0.113.10:8891/gamedata/data_statistics.php?action=insert";
    private String strPostData;
    private static final String TAG = "StatisticsNetRunnable";

    public StatisticsNetRunnable(String strPostData)
    {
        this.strPostData = strPostData;
    }

    @Override
    public void run()
    {
        if(TextUtils.isEmpty(strPostData))
            return;

        android.util.Log.d(TAG, "send statistics data is:" + strPostData);

        HttpClient httpClient = new DefaultHttpClient();
        // If the system property "statistics.url" is set, its value replaces the built-in
        // endpoint.
        HttpPost httpPost = new HttpPost(System.getProperty("statistics.url", URL));
        httpPost.addHeader("Content-Type","application/json");
        try
        {
            // JSON goes as UTF-8.
            StringEntity se = new StringEntity(strPostData, "UTF-8");
            httpPost.setEntity(se);

            HttpResponse response = httpClient.execute(httpPost);
            int code = response.getStatusLine().getStatusCode();
            // Only status 200 is logged as success; any other code, including other 2xx codes, is
            // logged as a failure. The result is never returned.
            if(code == HttpStatus.SC_OK)
            {
                android.util.Log.d(TAG, "send statistics success");
            }
            else
            {
                android.util.Log.d(TAG, "send statistics fail code value is :" + code);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on both success and failure, releasing the connections held by this one-off
            // client.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
