/*
 * One shared PlanListItem instance that carries no data of its own.
 */
package unnamed;

public final class UnspecifiedSpacing extends PlanListItem {
  public static final UnspecifiedSpacing INSTANCE = new UnspecifiedSpacing();
}
