/*
 * Shows a save icon for a document and sends its taps and library-state updates through a
 * presenter. setDocument or setPresenter binds a presenter. While attached, this view registers
 * that presenter on the default EventBus, and it unregisters it on detach. Each step records
 * itself in the presenter's registeredForEvents flag. Binding starts an asynchronous saved-state
 * fetch, and its result comes back through updateSavedStateAsync, which posts applySavedState to
 * swap the icon, tint and content description. Every presenter passed to setPresenter is cast to
 * DocumentSavePresenter.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

import component.SolvirelImageView;

import unnamed.DrawableUtils;
import unnamed.DocumentSavePresenter;
import unnamed.ItemSource;
import unnamed.PlaceholderSavePresenter;
import unnamed.SaveIconView;
import unnamed.SavePresenter;
import unnamed.ThumbnailStyleable;
import unnamed.ToastMaker;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import unnamed.UserManager;

public class SaveIcon extends SolvirelImageView implements SaveIconView {

    public static final int DEFAULT_FLAG = 0;

    public SavePresenter presenter;

    /**
     * Whether removing from the library should be confirmed. The constructor reads it from styled
     * attribute 0, and each new presenter gets a copy.
     */
    public boolean confirmUnsave = false;

    /**
     * Drawables for the in-library and not-in-library states. They default to save_on_24 and
     * save_off_24 when the attribute is absent.
     */
    public final int onIconResId;
    public final int offIconResId;
    /**
     * Tint colour resources for each state, or -1 when the attribute is not set. With -1,
     * setIsInLibraryIcon falls back to a built-in colour.
     */
    public final int inLibraryTintResId;
    public final int notInLibraryTintResId;

    public SaveIcon(Context context) {
        this(context, null);
    }

    public SaveIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are resolved against defStyle. The array must be recycled even if a read
        // throws, hence the finally block.
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                ThumbnailStyleable.SaveIcon, defStyle, 0);

        try {
            inLibraryTintResId = typedArray.getResourceId(3, -1);
            notInLibraryTintResId = typedArray.getResourceId(1, -1);
            offIconResId = typedArray.getResourceId(2, R.drawable.save_off_24);
            onIconResId = typedArray.getResourceId(4, R.drawable.save_on_24);
            // The field's initial false is the default, so it stays false unless the attribute
            // sets it.
            confirmUnsave = typedArray.getBoolean(0, confirmUnsave);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            DocumentSavePresenter documentPresenter = (DocumentSavePresenter) presenter;
            // The flag prevents a second register, which makes EventBus throw for the same
            // subscriber. This happens, for example, when setPresenter already registered the
            // presenter while attached.
            if (!documentPresenter.registeredForEvents) {
                EventBus.getDefault().register(documentPresenter);
                documentPresenter.registeredForEvents = true;
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            DocumentSavePresenter documentPresenter = (DocumentSavePresenter) presenter;
            // Unregistering here stops the presenter of a removed view from receiving events.
            if (documentPresenter.registeredForEvents) {
                EventBus.getDefault().unregister(documentPresenter);
                documentPresenter.registeredForEvents = false;
            }
        }
    }

    public boolean getConfirmUnsave() {
        return confirmUnsave;
    }

    public void setConfirmUnsave(boolean confirmUnsave) {
        this.confirmUnsave = confirmUnsave;
        // The presenter keeps its own copy, taken at construction, so a later change has to be
        // pushed into it.
        if (presenter != null) {
            ((DocumentSavePresenter) presenter).confirmUnsave = confirmUnsave;
        }
    }

    public void setDocument(final Document document, final ItemSource itemSource) {
        // The new presenter receives this view as its SaveIconView, so its callbacks land in
        // showSaveToast and updateSavedStateAsync.
        setPresenter(new DocumentSavePresenter(document, itemSource, getContext(), confirmUnsave, this));
    }

    public void setOnClickListener() {
        // A tap goes straight to the presenter. This listener is only installed at the end of
        // setPresenter, so presenter is non-null by then.
        setOnClickListener(v -> presenter.onClicked());
    }

    public void setPresenter(final SavePresenter presenter) {
        // The old presenter stops listening; while attached, the new one starts at once rather
        // than at the next attach.
        if (this.presenter != null && ((DocumentSavePresenter) this.presenter).registeredForEvents) {
            EventBus.getDefault().unregister(this.presenter);
            ((DocumentSavePresenter) this.presenter).registeredForEvents = false;
        }
        this.presenter = presenter;
        if (isAttachedToWindow() && !((DocumentSavePresenter) presenter).registeredForEvents) {
            EventBus.getDefault().register(presenter);
            ((DocumentSavePresenter) presenter).registeredForEvents = true;
        }

        // The icon is hidden when all three hold: the document is unavailable for the current
        // isPmp state, it is not in the library, and the presenter is not a placeholder. A hidden
        // icon gets no fetch and no click handler, but its presenter stays registered for events.
        if (!((DocumentSavePresenter) presenter).document.isAvailable(UserManager.instance.isPmp()) &&
                !((DocumentSavePresenter) presenter).document.isInLibrary() &&
                !(presenter instanceof PlaceholderSavePresenter)) {
            setVisibility(View.GONE);
            return;
        }

        // Shows the library state the document already carries, before the fetch below reports.
        setIsInLibraryIcon(((DocumentSavePresenter) presenter).document.isInLibrary());
        setVisibility(View.VISIBLE);
        final DocumentSavePresenter documentPresenter = (DocumentSavePresenter) presenter;
        // The presenter's onSavedStateFetched receives the fetched state and later drives
        // updateSavedStateAsync.
        documentPresenter.savedStateFetcher.fetch(documentPresenter.document, documentPresenter::onSavedStateFetched);

        // Runs later from the view's message queue. For an available document with a non-null
        // getShowTwoDocuments, it replaces the save icon with a dropdown icon and clears the
        // selected state.
        post(() -> {
            if (documentPresenter.document.isAvailable() &&
                    documentPresenter.document.getShowTwoDocuments() != null) {
                setSelected(false);
                setImageResource(R.drawable.dropdown_24);
            }
        });
        setOnClickListener();
    }

    private void setIsInLibraryIcon(boolean isInLibrary) {
        int iconResId = isInLibrary ? onIconResId : offIconResId;
        setImageDrawable(DrawableUtils.getResourceDrawable(getContext(), iconResId));

        // A custom tint (not -1) is also handed to tintHelper when tintHelper's current list is a
        // different object. In every enabled case, the drawable is tinted with the default colour
        // of the chosen resource.
        if (isEnabled()) {
            final int tintResId;
            if (isInLibrary) {
               tintResId = (inLibraryTintResId == -1) ? R.color.spl_pressable_icon_color : inLibraryTintResId;
               if (inLibraryTintResId != -1) {
                   ColorStateList tintList = ContextCompat.getColorStateList(getContext(), tintResId);
                   if (tintHelper != null && tintHelper.tint != tintList) {
                       tintHelper.setTintResource(tintResId);
                   }
               }
               setImageDrawable(DrawableUtils.tint(getDrawable(), ContextCompat.getColor(getContext(), tintResId)));
            } else {
                tintResId = (notInLibraryTintResId == -1) ? R.color.spl_color_mobile_icon_default : notInLibraryTintResId;
                if (notInLibraryTintResId != -1) {
                    ColorStateList tintList = ContextCompat.getColorStateList(getContext(), tintResId);
                    if (tintHelper != null && tintHelper.tint != tintList) {
                        tintHelper.setTintResource(tintResId);
                    }
                }
                setImageDrawable(DrawableUtils.tint(getDrawable(), ContextCompat.getColor(getContext(), tintResId)));
            }

            refreshDrawableState();
        } else if (tintHelper != null) {
            tintHelper.setTintResource(R.color.spl_color_mobile_icon_disabled);
        }
    }

    @Override public final void showSaveToast(boolean isInLibrary) {
        ToastMaker.show(isInLibrary ? R.string.mylibrary_saved : R.string.removed_from_library, Toast.LENGTH_SHORT);
    }

    @Override
    public final void updateSavedStateAsync(final boolean isInLibrary) {
        // post() runs applySavedState on the UI thread, so the presenter may report from another
        // thread.
        post(() -> applySavedState(isInLibrary));
    }

    public final void applySavedState(final boolean isInLibrary) {
        // The content description names what a tap would do, formatted with the document title. It
        // needs a bound presenter.
        final int savedContentDescriptionResId = isInLibrary ? R.string.remove_from_saved_content_description : R.string.add_to_saved_content_description;
        setContentDescription(getResources().getString(savedContentDescriptionResId, ((DocumentSavePresenter) presenter).document.getTitle()));

        setIsInLibraryIcon(isInLibrary);
        setVisibility(VISIBLE);
    }
}
