/*
 * Forwards render-surface lifecycle events from a SurfaceHolder or a TextureView to one
 * MediaSessionHost. Each callback first checks that the event belongs to the holder or texture the
 * host currently uses, and ignores it otherwise, so events from a replaced view cannot touch the
 * host. Creation stores the surface and passes it with its size to setSurface, and destruction
 * clears it with size 0 by 0. Size changes reach the host only while it is connected, and hosts
 * reporting interface version 8 or higher also get a dispatched SurfaceSizeTask.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
   public final MediaSessionHost surfaceHost;

   public SurfaceCallbacks(MediaSessionHost surfaceHost) {
      this.surfaceHost = surfaceHost;
   }

   /**
    * The texture is wrapped in a new Surface, which is stored on the host before setSurface and
    * the size notification run.
    */
   @Override
   public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      MediaSessionHost host = this.surfaceHost;
      TextureView view = host.textureView;
      if(view != null) {
         if(view.getSurfaceTexture() != texture) {
            return;
         }

         host.surface = new Surface(texture);
         host.setSurface(host.surface, width, height);
         host.notifySurfaceSizeChanged(width, height);
      }

   }

   /**
    * Returning true, even when no TextureView is attached, tells TextureView to release the
    * SurfaceTexture itself after this returns.
    */
   @Override
   public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      MediaSessionHost host = this.surfaceHost;
      TextureView view = host.textureView;
      if(view != null) {
         if(view.getSurfaceTexture() != texture) {
            return true;
         }

         host.surface = null;
         host.setSurface((Surface)null, 0, 0);
         host.notifySurfaceSizeChanged(0, 0);
      }

      return true;
   }

   /**
    * When the host is not connected, the new size is dropped rather than kept for later. The last
    * SurfaceSizeTask argument is 1 here and 0 in surfaceChanged.
    */
   @Override
   public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
      MediaSessionHost host = this.surfaceHost;
      TextureView view = host.textureView;
      if(view != null) {
         if(view.getSurfaceTexture() != texture) {
            return;
         }

         if(host.isConnected()) {
            if(host.getInterfaceVersion() >= 8) {
               host.dispatch(new SurfaceSizeTask(this, width, height, 1));
            }

            host.notifySurfaceSizeChanged(width, height);
         }
      }

   }

   @Override
   public void onSurfaceTextureUpdated(SurfaceTexture texture) {
   }

   /**
    * Follows the same connected and version rules as the texture size callback, matched on the
    * holder instead; format is not used.
    */
   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      MediaSessionHost host = this.surfaceHost;
      if(host.surfaceHolder == holder) {
         if(host.isConnected()) {
            if(host.getInterfaceVersion() >= 8) {
               host.dispatch(new SurfaceSizeTask(this, width, height, 0));
            }

            host.notifySurfaceSizeChanged(width, height);
         }
      }

   }

   /**
    * The size comes from the holder's surface frame, so the host learns the dimensions as soon as
    * the surface exists.
    */
   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      MediaSessionHost host = this.surfaceHost;
      if(host.surfaceHolder != holder) {
         return;
      }

      host.surface = holder.getSurface();
      Rect frame = holder.getSurfaceFrame();
      host.setSurface(host.surface, frame.width(), frame.height());
      host.notifySurfaceSizeChanged(frame.width(), frame.height());
   }

   /**
    * The surface field is cleared before setSurface receives null with zero size, so the host
    * keeps no reference to the destroyed surface.
    */
   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      MediaSessionHost host = this.surfaceHost;
      if(host.surfaceHolder != holder) {
         return;
      }

      host.surface = null;
      host.setSurface((Surface)null, 0, 0);
      host.notifySurfaceSizeChanged(0, 0);
   }
}
