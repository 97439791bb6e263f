/*
 * A Kotlin two-argument function with two modes, chosen by constructor, and it ignores both of its
 * arguments. Kind 0 returns the app as its Context. Kind 1 builds a ServiceModule from a decoded
 * string, the environment and variant taken from build flags, and the device's Android ID.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.build.BuildConfig;

import kotlin.jvm.functions.Function2;

public final class DeviceInfoFunction implements Function2 {
   public final int kind;
   public final SolvirelApp app;

   public DeviceInfoFunction(SolvirelApp app) {
      this.kind = 0;
      this.app = app;
   }

   public DeviceInfoFunction(final EncodedStringProvider encodedStringProvider, final SolvirelApp app) {
      this.kind = 1;
      this.app = app;
   }

   @Override
   public final Object invoke(Object receiver, final Object argument) {
      int kind = this.kind;
      Context context = this.app;
      switch(kind) {
      case 0:
         return context;
      default:
         // The encoded value depends on whether this is an external build.
         String decodedValue;
         // External and internal builds each decode their own byte list with the same key.
         if (BuildConfig.isExternalBuild()) {
            decodedValue = StringDecoder.decode(ListConversions.fromArray(new Integer[]{209, 10, 47, 31, 27, 214, 51, 172, 38, 31, 174, 2, 47, 159, 226, 244, 252, 47, 204, 212, 21, 39, 199, 15, 163, 62, 69, 89, 97, 51, 208, 230, 226, 152, 143, 42, 90, 254, 183, 118, 150, 227, 196, 242, 63, 199, 179, 204, 186, 198}), StringDecoder.KEY);
         } else {
            decodedValue = StringDecoder.decode(ListConversions.fromArray(new Integer[]{209, 10, 47, 31, 27, 214, 51, 141, 44, 6, 167, 20, 91, 185, 156, 208, 197, 122, 177, 244, 53, 44, 241, 45, 156, 69, 123, 105, 102, 52, 194, 209, 250, 133, 128, 122, 107, 249, 135, 65, 150, 195, 190, 245, 126, 203, 141, 213, 175, 186}), StringDecoder.KEY);
         }

         // Dev is checked before QA, so a build with both flags maps to Development; a build with
         // neither maps to Production.
         Environment environment;
         if (BuildConfig.isDev()) {
            environment = Environment.Development;
         } else if (BuildConfig.isQA()) {
            environment = Environment.Staging;
         } else {
            environment = Environment.Production;
         }

         // Settings.Secure.getString returns null when the setting is absent, and that null goes
         // into the ServiceModule unchanged.
         String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
         // Premium builds report PREMIUM's value; every other build reports DOCUMENTS's value.
         String variant = (BuildConfig.isPremium() ? AppVariant.PREMIUM : AppVariant.DOCUMENTS).value;
         return new ServiceModule(decodedValue, environment, deviceId, variant);
      }
   }
}
