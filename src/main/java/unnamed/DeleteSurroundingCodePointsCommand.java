/*
 * Text edit command that deletes a number of code points before the selection start and after the
 * selection end, counting a high-low surrogate pair as one code point. The constructor rejects
 * negative lengths; applyTo measures both spans in chars, clamped to the text edges, then deletes
 * the span after the selection first, so the offsets of the span before it are unchanged when it
 * is removed.
 */
package unnamed;

public final class DeleteSurroundingCodePointsCommand implements TextEditCommand {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingCodePointsCommand(int i, int i2) {
        this.lengthBeforeCursor = i;
        this.lengthAfterCursor = i2;

        // Zero is allowed for either length and deletes nothing on that side.
        if (i >= 0 && i2 >= 0) {
        } else {
            ThrowHelper.throwIllegalArgument("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + i + " and " + i2 + " respectively.");
        }
    }

    @Override
    public final void applyTo(EditBuffer buffer) {
        int i = 0;
        for (int i2 = 0; i2 < this.lengthBeforeCursor; i2++) {
            i++;
            // Stops at the start of the text: once the count reaches selectionStart, the span is
            // exactly selectionStart chars. Example: selectionStart 1 with lengthBeforeCursor 3
            // gives i = 1.
            if (buffer.selectionStart <= i) {
                i = buffer.selectionStart;
                break;
            }

            // Checks the pair ending at the char just inside the span; a surrogate pair grows the
            // span by one char so it is not split. Example: "a" plus a pair, selectionStart 3, one
            // code point: i becomes 1, chars 1 and 2 form a pair, so i becomes 2.
            char lead = buffer.charAt((buffer.selectionStart - i) - 1);
            char trail = buffer.charAt(buffer.selectionStart - i);
            int next = i + 1;
            // A surrogate pair counts as one code point
            if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
                i = next;
            }
        }
        int i4 = 0;
        for (int i5 = 0; i5 < this.lengthAfterCursor; i5++) {
            i4++;
            // Extends the span only while it stays inside the text; otherwise the span is clamped
            // to end at the text length.
            if (buffer.selectionEnd + i4 < ((GapTextBuffer) buffer.text).length()) {
                // Compares the last char taken with the next one; a high surrogate followed by a
                // low one means one more char is taken.
                char lead = buffer.charAt((buffer.selectionEnd + i4) - 1);
                char trail = buffer.charAt(buffer.selectionEnd + i4);
                int next = i4 + 1;
                if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
                    i4 = next;
                }
            } else {
                i4 = ((GapTextBuffer) buffer.text).length() - buffer.selectionEnd;
                break;
            }
        }
        buffer.delete(buffer.selectionEnd, buffer.selectionEnd + i4);
        buffer.delete(buffer.selectionStart - i, buffer.selectionStart);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DeleteSurroundingCodePointsCommand)) {
            return false;
        }

        // Equality and hashCode depend only on the two lengths, so commands with the same counts
        // are interchangeable as keys.
        return this.lengthBeforeCursor == ((DeleteSurroundingCodePointsCommand) obj).lengthBeforeCursor && this.lengthAfterCursor == ((DeleteSurroundingCodePointsCommand) obj).lengthAfterCursor;
    }

    public final int hashCode() {
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=");
        sb.append(this.lengthBeforeCursor);
        sb.append(", lengthAfterCursor=");
        return ReaderUtils.appendIntChar(sb, this.lengthAfterCursor, ')');
    }
}
