/*
 * Source-retained annotation whose constant holds a ViewHolder keyed "android_log_tag", built with
 * String.class and two false flags.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogTag2 {
    ViewHolder androidLogTag = new ViewHolder("android_log_tag", String.class, false, false);
}
