/*
 * Adapts a Compose draw callback to Android's drag shadow API. onDrawShadow points a fresh draw
 * scope's parameters at shadowSource, a left-to-right direction, the platform canvas wrapped as a
 * Compose canvas and shadowSize. It runs drawAction between the canvas's p() and j() calls, then
 * puts the four previous values back. onProvideShadowMetrics turns the packed size into pixel
 * dimensions and centres the touch point.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;

import kotlin.jvm.functions.Function1;

public final class ComposeDragShadowBuilder extends View.DragShadowBuilder {
    public final Function1 drawAction;
    public final dy5 shadowSource;
    /**
     * Packs two floats into one long: the width's bits sit in the high 32 bits and the height's
     * bits in the low 32.
     */
    public final long shadowSize;

    public ComposeDragShadowBuilder(dy5 shadowSource, long shadowSize, Function1 drawAction) {
        this.shadowSource = shadowSource;
        this.shadowSize = shadowSize;
        this.drawAction = drawAction;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        l02 drawScope = new l02();
        rfa layoutDirection = rfa.Ltr;
        androidx.compose.ui.graphics.Canvas composeCanvas = AndroidCanvas_androidKt.Canvas(canvas);
        // The previous density, direction, canvas and size are kept so the scope is left as it was
        // found once drawing ends.
        k02 drawParams = drawScope.a;
        ay5 previousDensity = drawParams.a;
        rfa previousLayoutDirection = drawParams.b;
        androidx.compose.ui.graphics.Canvas previousCanvas = drawParams.c;
        long previousSize = drawParams.d;
        drawParams.a = this.shadowSource;
        drawParams.b = layoutDirection;
        drawParams.c = composeCanvas;
        drawParams.d = this.shadowSize;
        composeCanvas.p();
        this.drawAction.invoke(drawScope);
        composeCanvas.j();
        drawParams.a = previousDensity;
        drawParams.b = previousLayoutDirection;
        drawParams.c = previousCanvas;
        drawParams.d = previousSize;
    }

    @Override
    public final void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        long size = this.shadowSize;
        // Each dimension is decoded from its half of shadowSize, divided by the density and passed
        // to shadowSource.J; a high half holding 300f at density 2 gives J(150f).
        outShadowSize.set(this.shadowSource.J(Float.intBitsToFloat((int) (size >> 32)) / this.shadowSource.getDensity()), this.shadowSource.J(Float.intBitsToFloat((int) (size & 4294967295L)) / this.shadowSource.getDensity()));
        // Integer division centres the touch point and rounds down: a 301 by 100 shadow gives
        // (150, 50).
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
    }
}
