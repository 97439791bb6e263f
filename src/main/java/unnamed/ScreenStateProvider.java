/*
 * Combines ScreenComponent and StateContainer and adds a getter for a RenderState.
 */
package unnamed;

public interface ScreenStateProvider extends ScreenComponent, StateContainer {

    RenderState getState();
}
