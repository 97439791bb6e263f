/*
 * Turns an IBinder into a MediaSessionServiceInterface. A null binder maps to null. A local object
 * that already implements the interface is returned as is. Any other binder is wrapped in a new
 * MediaSessionServiceProxy that holds it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class MediaSessionServiceStub extends Binder implements MediaSessionServiceInterface {
   public static MediaSessionServiceInterface asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         // queryLocalInterface returns non-null only for a binder living in this process that
         // registered this descriptor.
         IInterface target = binder.queryLocalInterface("androidx.media3.session.IMediaSessionService");
         if (target != null && target instanceof MediaSessionServiceInterface) {
            return (MediaSessionServiceInterface)target;
         } else {
            MediaSessionServiceProxy proxy = new MediaSessionServiceProxy();
            proxy.remote = binder;
            return proxy;
         }
      }
   }
}
