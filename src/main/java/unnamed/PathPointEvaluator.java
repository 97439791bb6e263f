/*
 * Turns a keyframe's path and progress fraction into a point on that path. A value callback, if it
 * returns a point, replaces the computed result. A keyframe without a path yields its start value.
 * Otherwise the point is measured along the path and extended along the end tangent when the
 * fraction lies outside 0..1.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PathPointEvaluator extends KeyframeAnimation {
    /**
     * A single reused instance: every call returns this same object, so callers must copy it if
     * they keep the value.
     */
    public final PointF point = new PointF();
    public final float[] pos = new float[2];
    public final float[] tan = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();
    /**
     * The keyframe whose path is loaded in `pathMeasure`; the path is measured again only when the
     * keyframe changes.
     */
    public PathKeyframe lastKeyframe;

    public PathPointEvaluator(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public final Object f(Keyframe keyframe, float fraction) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.path;
        MultiStateHolder multiStateHolder = this.valueCallback;
        // The callback is consulted only when the keyframe has an end frame; a null answer falls
        // through to the path computation.
        if (multiStateHolder != null && keyframe.endFrame != null) {
            PointF pointF = (PointF) multiStateHolder.updateState(pathKeyframe.startFrame, pathKeyframe.endFrame, (PointF) pathKeyframe.startValue, (PointF) pathKeyframe.endValue, getLinearKeyframeProgress(), fraction, progress);
            if (pointF != null) {
                return pointF;
            }
        }
        if (path == null) {
            return (PointF) keyframe.startValue;
        }
        PathKeyframe previousKeyframe = this.lastKeyframe;
        PathMeasure pathMeasure = this.pathMeasure;
        if (previousKeyframe != pathKeyframe) {
            pathMeasure.setPath(path, false);
            this.lastKeyframe = pathKeyframe;
        }
        float length = pathMeasure.getLength();
        float distance = fraction * length;
        float[] pos = this.pos;
        float[] tan = this.tan;
        // `getPosTan` clamps the distance to the path, so the offsets below extend the point
        // linearly past either end.
        pathMeasure.getPosTan(distance, pos, tan);
        float x = pos[0];
        float y = pos[1];
        PointF result = this.point;
        result.set(x, y);
        if (distance < 0.0f) {
            // For example, a fraction of -0.1 on a path of length 100 gives a distance of -10, and
            // the point moves 10 units back along the tangent.
            result.offset(tan[0] * distance, tan[1] * distance);
            return result;
        }
        if (distance > length) {
            // Past the end, only the overshoot is added: a fraction of 1.2 on length 100 adds 20
            // along the tangent.
            result.offset(tan[0] * (distance - length), tan[1] * (distance - length));
        }
        return result;
    }
}
