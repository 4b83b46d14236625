/*
 * Hosts a WebView that shows ad HTML and rotates it on a timer. The constructor picks a size from
 * the ad type and format and calls init, which attaches the WebView and restarts the timer. loadAd
 * starts a GetAdDataTask; when that finishes it sets refreshInterval and calls refresh(true).
 * refresh asks the finished task's AdDataList for a tag, wraps it with makeHtml and loads it.
 * resume creates the timer and pause cancels it. Each tick posts refresh(false) through the
 * Handler, and window visibility changes pause and resume the timer.
 */
package com.obdanex.cgatead;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.net.URL;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 広告を表示するためのVIewや<br>
 * 各種データの管理をおこないます。<br>
 * 
 */
public class ObdanexAdView extends FrameLayout {

    private ObdanexWebView mWebView;
    private Timer mTimer;
    /**
     * The Handler is bound to the looper of the thread that builds the view, so timer ticks run
     * refresh on that thread rather than on the Timer's own thread.
     */
    private Handler mHandler = new Handler();
    /**
     * In milliseconds. 0 means no rotation: resume needs a value above 0, and refresh(false) does
     * nothing at 0.
     */
    public int refreshInterval = 0;
    /**
     * Set to this only in the five-argument constructor; MyTimerTask calls refresh through it.
     */
    private ObdanexAdView mInstance = null;
    private String apiKey;
    private String spotId = null;
    private int adFormat = -1;
    private ObdanexAdType adType;
    private float adWidth;
    private float adHeight;
    /**
     * Holds the most recent request. refresh reads its adDatas, and each loadAd replaces it with a
     * new task.
     */
    private GetAdDataTask task;
    public ObdanexAdListener mListener;
    private ObdanexError mObdanexError;

    public ObdanexAdView(Context context) {
        super(context);
    }

    public ObdanexAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ObdanexAdView(Context context, String apiKey, String spotId, int adFormat, ObdanexAdType adType) {
        super(context);
        mWebView = new ObdanexWebView(context);
        mInstance = this;
        task = null;
        mListener = null;
        this.apiKey = apiKey;
        this.spotId = spotId;
        this.adFormat = adFormat;
        this.adType = adType;

        // For OBDANEX, formats 0 and 2 give a 320x50 dp banner and formats 1 and 3 give a 160x50 dp
        // one. Any other format, and the BANNER type, add no child until init is called.
        switch (this.adType) {
            case OBDANEX:
                switch (adFormat) {
                    case 0:
                    case 2:
                        init(ObdanexConstants.Size.BANNER_320X50);
                        break;
                    case 1:
                    case 3:
                        init(ObdanexConstants.Size.BANNER_160X50);
                        break;
                }
                break;
            // Interstitials always get 300x346 dp, whatever the format.
            case INTERSTITIAL:
                init(ObdanexConstants.Size.BANNER_300X346);
                break;
        }
    }

    /**
     * エラーコードを返します
     * @return ObdanexError
     */
    public ObdanexError getObdanexError() {
        return this.mObdanexError;
    }

    /**
     * ContentView以外の場合のコンストラクタ
     * @param apiKey
     * @param spotId
     */
    public ObdanexAdView(Context context, String apiKey, String spotId) {
        // BANNER with format -1 skips both size branches, so the caller must call init itself.
        this(context, apiKey, spotId, -1, ObdanexAdType.BANNER);
    }

    /**
     * AppContentの場合のコンストラクタ
     * @param apiKey
     * @param adFormat
     */
    public ObdanexAdView(Context context, String apiKey, int adFormat) {
        // Spot id is null because the OBDANEX URL takes only the key and the format.
        this(context, apiKey, null, adFormat, ObdanexAdType.OBDANEX);
    }

    public URL getURL() throws Exception {
        URL url;

        switch (adType) {
            case OBDANEX:
            case INTERSTITIAL:
                // Locale.US keeps the %d format in ASCII digits. For example, key "k" and format 1
                // give ".../apps/k/1/android".
                url = new URL(String.format(Locale.US, adType.getUrl(), apiKey, adFormat));
                break;
            case BANNER:
                url = new URL(String.format(Locale.US, adType.getUrl(), spotId));
                break;
            default:
                throw new IllegalArgumentException("not format");

        }
        return url;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // 表示不要状態になった場合Timerを止める
        if (visibility == GONE) {
            if (mTimer != null) {
                // タイマーを止める
                pause();
            }
        }
        else {
            // 現在のWebViewの状態をもとに戻してあげる
            resume();
        }
    }

    public void init(int width, int height) {

        // Once the WebView is attached, later calls do nothing, even with a different size.
        if (indexOfChild(mWebView) == -1) {
            // Viewの作成
            adWidth = ObdanexUtil.dpToPx(width);
            adHeight = ObdanexUtil.dpToPx(height);
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int) adWidth, (int) adHeight);

            ObdanexLog.d("dp = [width] " + width + ",[height] " + height);
            ObdanexLog.d("px = [width] " + (int) adWidth + ",[height] " + (int) adHeight);

            mWebView.setLayoutParams(layout);
            mWebView.setBackgroundColor(ObdanexUtil.color());
            addView(mWebView);

