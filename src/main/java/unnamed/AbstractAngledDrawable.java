/*
 * Abstract Drawable base holding a default flag of zero and the cosine of 45 degrees.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class AbstractAngledDrawable extends Drawable {

    public static final int DEFAULT_FLAG = 0;

    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45));
}
