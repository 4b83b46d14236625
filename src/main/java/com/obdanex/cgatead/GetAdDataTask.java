/*
 * Fetches ad data over HTTP on a background thread, then parses it on the UI thread and hands it
 * to the owning ObdanexAdView. The constructor captures the view's URL. doInBackground sends a GET
 * and joins the response lines. onPostExecute checks "status", sets the view's refresh interval,
 * Base64-decodes each "js_tag" into an AdData, then calls refresh(true) and passes the "data"
 * object to the view's listener. adDatas is the state the two classes share: the view reaches it
 * through its own task field.
 */
package com.obdanex.cgatead;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各種リクエストを行う非同期処理クラス
 */
public class GetAdDataTask extends AsyncTask<String, Integer, String> implements ObdanexConstants {

    /**
     * Null until onPostExecute runs. ObdanexAdView.refresh checks this before reading it.
     */
    public AdDataList adDatas;
    private URL url;
    private ObdanexAdView obdanexAdView;
    static final String USER_AGENT_HEADER_NAME = "User-Agent";
    static final String ENCODE_FORMAT = "UTF-8";
    static final String REQUEST_METHOD = "GET";

    public GetAdDataTask(ObdanexAdView obdanexAdView) {
        this.obdanexAdView = obdanexAdView;
        try {
            // If getURL throws, url stays null. openConnection then throws inside doInBackground's
            // try, the error is logged and an empty string is returned.
            this.url = obdanexAdView.getURL();
        } catch (Exception e) {
            ObdanexLog.e("load error:" + e.toString());
        }
    }

    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... param) {
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        BufferedReader reader = null;
        // The buffer is returned even after a failure, so a failed request yields "" or a partial
        // body, never null.
        StringBuffer buffer = new StringBuffer();

        try {
            ObdanexLog.d("request url:" + url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(REQUEST_METHOD);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(CONNECTION_TIME_OUT);
            urlConnection.setReadTimeout(SO_TIME_OUT);

            urlConnection.connect();
            is = urlConnection.getInputStream();

            // バッファリングされた読み取りを使って読み取る
            reader = new BufferedReader(new InputStreamReader(is, ENCODE_FORMAT));
            String line = "";
            // readLine drops line terminators, so the lines are joined with no newlines between
            // them. For JSON, newlines between tokens are only whitespace.
            while((line = reader.readLine()) != null){
                buffer.append(line);
            }
        } catch (Exception e) {
            ObdanexLog.e("load error:" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }

        }
        return buffer.toString();
    }

    protected void onPostExecute(String result) {
        // The list is created before any parsing, so after every completed run adDatas is
        // non-null. If status is false or parsing fails, it may be empty or partly filled.
        adDatas = new AdDataList();
        if (result != null && result.length() > 0) {
            ObdanexLog.d("post string:" + result);
            JSONObject rootObj = null;

            // Jsonオブジェクトの作成
            try {
                rootObj = new JSONObject(result);

                // A missing "status" key throws JSONException, which the catch below logs.
                if (!rootObj.getBoolean("status")) {
                    // レスポンスの結果がfalseだったら
                    // エラー扱い
                    return;
                }
                JSONObject jsonData = rootObj.getJSONObject("data");
                JSONArray jsonArr = jsonData.getJSONArray("ad_tags");

                // The server gives seconds and the view wants milliseconds: 30 becomes 30000. This
                // runs before the tags are read, so it takes effect even if a later entry fails to
                // parse.
                obdanexAdView.setRefreshInterval(jsonData.getInt("refresh_interval") * 1000);

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.getJSONObject(i);
                    byte[] decode = Base64.decode(obj.getString("js_tag"), Base64.DEFAULT); // basic64変換を行う
                    String decode_tag = "";

                    try {
                        decode_tag = new String(decode, ENCODE_FORMAT);
                    } catch (UnsupportedEncodingException e) {
                        ObdanexLog.e("decode error:" + e);
                    }
                    // The tag and rate passed here are the decoded tag and the raw rate, the same
                    // values the two setters write again.
                    AdData adData = new AdData(obj.getInt("distribution_rate"), decode_tag, obj.getString("name"));
                    adData.setJsTag(decode_tag); // Base64デコードしたjs_tagを上書きする
                    adData.setDistributionRate(obj.getInt("distribution_rate"));

                    adDatas.add(adData);

                }

                // 広告のロード
                obdanexAdView.refresh(true);

                // ここがコールされるのは広告取得完了後

                if (obdanexAdView.mListener != null) {
                    // The listener receives the inner "data" object, not the root, so keys such as
                    // "close_btn" are read from there.
                    obdanexAdView.mListener.onLoadData(jsonData);
                }

            } catch (JSONException e) {
                // A missing or mistyped key stops the loop at that entry. Entries already added
                // stay in adDatas, but refresh(true) and the listener are skipped.
                ObdanexLog.e("json pase error:" + e);
            }

        }
    }
}
