/*
 * Click handler that pages a MaterialCalendar by one position. It reads the first or last visible
 * item from the layout manager of the calendar's z field, sets the adapter's v field, and passes
 * the adapter's h result for the neighbouring position to calendar.n.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.datepicker.MaterialCalendar;

// direction 0 pages forward, any other value pages back
public final class CalendarNavClickListener implements View.OnClickListener {
    public final MaterialCalendar calendarSelector;
    public final com.google.android.material.datepicker.e adapter;
    public final int direction;

    public CalendarNavClickListener(MaterialCalendar calendarSelector, com.google.android.material.datepicker.e materialCalendarGridView, int i) {
        this.direction = i;
        this.calendarSelector = calendarSelector;
        this.adapter = materialCalendarGridView;
    }

    @Override
    public void onClick(View v) {
        switch (this.direction) {
            case 0: {
                final MaterialCalendar calendar = this.calendarSelector;
                // The cast requires the calendar's list to use a LinearLayoutManager; any other
                // manager throws ClassCastException here.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) calendar.z.getLayoutManager();
                // Forward steps one past the first visible position, so a first visible 4 gives 5,
                // even when the list is partly scrolled.
                final int firstVisible = layoutManager.findFirstVisibleItemPosition();
                // v is written before n is called, so the value 2 here, or 1 in the other branch,
                // is already set when n runs.
                this.adapter.v = 2;
                calendar.n(this.adapter.h(firstVisible + 1));
                break;
            }
            default: {
                final MaterialCalendar calendar = this.calendarSelector;
                final LinearLayoutManager layoutManager = (LinearLayoutManager) calendar.z.getLayoutManager();
                // Backward mirrors forward from the other edge, so a last visible 7 gives 6.
                final int lastVisible = layoutManager.findLastVisibleItemPosition();
                this.adapter.v = 1;
                calendar.n(this.adapter.h(lastVisible - 1));
                break;
            }
        }
    }
}
