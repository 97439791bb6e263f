/*
 * Three constants: used in the measure block, used in the layout block, or not used.
 */
package unnamed;

public enum IntrinsicUsage {
    InMeasureBlock,
    InLayoutBlock,
    NotUsed
}
