/*
 * Collects layout attributes and copies them onto a LayoutWidget that is created once. getWidget
 * builds the widget, resets its layout, prepares its grids and applies the widget's own tag label
 * and text style as parsed grids. apply calls getWidget first, then copies each attribute that is
 * set and in range, skipping zero, empty and out-of-range values, and ends with finishApply.
 */
package unnamed;

import java.util.HashSet;

public final class WidgetAttributes extends WidgetHelperBase {
   public LayoutWidget widget;
   public String horizontalStyle;
   public String verticalStyle;
   public float horizontalBias;
   public float verticalBias;
   public String tagLabel;
   public String textStyle;
   public int margin = 0;
   public int marginLeft = 0;
   public int marginTop = 0;
   public int marginRight = 0;
   public int orderIndex;
   public int widgetMode;
   public int widthHint;
   public int heightHint;

   /**
    * Type 10 starts widthHint at 1 and type 11 starts heightHint at 1; every other type leaves
    * both at 0, which apply treats as unset.
    */
   public WidgetAttributes(ContextHolder holder, int type) {
      super(holder, type);
      if (type == 10) {
         this.widthHint = 1;
      } else if (type == 11) {
         this.heightHint = 1;
      }
   }

   @Override
   public final HelperWidget getWidget() {
      if (this.widget == null) {
         LayoutWidget created = new LayoutWidget();
         created.dirty = false;
         created.pass = 0;
         created.connectionSet = new HashSet<>();
         created.state = 0;
         created.resetLayout();
         // Grids are reused only when both already match the current dimensions
         int gridsReady;
         if (created.indexGrid != null && created.indexGrid.length == created.gridHeight) {
            boolean[][] valid = created.validGrid;
            if (valid != null && valid.length == created.validHeight && valid[0].length == created.validWidth) {
               gridsReady = 1;
            } else {
               gridsReady = 0;
            }
         } else {
            gridsReady = 0;
         }

         // Grids that do not match the current dimensions are rebuilt by initGrid; grids that
         // match are reset in place below.
         if (gridsReady == 0) {
            created.initGrid();
         }

         // Reset in place: every valid cell becomes true and every index cell becomes -1.
         if (gridsReady != 0) {
            for(int row = 0; row < created.validGrid.length; ++row) {
               for(int column = 0; column < created.validGrid[0].length; ++column) {
                  created.validGrid[row][column] = true;
               }
            }

            for(int row = 0; row < created.indexGrid.length; ++row) {
               for(int column = 0; column < created.indexGrid[0].length; ++column) {
                  created.indexGrid[row][column] = -1;
               }
            }
         }

         // pass is reset to 0 before any grid parsing.
         created.pass = 0;
         String label = created.tagLabel;
         // Blank or whitespace-only strings are skipped. parseGrid gets false for the horizontal
         // grid and true for the vertical one, and a null result leaves the grid unchanged.
         if (label != null && !label.trim().isEmpty()) {
            int[][] horizontalGrid = created.parseGrid(created.tagLabel, false);
            if (horizontalGrid != null) {
               created.applyHorizontalGrid(horizontalGrid);
            }
         }

         label = created.textStyle;
         if (label != null && !label.trim().isEmpty()) {
            int[][] verticalGrid = created.parseGrid(created.textStyle, true);
            if (verticalGrid != null) {
               created.applyVerticalGrid(verticalGrid);
            }
         }

         // Cached, so later calls return this same widget.
         this.widget = created;
      }

      return this.widget;
   }

   @Override
   public final void apply() {
      // getWidget must run first; otherwise target would be null on the first call.
      this.getWidget();
      LayoutWidget target = this.widget;
      int value = this.widgetMode;
      int changeMode;
      // Mode is copied only when it is 0 or 1 and differs from the target's; for example 1 over 0
      // is copied, while 2 is ignored.
      if (value != 0 && value != 1 || target.widgetMode == value) {
         changeMode = 0;
      } else {
         changeMode = 1;
      }

      if (changeMode != 0) {
         target.widgetMode = value;
      }

      // 0 means unset. Any other value not above 50 that differs from the target's is copied and
      // forces resetLayout and initGrid; for example 3 over 1 rebuilds the grid.
      value = this.widthHint;
      if (value != 0) {
         if (value > 50) {
            // values above 50 are ignored
         } else if (target.widthHint != value) {
            target.widthHint = value;
            target.resetLayout();
            target.initGrid();
         }
      }

      value = this.heightHint;
      if (value != 0) {
         if (value > 50) {
            // values above 50 are ignored
         } else if (target.heightHint != value) {
            target.heightHint = value;
            target.resetLayout();
            target.initGrid();
         }
      }

      // 0 means unset; only positive biases that differ from the target's are copied, with no
      // layout reset.
      float bias = this.horizontalBias;
      if (bias != 0.0F) {
         if (bias < 0.0F) {
            // negative values are ignored
         } else if (target.horizontalBias != bias) {
            target.horizontalBias = bias;
         }
      }

      bias = this.verticalBias;
      if (bias != 0.0F) {
         if (bias < 0.0F) {
            // negative values are ignored
         } else if (target.verticalBias != bias) {
            target.verticalBias = bias;
         }
      }

      // Styles are copied only when non-empty and different, and trigger no layout reset.
      String current = this.horizontalStyle;
      if (current != null && !current.isEmpty()) {
         String style = this.horizontalStyle;
         current = target.horizontalStyle;
         if (current == null || !current.equals(style)) {
            target.horizontalStyle = style;
         }
      }

      current = this.verticalStyle;
      if (current != null && !current.isEmpty()) {
         current = this.verticalStyle;
         String existing = target.verticalStyle;
         if (existing == null || !existing.equals(current)) {
            target.verticalStyle = current;
         }
      }

      // Unlike the other attributes, a change to text style or tag label also clears target.dirty.
      CharSequence text = this.textStyle;
      if (text != null && !text.isEmpty()) {
         CharSequence newText = this.textStyle;
         current = target.textStyle;
         if (current == null || !current.equals(newText.toString())) {
            target.dirty = false;
            target.textStyle = newText.toString();
         }
      }

      current = this.tagLabel;
      if (current != null && !current.isEmpty()) {
         CharSequence newLabel = this.tagLabel;
         current = target.tagLabel;
         if (current == null || !current.equals(newLabel)) {
            target.dirty = false;
            target.tagLabel = (String)newLabel;
         }
      }

      // Order index and margins are copied unconditionally, zeros included. margin fills margin,
      // marginBottom and marginEnd; for example margin 8 with marginLeft 0 gives bottom and end 8
      // and left 0.
      target.orderIndex = this.orderIndex;
      value = this.margin;
      target.margin = value;
      target.marginBottom = value;
      target.marginEnd = value;
      target.marginLeft = this.marginLeft;
      target.marginTop = this.marginTop;
      target.marginRight = this.marginRight;
      // finishApply runs only after every field has been copied.
      this.finishApply();
   }
}
