/*
 * ListView adapter with two behaviours, chosen by the constructor used. Mode 0 shows language
 * options and highlights the one whose code matches a stored string. Mode 1 shows plain strings as
 * padded TextViews styled from a SpringConfiguratorView. The fields protoBufLoader and state hold
 * different types in each mode and are cast in getView, so they must match the mode the
 * constructor set. Count, item and id are the same in both modes: the list size, the list element
 * and the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.facebook.rebound.ui.SpringConfiguratorView;
import com.solvirel.app.reader0.docs.R;
import com.talsano.surveys.entities.colors.MicroColorControlOpacity;
import com.talsano.surveys.entities.survey.theme.ColorScheme;

import java.util.ArrayList;

public final class MultiModeListAdapter extends BaseAdapter {
    /**
     * 0 when built from a ComponentContext and 1 when built from a SpringConfiguratorView; every
     * switch sends any non-zero value to its default branch.
     */
    public final int mode;
    /**
     * Mode 0 holds the ComponentContext that supplies context, colors and fonts; mode 1 holds the
     * SpringConfiguratorView that supplies the text color and display metrics.
     */
    public final Object protoBufLoader;
    /**
     * Holds LanguageOption objects in mode 0 and CharSequences in mode 1.
     */
    public final ArrayList selected;
    /**
     * Mode 0 holds the selected language code, compared with each option's code; mode 1 holds the
     * Context used to create new TextViews.
     */
    public final Object state;

    public MultiModeListAdapter(ComponentContext componentContext, ArrayList arrayList, String str) {
        super();
        this.mode = 0;
        this.protoBufLoader = componentContext;
        this.selected = arrayList;
        this.state = str;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.selected.size();
            default:
                return this.selected.size();
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return this.selected.get(position);
            default:
                return this.selected.get(position);
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                ComponentContext componentContext = (ComponentContext) this.protoBufLoader;
                Context context = (Context) componentContext.context;
                // This call, and getClass on the lines below, only throws a NullPointerException
                // early when the value is null.
                viewGroup.getClass();
                // A new view is inflated only when no recycled view is passed in; a reused view is
                // fully restyled below.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_micro_language_selector, viewGroup, false);
                    view.getClass();
                }
                LanguageOption languageOption = (LanguageOption) this.selected.get(position);
                // equals with a null state gives false, so then no row is highlighted.
                boolean isSelected = languageOption.code.equals((String) this.state);
                ColorScheme answer = (ColorScheme) componentContext.colorScheme;
                context.getClass();
                answer.getClass();
                int answer2 = answer.getAnswer();
                // The answer color with the selected-language opacity applied; it fills the
                // selected row and also the pressed state of every row.
                int highlightColor = ColorUtils.applyOpacity(MicroColorControlOpacity.SelectedLanguageItemBackground.getOpacityValue(), answer2);
                // A color of 0 is fully transparent, so rows that are not selected have no fill.
                int backgroundColor = isSelected ? highlightColor : 0;
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(backgroundColor);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(highlightColor);
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setColor(backgroundColor);
                // The selected-state drawable adds a border in the focus color, with the default
                // border width, over the row background.
                gradientDrawable3.setStroke(context.getResources().getDimensionPixelSize(R.dimen.talsano_micro_border_width_default), ContextCompat.getColor(context, R.color.talsano_focus_border));
                StateListDrawable stateListDrawable = new StateListDrawable();
                if (gradientDrawable2 != null) {
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable2);
                }
                if (gradientDrawable3 != null) {
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable3);
                }
                // The empty state set matches any state, so it has to be added last;
                // StateListDrawable uses the first entry that matches, so pressed wins over
                // selected, and both win over this one.
                stateListDrawable.addState(new int[0], gradientDrawable);
                view.setBackground(stateListDrawable);
                TextView textView = (TextView) view.findViewById(R.id.item_micro_language_selector_lang_name);
                // The selected row gets bold text in the question color; other rows get regular
                // text in the answer color.
                FontWeight tag = isSelected ? FontWeight.BOLD : FontWeight.REGULAR;
                textView.setTypeface(((ClockSource) ((ImageResources) componentContext.resources).clockSource).getTypeface(context, tag));
                textView.setText(languageOption.displayName);
                textView.setTextColor(isSelected ? answer.getQuestion() : answer.getAnswer());
                textView.setContentDescription(languageOption.contentDescription);
                break;
            default:
                // Mode 1 treats the recycled view as a TextView, so a view of any other type would
                // fail this cast.
                TextView textView2 = (TextView) view;
                SpringConfiguratorView springConfiguratorView = (SpringConfiguratorView) this.protoBufLoader;
                if (textView2 == null) {
                    textView2 = new TextView((Context) this.state);
                    // -1 is MATCH_PARENT for both width and height.
                    textView2.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
                    // Unit 1 is COMPLEX_UNIT_DIP, so 12 dp is turned into pixels; at a density of
                    // 2.0 that gives 24 px on each side.
                    int padding = (int) TypedValue.applyDimension(1, 12.0f, springConfiguratorView.getResources().getDisplayMetrics());
                    textView2.setPadding(padding, padding, padding, padding);
                    textView2.setTextColor(springConfiguratorView.g);
                }
                // The text is set on every call so that a recycled view shows the current item.
                textView2.setText((CharSequence) this.selected.get(position));
                // Mode 1 returns here, while mode 0 breaks out and returns its view, which may be
                // newly inflated, after the switch.
                return textView2;
        }
        return view;
    }

    /**
     * Mode 1 starts with an empty list, so getCount returns 0 until items are added.
     */
    public MultiModeListAdapter(SpringConfiguratorView springConfiguratorView, Context context) {
        super();
        this.mode = 1;
        this.protoBufLoader = springConfiguratorView;
        this.state = context;
        this.selected = new ArrayList();
    }
}
