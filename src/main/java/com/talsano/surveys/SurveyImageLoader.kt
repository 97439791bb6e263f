/*
 * Fetches an image over the shared HTTP client on a two-thread pool. The decoded bitmap is posted
 * back to the main thread. The view's tag holds the latest URL requested for it.
 */
package com.talsano.surveys

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import common.ApiConfig
import java.util.concurrent.Executors
import okhttp3.Request

/** Loads a survey image (the theme's logo) from its URL into an ImageView, off the main thread. */
class SurveyImageLoader {
    fun load(url: String, target: ImageView) {
        // Only a bitmap whose URL still equals the tag is set, so an older, slower request cannot
        // replace a newer image.
        target.tag = url
        EXECUTOR.execute {
            val bitmap = try {
                ApiConfig.httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) BitmapFactory.decodeStream(response.body.byteStream()) else null
                }
            } catch (e: Exception) {
                // Errors, like unsuccessful responses, leave the view unchanged.
                null
            }
            if (bitmap != null) {
                MAIN.post { if (target.tag == url) target.setImageBitmap(bitmap) }
            }
        }
    }

    private companion object {
        val EXECUTOR = Executors.newFixedThreadPool(2)
        val MAIN = Handler(Looper.getMainLooper())
    }
}
