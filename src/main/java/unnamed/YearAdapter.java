/*
 * Feeds a calendar year picker with one row per year. The row count and the first year are read
 * from the calendar's fields, and each row shows the first year plus its position. The current
 * year gets its own accessibility description and a separate item style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.solvirel.app.reader0.docs.R;

import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MaterialCalendar calendar;

    public YearAdapter(MaterialCalendar materialCalendar) {
        this.calendar = materialCalendar;
    }

    @Override
    public final int getItemCount() {
        return this.calendar.u.f;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the starting year; if calendar.u.a.c is 1990, position 5 shows 1995.
        int yearToPosition = this.calendar.u.a.c + position;
        YearViewHolder textViewHolder = (YearViewHolder) holder;
        // Formats with the default locale so the digits follow the user's locale.
        textViewHolder.textView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(yearToPosition)}));
        TextView textView = textViewHolder.textView;
        Context context = textView.getContext();
        // get(1) reads Calendar.YEAR, so only the row matching today's year uses the current-year
        // description.
        textView.setContentDescription(CalendarUtils.today().get(1) == yearToPosition ? String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), new Object[]{Integer.valueOf(yearToPosition)}) : String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), new Object[]{Integer.valueOf(yearToPosition)}));
        SwitchableHolder switchableHolder = this.calendar.x;
        // The current year gets the today-year style (tertiary), other years the year style (secondary).
        Object style;
        if (CalendarUtils.today().get(1) == yearToPosition) {
            style = switchableHolder.tertiary;
        } else {
            style = switchableHolder.secondary;
        }
        ((ItemStyle) style).styleItem(textView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because the RecyclerView adds it itself.
        return new YearViewHolder((TextView) LayoutInflater2.inflate(parent, R.layout.mtrl_calendar_year, parent, false));
    }
}
