package unnamed

/**
 * Where [GridDividerDecoration] draws its divider: between the columns of a grid, each column
 * keeping [margin] pixels to the divider on either side.
 */
class ColumnDividerSpec(val margin: Int) : GridDividerDecoration.Spec
