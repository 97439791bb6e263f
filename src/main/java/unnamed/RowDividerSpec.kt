package unnamed

/**
 * Where [GridDividerDecoration] draws its divider: between the rows of a grid, each row keeping
 * [margin] pixels to the divider above and below.
 */
class RowDividerSpec(val margin: Int) : GridDividerDecoration.Spec
