/*
 * Computes start positions for children along one axis from the total size and each child's size,
 * in four distributions: a centered block, space around, space between and space evenly. Each
 * method sums the sizes, derives the leftover space, and walks a float cursor. Math.round is
 * applied only when a position is written, so fractional gaps do not pile up rounding error. With
 * reverseInput the sizes are walked from the last index down, so the last child gets the first
 * slot, but each position is still stored at its child's own index. positions must be at least as
 * long as sizes.
 */
package unnamed;

public abstract class ArrangementUtils {
    public static final AlignArrangement ALIGN_3 = new AlignArrangement(3);

    public static void placeCenter(int totalSize, int[] sizes, int[] positions, boolean reverseInput) {
        int i = 0;
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }
        // Half the leftover sits before the block: totalSize 100 with sizes {20, 30} gives f = 25,
        // so the positions are 25 and 45. If the sizes exceed totalSize, f goes negative.
        float f = (float) ((totalSize - sum) / 2.0f);
        if (!reverseInput) {
            int length = sizes.length;
            int outputIndex = 0;
            while (i < length) {
                int size = sizes[i];
                positions[outputIndex] = Math.round(f);
                f += size;
                i++;
                outputIndex++;
            }
            return;
        }
        // Reversed order: the last child is placed first, but its position is written at its own
        // index.
        for (int index = sizes.length - 1; -1 < index; index--) {
            int size = sizes[index];
            positions[index] = Math.round(f);
            f += size;
        }
    }
    public static final AlignArrangement ALIGN_2 = new AlignArrangement(2);
    public static final AxisArrangement AXIS_1 = new AxisArrangement(1);
    public static final AxisArrangement AXIS_0 = new AxisArrangement(0);
    public static final PlayerError PLAYER_ERROR = new PlayerError(21);
    public static final ArrangementLambda ARRANGEMENT_LAMBDA = new ArrangementLambda(21);
    public static final IntState INT_STATE = new IntState(21);
    public static final LayoutLambda LAYOUT_LAMBDA = new LayoutLambda(21);

    public static void placeSpaceAround(int totalSize, int[] sizes, int[] positions, boolean reverseInput) {
        float gap;
        int i = 0;
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }
        // An empty array gets a gap of 0 instead of a division by zero.
        if (sizes.length == 0) {
            gap = 0.0f;
        } else {
            gap = (float) (totalSize - sum) / sizes.length;
        }
        // Half a gap sits at each edge and a full gap lies between children: totalSize 100 with
        // sizes {20, 20} gives gap 30 and positions 15 and 65.
        float f = gap / 2.0f;
        if (!reverseInput) {
            int length = sizes.length;
            int outputIndex = 0;
            while (i < length) {
                int size = sizes[i];
                positions[outputIndex] = Math.round(f);
                f += size + gap;
                i++;
                outputIndex++;
            }
            return;
        }
        for (int index = sizes.length - 1; -1 < index; index--) {
            int size = sizes[index];
            positions[index] = Math.round(f);
            f += size + gap;
        }
    }

    public static void placeSpaceBetween(int totalSize, int[] sizes, int[] positions, boolean reverseInput) {
        float f;
        // For an empty array nothing is written.
        if (sizes.length != 0) {
            int i = 0;
            int sum = 0;
            for (int size : sizes) {
                sum += size;
            }
            // The leftover is spread over the n-1 inner gaps, and Math.max keeps a single child
            // from dividing by zero: totalSize 100 with sizes {20, 20, 20} gives gap 20 and
            // positions 0, 40 and 80.
            float gap = (float) (totalSize - sum) / Math.max(sizes.length - 1, 1);
            // In forward order a lone child starts at 0; reversed, it is pushed by the whole
            // leftover to the far edge, so totalSize 100 with size {20} places it at 80.
            if (!reverseInput || sizes.length != 1) {
                f = 0;
            } else {
                f = gap;
            }
            if (!reverseInput) {
                int length = sizes.length;
                int outputIndex = 0;
                while (i < length) {
                    int size = sizes[i];
                    positions[outputIndex] = Math.round(f);
                    f += size + gap;
                    i++;
                    outputIndex++;
                }
                return;
            }
            for (int index = sizes.length - 1; -1 < index; index--) {
                int size = sizes[index];
                positions[index] = Math.round(f);
                f += size + gap;
            }
        }
    }
    public static void placeSpaceEvenly(int totalSize, int[] sizes, int[] positions, boolean reverseInput) {
        int i = 0;
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }
        // n children leave n+1 equal gaps, one of them before the first child: totalSize 100 with
        // sizes {20, 20} gives gap 20 and positions 20 and 60.
        float gap = (float) (totalSize - sum) / (sizes.length + 1);
        if (!reverseInput) {
            int length = sizes.length;
            float f = gap;
            int outputIndex = 0;
            while (i < length) {
                int size = sizes[i];
                positions[outputIndex] = Math.round(f);
                f += size + gap;
                i++;
                outputIndex++;
            }
        } else {
            float f = gap;
            for (int index = sizes.length - 1; -1 < index; index--) {
                int size = sizes[index];
                positions[index] = Math.round(f);
                f += size + gap;
            }
        }
    }
}
