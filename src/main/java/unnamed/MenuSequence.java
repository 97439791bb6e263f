/*
 * A Kotlin Sequence view of an Android Menu; each iterator() call returns a new androidx menu
 * iterator, so the sequence can be traversed more than once.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class MenuSequence implements Sequence<MenuItem> {
    final Menu $this_asSequence;

    public MenuSequence(Menu menu) {
        this.$this_asSequence = menu;
    }

    @Override
    public final Iterator<MenuItem> iterator() {
        return androidx.core.view.MenuKt.iterator(this.$this_asSequence);
    }
}
