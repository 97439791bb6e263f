/*
 * Computes where a selection handle should anchor while it is dragged over text. The word around
 * the offset is clipped to the handle's current line, and the result is the word's start or end.
 * The line number comes from a lazy value, and the layout is read through the text layout holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class HandleOffsetCalculator implements Function0 {

    public final ArgContainer layout;
    public final int offset;
    public final int lineIndex;

    public final SelectionHandleState selectionHandle;

    /**
     * Supplies the current line number, read as a Number when the calculation runs.
     */
    public final Lazy2 lineState;

    public HandleOffsetCalculator(ArgContainer layout, int offset, int lineIndex, SelectionHandleState selectionHandle, Lazy2 lineState) {
        this.layout = layout;
        this.offset = offset;
        this.lineIndex = lineIndex;
        this.selectionHandle = selectionHandle;
        this.lineState = lineState;
    }

    @Override
    public final Object invoke() {
        ArgContainer t = this.layout;
        TextLayoutResultHolder layoutResultHolder = (TextLayoutResultHolder)t.layoutHolder;
        int line_number = ((Number)this.lineState.getValue()).intValue();
        SelectionHandleState handle = this.selectionHandle;
        boolean handledBy = handle.isStartHandle;
        boolean crossed = handle.crossStatus() == CrossState.CROSSED;

        // The packed word range holds the start in the high 32 bits and the end in the low 32
        // bits. For example, the word 5..9 is (5 << 32) | 9.
        long wordRange = layoutResultHolder.wordBoundary(this.offset);
        ParagraphLayout layout = layoutResultHolder.paragraphs;
        int origin = TextRanges.origin;
        int lineStart = (int)(wordRange >> 32);

        int lineEnd;
        int lastLine = layout.lineCount;
        // A word start on another line is replaced by the start of the current line. A line number
        // at or past lineCount falls back to the last line.
        if (layout.lineForOffset(lineStart) != line_number) {
            if (line_number >= lastLine) {
                lineEnd = layoutResultHolder.lineStart(lastLine - 1);
            } else {
                lineEnd = layoutResultHolder.lineStart(line_number);
            }

            lineStart = lineEnd;
        }

        lineEnd = (int)(wordRange & 0xFFFFFFFFL);
        // The word end is clipped the same way, to the end of the current line or of the last
        // line.
        if (layout.lineForOffset(lineEnd) != line_number) {
            if (line_number >= lastLine) {
                lineEnd = layout.lineEnd(lastLine - 1, false);
            } else {
                lineEnd = layout.lineEnd(line_number, false);
            }
        }

        // When one clipped bound equals lineIndex, the anchor goes to the other bound.
        if (lineStart == this.lineIndex) {
            return t.anchorAt(lineEnd);
        }
        if (lineEnd == this.lineIndex) {
            return t.anchorAt(lineStart);
        }
        // The handle side XOR the crossed state picks the test. For example, a start handle that
        // has not crossed gives true, so the anchor is lineEnd only when offset > lineEnd, and
        // lineStart otherwise.
        return t.anchorAt((handledBy ^ crossed ? this.offset > lineEnd : this.offset >= lineStart) ? lineEnd : lineStart);
    }
}
