/*
 * Back-press handler for the dictionary screen. It walks back through the view model's stack of
 * entries and closes the fragment when there is nothing left to go back to.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.solvirel.presentation.dictionary.DictionaryFragment;

import java.util.Stack;

public final class DictionaryBackPressedCallback extends OnBackPressedCallback {
    public final DictionaryFragment fragment;

    public DictionaryBackPressedCallback(DictionaryFragment fragment) {
        // Enabled from creation, so it handles back presses as soon as it is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override  // OnBackPressedCallback
    public final void handleOnBackPressed() {
        Object top;
        DictionaryFragment dictionaryFragment = this.fragment;
        DictionaryViewModel viewModel = dictionaryFragment.getViewModel();
        Stack stack = viewModel.backStack;
        // Pops the current entry and shows the one now on top. With a stack of [A, B] it pops B
        // and shows A; with [A] it pops A, finds the stack empty and ends the fragment.
        if(((DictionaryEntry)stack.pop()) != null) {
            if(stack.empty()) {
                top = null;
            }
            else {
                top = stack.peek();
            }

            DictionaryEntry entry = (DictionaryEntry)top;
            if(entry != null) {
                viewModel.currentEntry.update(entry);
                return;
            }
        }

        dictionaryFragment.endFragment();
    }
}
