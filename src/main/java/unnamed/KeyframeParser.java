/*
 * Reads a keyframed property from the reader into a list of KeyframeValue objects, then links
 * neighbouring keyframes with linkKeyframes. Only the field that matches KEY is parsed, and every
 * other field is skipped. Each entry is built by KeyframeEntryParser; its fifth argument is true
 * only for entries read in the loop inside an array.
 */
package unnamed;

import java.util.ArrayList;

public abstract class KeyframeParser {

    public static final MultiStateHolder KEY = MultiStateHolder.ofEscapedStrings("k");

    /**
     * Sets each keyframe's end frame from the start of the next one and fills a
     * missing end value from the next keyframe's start value.
     * An incomplete last keyframe is dropped when more than one keyframe exists.
     */
    public static void linkKeyframes(ArrayList value) {
        int size = value.size();
        for (int i = 0; i < size - 1; i++) {
            KeyframeValue current = (KeyframeValue) value.get(i);
            KeyframeValue next = (KeyframeValue) value.get(i + 1);
            // For start frames 0, 10 and 25, the first two keyframes get end frames 10 and 25; the
            // last keeps its own end frame.
            current.endFrame = next.startFrame;
            if (current.endValue == null && next.startValue != null) {
                current.endValue = next.startValue;
                // Path keyframes are rebuilt only when their end value has just been filled in.
                if (current instanceof PathKeyframeValue) {
                    ((PathKeyframeValue) current).rebuild();
                }
            }
        }
        // The list must be non-empty: with size 0 the loop is skipped and get(-1) throws
        // IndexOutOfBoundsException.
        KeyframeValue lastKeyframe = (KeyframeValue) value.get(size - 1);
        // Only the last entry is checked here; earlier entries whose end value is still null stay
        // in the list.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && value.size() > 1) {
            value.remove(lastKeyframe);
        }
    }

    public static ArrayList parseKeyframes(
        DrawContext2 reader,
        LottieComposition composition,
        float scale,
        FloatValueCallback valueParser,
        boolean multiDimensional
    ) {
        ArrayList<KeyframeValue> value = new ArrayList();
        // For kind 6 the composition receives the message and an empty list is returned without
        // reading the value.
        if (reader.peekKind() == 6) {
            composition.a("Lottie doesn't support expressions.");
            return value;
        } else {
            // Every field of the object is visited until hasMore is false, and only then is the
            // object closed.
            reader.openObject();

            while (reader.hasMore()) {
                // A result of 0 means the name matched KEY; any other field's value is skipped
                // whole.
                if (reader.selectName(KEY) != 0) {
                    reader.skipValue();
                } else if (reader.peekKind() == 1) {
                    reader.openArray();
                    // If the first token inside the array is kind 7, one entry is parsed with the
                    // flag false; otherwise each element is parsed with it true. So one array can
                    // yield one keyframe or many.
                    if (reader.peekKind() == 7) {
                        value.add(KeyframeEntryParser.parse(reader, composition, scale, valueParser, false, multiDimensional));
                    } else {
                        while (reader.hasMore()) {
                            value.add(KeyframeEntryParser.parse(reader, composition, scale, valueParser, true, multiDimensional));
                        }
                    }

                    reader.closeArray();
                } else {
                    // A value that is not kind 1 is parsed directly as one entry with the flag
                    // false.
                    value.add(KeyframeEntryParser.parse(reader, composition, scale, valueParser, false, multiDimensional));
                }
            }

            reader.closeObject();
            // Linking runs after the whole object is read, so every keyframe can see its
            // successor.
            linkKeyframes(value);
            return value;
        }
    }
}
