// Stand-in for the FullStory session-recording SDK, not served here: the instrumented calls keep
// their plain Android behaviour (logging goes to Logcat, images and web view clients are set as
// written) and nothing is recorded or sent anywhere.
package com.fullstory;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.net.URLConnection;

public class FS {

    protected FS() {
    }

    // ---- session identity (no recording here) ----

    public static void identify(String uid) {
    }

    public static void anonymize() {
    }

    // ---- android.util.Log replacements ----

    public static int log_v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int log_v(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    public static int log_d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int log_d(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    public static int log_i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int log_i(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    public static int log_w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int log_w(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public static int log_e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int log_e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    // ---- view / resource replacements ----

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @SuppressWarnings("deprecation")
    public static Drawable Resources_getDrawable(Resources resources, int id) {
        return resources.getDrawable(id);
    }

    public static Drawable Resources_getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static Typeface typefaceCreateFromFile(String path) {
        return Typeface.createFromFile(path);
    }

    public static Typeface typefaceCreateFromAsset(AssetManager assets, String path) {
        return Typeface.createFromAsset(assets, path);
    }

    public static void bitmap_recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    /** Nothing is being recorded, so the normal dispatch always runs. */
    public static boolean isRecordingDispatchDraw(ViewGroup view, Canvas canvas) {
        return false;
    }

    /** Nothing is being recorded, so the normal child drawing always runs. */
    public static boolean isRecordingDrawChild(ViewGroup view, Canvas canvas, View child, long drawingTime) {
        return false;
    }

    // ---- web views ----

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void trackWebView(WebView webView) {
    }

    // ---- network ----

    /** No capture interceptors are added. */
    public static void okhttp_addInterceptors(okhttp3.OkHttpClient.Builder builder) {
    }

    /** The connection is returned as is. */
    public static URLConnection urlconnection_wrapInstance(URLConnection connection) {
        return connection;
    }
}
