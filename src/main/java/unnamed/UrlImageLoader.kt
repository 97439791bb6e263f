package unnamed

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import common.ApiConfig
import java.io.IOException
import java.util.WeakHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Loads an image from a URL into an ImageView over the app's shared OkHttp client. The placeholder
 * is shown at once; the decoded bitmap replaces it on the main thread, unless the view was given
 * another request or cancelled in between. A view has at most one request in flight: a new load
 * or [cancel] drops the previous one.
 */
object UrlImageLoader {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val calls = WeakHashMap<ImageView, Call>()

    /**
     * @param placeholder shown while loading and kept when loading fails
     * @param onError called on the main thread when the request or decoding fails
     * @param onSuccess called on the main thread with the loaded drawable; when given, it decides
     * what to do with the drawable, otherwise the drawable is set on the view
     */
    @JvmStatic
    @JvmOverloads
    fun load(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable? = null,
        onError: ((Throwable?) -> Unit)? = null,
        onSuccess: ((Drawable) -> Unit)? = null,
    ) {
        start(imageView, url, placeholder, null, onSuccess, onError)
    }

    /**
     * As [load], with a drawable shown when loading fails; onSuccess receives the loaded drawable
     * after it is set on the view.
     */
    @JvmStatic
    fun load(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable?,
        errorDrawable: Drawable?,
        onSuccess: ((Drawable) -> Unit)?,
        onError: ((Throwable?) -> Unit)?,
    ) {
        start(imageView, url, placeholder, errorDrawable, { drawable ->
            imageView.setImageDrawable(drawable)
            onSuccess?.invoke(drawable)
        }, onError)
    }

    /** Drops the view's request in flight, if any; the view keeps what it shows. */
    @JvmStatic
    fun cancel(imageView: ImageView) {
        synchronized(calls) { calls.remove(imageView) }?.cancel()
    }

    private fun start(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable?,
        errorDrawable: Drawable?,
        onSuccess: ((Drawable) -> Unit)?,
        onError: ((Throwable?) -> Unit)?,
    ) {
        cancel(imageView)
        imageView.setImageDrawable(placeholder)
        if (url.isNullOrBlank()) {
            fail(imageView, errorDrawable, onError, IllegalArgumentException("No image URL"))
            return
        }
        val call = try {
            ApiConfig.httpClient.newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            fail(imageView, errorDrawable, onError, e)
            return
        }
        synchronized(calls) { calls[imageView] = call }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { if (finish(imageView, call)) fail(imageView, errorDrawable, onError, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use {
                    if (it.isSuccessful) it.body.byteStream().use(BitmapFactory::decodeStream) else null
                }
                val error = if (response.isSuccessful) IOException("Undecodable image: $url") else IOException("HTTP ${response.code} for $url")
                mainHandler.post {
                    if (!finish(imageView, call)) return@post
                    if (bitmap == null) {
                        fail(imageView, errorDrawable, onError, error)
                    } else {
                        val drawable = BitmapDrawable(imageView.resources, bitmap)
                        if (onSuccess != null) onSuccess(drawable) else imageView.setImageDrawable(drawable)
                    }
                }
            }
        })
    }

    /** True when the call is still the view's current one; it is then forgotten. */
    private fun finish(imageView: ImageView, call: Call): Boolean = synchronized(calls) {
        if (calls[imageView] === call && !call.isCanceled()) {
            calls.remove(imageView)
            true
        } else {
            false
        }
    }

    private fun fail(imageView: ImageView, errorDrawable: Drawable?, onError: ((Throwable?) -> Unit)?, error: Throwable) {
        if (errorDrawable != null) imageView.setImageDrawable(errorDrawable)
        onError?.invoke(error)
    }
}