            setBackgroundColor(ObdanexUtil.color());
            // リフレッシュタイマーをリセット
            pause();
            resume();
        }
    }

    public float getAdWidth() {
      return this.adWidth;
    }

    public float getAdHeight() {
      return this.adHeight;
    }

    /**
     * Viewの作成(サイズ指定)
     *
     * @param size
     */
    public void init(ObdanexConstants.Size size) {
        init(size.getWidth(), size.getHeight());
    }

    public void loadAd() {
        // Without a connection (or without the network-state permission), no task is created and
        // the previous task, if any, is kept.
        if (isConnected(getContext())) {

            task = new GetAdDataTask(this);
            task.execute();

            ObdanexLog.d("Start load addata");

        }
        else {
            ObdanexLog.d("Not Connected.");
        }
    }

    public void refresh(boolean load) {

        // load=true forces a render. The timer's load=false renders only while refreshInterval is
        // non-zero. Both need a task whose onPostExecute has run, so that adDatas is set.
        if ((load || refreshInterval != 0) && task != null && task.adDatas != null) {
            String js_tag = task.adDatas.retAdTag();
            // BASE_URL is the page's base, so relative URLs inside the tag resolve against the ad
            // server origin.
            mWebView.loadDataWithBaseURL(ObdanexConstants.BASE_URL, makeHtml(js_tag, adType), ObdanexConstants.MIME_TYPE, ObdanexConstants.ENCODING, null);
            ObdanexLog.d("Rotate. spotID : " + spotId);
        }
    }

    public void resume() {
        // The null check stops a second timer from starting. The timer is a daemon, and its first
        // tick comes one full interval after scheduling.
        if (mTimer == null && refreshInterval > 0) {
            mTimer = new Timer(true);
            mTimer.schedule(new MyTimerTask(), refreshInterval, refreshInterval);
            ObdanexLog.d("Rotation started.");
        }
    }

    /**
     * Timerを止める
     */
    public void pause() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and resume builds a
            // new one.
            mTimer.cancel();
            mTimer = null;
            ObdanexLog.d("Rotation stopped.");
        }
    }

    public void setRefreshInterval(int refreshInterval) {
        // If a timer is already running, resume skips it, so a new interval applies only after the
        // next pause and resume.
        this.refreshInterval = refreshInterval;
        resume();
    }

    /**
     * js_tag is put into the body unchanged. Interstitials get no viewport meta; every other type
     * gets width=device-width at scale 1.0.
     */
    public static String makeHtml(String js_tag, ObdanexAdType adType) {

        String headStr = "<!DOCTYPE html><html><head><title>cgatead</title>";
        String footStr = "</head><body style='margin:0; padding:0;'>" + js_tag + "</body></html>";
        String adHtml;

        switch (adType) {
            case INTERSTITIAL:
                adHtml = headStr + footStr;
                break;
            default:
                headStr += "<meta name='viewport' content='width=device-width, initial-scale=1.0'>";
                adHtml = headStr + footStr;
                break;
        }

        ObdanexLog.d("makeHtml:" + adHtml);

        return adHtml;
    }

    /**
     * eventListenerの登録
     *
     * @param listener
     */
    public void setListener(ObdanexAdListener listener) {
        mListener = listener;
    }

    /**
     * eventListenerの解除
     */
    public void removeListener() {
        mListener = null;
    }

    /**
     * Pairs each error with a numeric code from 840 to 844 and an English message.
     */
    public enum ObdanexError {
        AD_SIZE_TOO_LARGE(840, "Ad size will not fit on screen."), INVALID_RESPONSE_TYPE(841, "Response type is invalid."), FAILED_AD_REQUEST(842, "Failed to Ad request."), FAILED_AD_DOWNLOAD(843, "Failed to Ad download."), AD_SIZE_DIFFERENCES(844, "Ad size differences.");

        private int code;
        private String message;

        ObdanexError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Runs on the Timer thread. Posting to mHandler moves the WebView work back to the handler's
     * thread, because WebView calls belong on the UI thread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                public void run() {

                    // 広告の切替
                    mInstance.refresh(false);

                }
            });
        }
    }

    /**
     * Returns false when ACCESS_NETWORK_STATE is not granted, even if a network is up, and also
     * when no network is active or it is not connected.
     */
    static boolean isConnected(Context context) {
        boolean ret = false;

        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    ret = true;
                }
            }
        }
        else {
            ObdanexLog.d("Not permission ACCESS_NETWORK_STATE");
        }
        return ret;

    }

    /**
     * URL templates per type: BANNER takes the spot id, while OBDANEX and INTERSTITIAL take the
     * API key and the format number.
     */
    enum ObdanexAdType {
        BANNER("https://api.adserver.example/ad_frames/%s"),
        OBDANEX("https://api.adserver.example/apps/%s/%d/android"),
        INTERSTITIAL("https://api.adserver.example/interstitial/%s/%d/android");

        private String url;

        ObdanexAdType(String url) {
            this.url = url;
        }

        public String getUrl() {
            // The system property obdanex.base_url, when set, replaces the origin.
            return url.replace(ObdanexConstants.BASE_URL, System.getProperty("obdanex.base_url", ObdanexConstants.BASE_URL));
        }
    }

}
