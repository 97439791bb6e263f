/*
 * Margin layout params that also carry a gravity value for their child view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;

    public GravityLayoutParams(int width, int height) {
        super(width, height);
        // Only this constructor defaults to START | CENTER_VERTICAL. The generic and XML
        // constructors leave 0, and the copy constructor takes the source's value.
        this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    }

    public GravityLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.gravity = 0;
    }

    public GravityLayoutParams(GravityLayoutParams source) {
        super(source);
        this.gravity = 0;
        this.gravity = source.gravity;
    }

    public GravityLayoutParams(Context context, AttributeSet attrs) {
        // The super constructor reads size and margins from XML, and gravity keeps Java's default
        // of 0.
        super(context, attrs);
    }
}
