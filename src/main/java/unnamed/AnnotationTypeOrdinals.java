/*
 * Builds, once when the class loads, a table that maps each AnnotationType constant's ordinal to a
 * fixed case number from 1 to 5, so switches can branch on numbers that stay put if the enum's
 * order changes.
 */
package unnamed;

import com.solvirel.dataia.room.model.AnnotationType;

// Maps AnnotationType ordinals to the case numbers used in switch statements.
public abstract class AnnotationTypeOrdinals {
    public static final int[] $SwitchMap$com$solvirel$dataia$room$model$AnnotationType;

    static {
        // Sized to every constant, so any constant not listed below keeps the default 0.
        int[] is = new int[AnnotationType.values().length];
        // Each slot is set in its own guard, so a constant missing at run time leaves only its
        // slot at 0 and does not stop class initialization.
        try {
            is[AnnotationType.BOOKMARK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[AnnotationType.PDF_HIGHLIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[AnnotationType.HIGHLIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[AnnotationType.PDF_NOTE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[AnnotationType.NOTE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$solvirel$dataia$room$model$AnnotationType = is;
    }
}
