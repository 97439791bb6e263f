package navigation;

/**
 * Navigation graph of the screens that get theirs injected (main menu, player, notification
 * center...). It navigates as unnamed.NavigationGraph does.
 */
public interface NavigationGraph extends unnamed.NavigationGraph {
}
