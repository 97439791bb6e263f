/*
 * Spinner adapter that lists reader fonts by name and draws each row in that font's own typeface.
 * The constructor reduces the fonts to their names for the base ArrayAdapter and keeps the full
 * list, so adapter positions index into fonts directly. The closed view and the drop-down rows
 * both get their typeface through a per-adapter cache. When theme colours are given, rows take the
 * theme's text appearance, and drop-down rows also take the accent colour for highlighted fonts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fullstory.FS;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class ReaderDisplayOptionsAdapter extends ArrayAdapter {
    public final List fonts;
    public final DownloadListener themeColors;
    public final LinkedHashMap typefaceCache;

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        Objects.requireNonNull(parent);
        // The row is built with the base getView, whose layout is the same
        // simple_spinner_dropdown_item resource that is set as the drop-down layout.
        final View view = super.getView(position, convertView, parent);
        Objects.requireNonNull((Object) view,
                "null cannot be cast to non-null type android.widget.TextView");
        ((TextView) view).setTypeface(this.loadTypeface((ReaderFont) this.fonts.get(position)));
        // themeColors is declared as DownloadListener but cast to ReaderThemeColors, so any
        // non-null value passed in must be of that type or the cast throws.
        if (this.themeColors != null) {
            final ReaderThemeColors colors = (ReaderThemeColors) this.themeColors;
            ThemeUtils.applyStyle((TextView) view,
                    colors.textAppearance,
                    ((ReaderFont) this.fonts.get(position)).highlighted ? colors.accentColor : colors.defaultColor);
        }
        return (View) ((TextView) view);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        Objects.requireNonNull(parent);
        final View view = super.getView(position, convertView, parent);
        Objects.requireNonNull((Object) view,
                "null cannot be cast to non-null type android.widget.TextView");
        ((TextView) view).setTypeface(this.loadTypeface((ReaderFont) this.fonts.get(position)));
        if (this.themeColors != null) {
            ThemeUtils.applyStyle((TextView) view, ((ReaderThemeColors) this.themeColors).textAppearance, null);
        }
        return (View) ((TextView) view);
    }

    /**
     * Maps each font to its name in list order; this name list is what the base adapter shows as
     * row text.
     */
    private static List fontNames(final List fonts) {
        Objects.requireNonNull(fonts);
        final ArrayList r = new ArrayList(CollectionUtils2.collectionSizeOrDefault(fonts, 10));
        final Iterator iterator = fonts.iterator();
        while (iterator.hasNext()) {
            r.add(((ReaderFont) iterator.next()).name);
        }
        return r;
    }

    public ReaderDisplayOptionsAdapter(final Context context, final List fonts, final DownloadListener themeColors) {
        super(context, android.R.layout.simple_spinner_dropdown_item, fontNames(fonts));
        Objects.requireNonNull(context);
        this.fonts = fonts;
        this.themeColors = themeColors;
        this.typefaceCache = new LinkedHashMap();
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public final Typeface loadTypeface(final ReaderFont font) {
        final LinkedHashMap typefaceCache = this.typefaceCache;
        Object value;
        // On a cache miss the typeface is loaded once; later calls for an equal font return the
        // cached object, so font equality decides reuse.
        if ((value = typefaceCache.get(font)) == null) {
            try {
                final String c = font.path;
                // A path that exists on disk is loaded as a file; any other path is looked up in
                // the app's assets.
                if (new File(c).exists()) {
                    value = FS.typefaceCreateFromFile(c);
                } else {
                    value = FS.typefaceCreateFromAsset(this.getContext().getAssets(), c);
                }
            } catch (Exception ignored) {
                LogHelper.fatal("ReaderDisplayOptionsAdapter", "Failed to load font " + font.path + " for "
                                + font.name);
                value = Typeface.DEFAULT;
            }
            Objects.requireNonNull(value);
            typefaceCache.put(font, value);
        }
        return (Typeface) value;
    }
}
