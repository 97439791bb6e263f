/*
 * Turns an in-memory image, chosen by kind as a Bitmap, a ByteBuffer or a Drawable, into a fetch
 * result tagged with the memory data source. It returns directly without suspending, even though
 * it takes a continuation. A bitmap is wrapped in a BitmapDrawable using the options' context
 * resources. A byte buffer is copied into an okio Buffer and returned as an image source. A
 * drawable is returned as it is, unless it is a vector, in which case it is rasterized with the
 * options' config, size, scale and inexact-size setting.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.ByteBuffer;

import okio.Buffer;

public final class ImageFetchResultFactory implements ResultFetcher {
    public final Object data;
    public final int kind;
    public final FetchOptions options;

    public ImageFetchResultFactory(Object obj, FetchOptions fetchOptions, int i) {
        this.kind = i;
        this.data = obj;
        this.options = fetchOptions;
    }

    @Override // unnamed.ResultFetcher
    public final Object fetch(Continuation2 continuation2) {
        Buffer buffer;
        int i = this.kind;
        FetchOptions fetchOptions = this.options;
        Object obj = this.data;
        boolean z = false;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                Resources resources = fetchOptions.context.getResources();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                return new DrawableFetchResult(bitmapDrawable, false, ImageDataSource.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                try {
                    buffer = new Buffer();
                    // Writing a ByteBuffer into an okio Buffer consumes it by advancing its
                    // position. The finally block puts the position back at 0, even if the copy
                    // throws, so the same ByteBuffer can be read again.
                    buffer.write(byteBuffer);
                } finally {
                    byteBuffer.position(0);
                }
                Context context = fetchOptions.context;
                ContextSource contextSource = new ContextSource(context, 3);
                return new SourceFetchResult(new BufferedImageSource(buffer, contextSource, null), null, ImageDataSource.MEMORY);
            default:
                Drawable obj2 = (Drawable) obj;
                Bitmap.Config[] configArr = BitmapConfigs.CONFIGS;
                // Vector drawables are rasterized into a bitmap.
                if ((obj2 instanceof VectorDrawable) || (obj2 instanceof CompatVectorDrawable)) {
                    // z both triggers rasterizing and is passed into the result, so it is true
                    // only for the two vector types.
                    z = true;
                }
                if (z) {
                    // Only vectors are converted. For example, a plain BitmapDrawable passes
                    // through unchanged with the flag false.
                    Bitmap bitmapL = DrawableConverter.toBitmap(obj2, fetchOptions.config, fetchOptions.size, fetchOptions.scale, fetchOptions.allowInexactSize);
                    Resources resources2 = fetchOptions.context.getResources();
                    obj2 = new BitmapDrawable(resources2, bitmapL);
                }
                return new DrawableFetchResult(obj2, z, ImageDataSource.MEMORY);
        }
    }
}
