/*
 * Declares what a text field needs to drive a keyboard input session. It can start and stop the
 * session and show or hide the keyboard. It also forwards value changes, layout geometry and the
 * focused rectangle.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.input.ImeOptions;

public interface TextInputBridge {
    public void clearInputSession();

    public void hideKeyboard();

    public void notifyFocusedRect(Rect rect);

    public void showKeyboard();

    public void startInput(TextFieldValue value, ImeOptions imeOptions, DispatchingFunction2 onEditCommand, ImeActionListener onImeAction);

    public void stopInput();

    public void updateInputLayout(TextFieldValue value, IndexMapper indexMapper, TextLayoutResultHolder textLayoutResult, Matrix matrix, Rect innerBounds, Rect outerBounds);

    public void updateState(TextFieldValue oldValue, TextFieldValue newValue);
}
