/*
 * Implements Media3's BitmapLoader so the audio session can turn artwork bytes or URIs into
 * Bitmaps. Each call launches a new coroutine on the given dispatcher and returns it as a Guava
 * ListenableFuture. That future fails with IOException when the bytes cannot be read or decoded.
 */
package bitmap

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.UnstableApi
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.IOException
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.guava.future

/**
 * Loads the artwork of the audio session's items (covers for the notification and car displays)
 * on [dispatcher]: from a local path, a file:// or an http(s) address.
 */
@OptIn(UnstableApi::class)
class AudioBitmapLoader(
    private val application: Application,
    private val dispatcher: CoroutineContext,
) : BitmapLoader {

    override fun supportsMimeType(mimeType: String): Boolean = mimeType.startsWith("image/")

    override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> =
        CoroutineScope(dispatcher).future {
            BitmapFactory.decodeByteArray(data, 0, data.size) ?: throw IOException("Not an image")
        }

    override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> =
        CoroutineScope(dispatcher).future {
            // Content and android.resource URIs are read through the app's ContentResolver.
            // Anything else, http(s) included, is opened as a java.net.URL stream.
            val bytes = when (uri.scheme) {
                // A URI with no scheme is treated as a bare local file path.
                null, "file" -> File(uri.path ?: throw IOException("No path in $uri")).readBytes()
                "content", "android.resource" -> application.contentResolver.openInputStream(uri)
                    ?.use { it.readBytes() } ?: throw IOException("Cannot open $uri")
                else -> URL(uri.toString()).openStream().use { it.readBytes() }
            }
            // decodeByteArray returns null for bytes it cannot decode, so null is turned into a
            // failure here.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Not an image: $uri")
        }
}
