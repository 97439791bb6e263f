package component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;

import unnamed.ConnectivityLifecycleListener;
import unnamed.ContentState;
import unnamed.ContentStateLifecycleListener;
import unnamed.ConnectivityMonitor;
import unnamed.ViewStyleables;

/**
 * A {@link ConstraintLayout} that changes its layout and elements based on the {@link ContentState} currently
 * linked to it. Each layout state is defined by a header {@link ImageView}, a title
 * {@link android.widget.TextView}, a description {@link android.widget.TextView} and a optional
 * {@link Button}.
 */
public class ContentStateView extends ConstraintLayout {
    /**
     * Default before the XML attribute is read; OK_HIDDEN hides the whole view.
     */
    private ContentState state = ContentState.OK_HIDDEN;

    @DrawableRes
    public int offlineImage;
    public String offlineButtonText;
    public String offlineTitle;
    public String offlineDescription;

    @DrawableRes
    public int emptyImage;
    public String emptyButtonText;
    public String emptyTitle;
    public String emptyDescription;

    /**
     * The loading content comes only from XML; no setter changes it after construction.
     */
    @DrawableRes
    public final int loadingImage;
    public final String loadingTitle;
    public final String loadingDescription;

    @DrawableRes
    public int errorImage;

    public String errorButtonText;
    public String maintenanceErrorTitle;
    public String maintenanceErrorDescription;
    public String genericErrorTitle;
    public String genericErrorDescription;

    @DrawableRes
    public int connectionErrorImage;
    public String connectionErrorTitle;
    public String connectionErrorDescription;

    public final Button actionButton;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;

    public final ProgressBar progressBar;

    @Nullable
    public ContentStateLifecycleListener lifecycleListener;

    /**
     * Zero means no background attribute was given, and the constructor then uses the empty-state
     * colour.
     */
    public final int backgroundRes;

    public ContentStateView(Context context) {
        this(context, null);
    }

    public ContentStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each index read below is a position in the CONTENT_STATE_VIEW styleable array, so
        // reordering that array changes what every read returns.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes
                (attrs, ViewStyleables.CONTENT_STATE_VIEW, defStyleAttr, 0);

        try {
            // The attribute's integer is used as an ordinal of ContentState, so the enum's
            // constant order must match the attribute's values. The default 0 selects the first
            // constant. A value outside the enum throws ArrayIndexOutOfBoundsException.
            state = ContentState.values()[typedArray.getInt(21, 0)];
            offlineImage = typedArray.getResourceId(16, 0);
            offlineButtonText = typedArray.getString(14);
            offlineTitle = typedArray.getString(17);
            offlineDescription = typedArray.getString(15);
            emptyImage = typedArray.getResourceId(6, 0);
            emptyButtonText = typedArray.getString(4);
            emptyTitle = typedArray.getString(7);
            emptyDescription = typedArray.getString(5);
            loadingImage = typedArray.getResourceId(19, 0);
            loadingTitle = typedArray.getString(20);
            loadingDescription = typedArray.getString(18);
            errorImage = typedArray.getResourceId(9, 0);
            errorButtonText = typedArray.getString(8);
            connectionErrorTitle = typedArray.getString(2);
            connectionErrorDescription = typedArray.getString(0);
            connectionErrorImage = typedArray.getResourceId(1, 0);
            maintenanceErrorTitle = typedArray.getString(13);
            maintenanceErrorDescription = typedArray.getString(12);
            genericErrorTitle = typedArray.getString(11);
            genericErrorDescription = typedArray.getString(10);
            backgroundRes = typedArray.getResourceId(3, 0);
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even if a read throws.
            typedArray.recycle();
        }

        // Attached to this layout, so the children below can be found with findViewById on this
        // view.
        LayoutInflater.from(getContext()).inflate
                (R.layout.content_state_layout, this, true);

        progressBar = findViewById(R.id.textContentStateSpinner);
        imageView = findViewById(R.id.textContentStateImage);
        titleView = findViewById(R.id.textContentStateTitle);
        descriptionView = findViewById(R.id.textContentStateDescription);
        actionButton = findViewById(R.id.buttonContentState);

        // A zero resource id means no attribute was given, so the default background colour is
        // used instead.
        setBackgroundResource(backgroundRes == 0
                ? R.color.emptystate_background_color
                : backgroundRes);
        // Bitwise OR keeps the button's existing paint flags and adds only the underline.
        actionButton.setPaintFlags(actionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Must stay after the child lookups: updateViews uses every child view and would throw on
        // a null one.
        updateViews();
    }

    /**
     * A zero resource id means the state has no image, and the view is hidden instead of cleared.
     */
    public static void applyImage(@DrawableRes int imageRes, ImageView imageView) {
        if(imageRes == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            FS.Resources_setImageResource(imageView, imageRes);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null and empty text both hide the view. Button extends TextView, so the action button uses
     * the same rule and disappears when a state has no button text.
     */
    public static void applyText(TextView textView, String text) {
        if(TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite the name, this also covers the image and the action button; the spinner is handled
     * separately.
     */
    private void setTextVisibility(int visibility) {
        titleView.setVisibility(visibility);
        descriptionView.setVisibility(visibility);
        imageView.setVisibility(visibility);
        actionButton.setVisibility(visibility);
    }

    /**
     * Obtains the connection error message if it's defined
     * @return String message
     */
    public String getConnectionErrorDescription() {
        return connectionErrorDescription;
    }

    /**
     * Obtains the connection error image if it's defined
     * @return Resource Id
     */
    public int getConnectionErrorImage() {
        return connectionErrorImage;
    }

    /**
     * Obtains the connection error title if it's defined
     * @return String title
     */
    public String getConnectionErrorTitle() {
        return connectionErrorTitle;
    }

    /**
     * Obtains the button text for the current layout state.
     *
     * @return current layout state button text
     */
    public String getCurrentButtonText() {
        // All three error states share one button text. LOADING and OK_HIDDEN return null, which
        // hides the button.
        switch (state) {
            case MAINTENANCE_ERROR:
            case GENERIC_ERROR:
            case CONNECTION_ERROR:
                return errorButtonText;
            case EMPTY:
                return emptyButtonText;
            case OFFLINE:
                return offlineButtonText;
            default:
                return null;
        }
    }

    /**
     * Obtains the description text for the current layout state.
     *
     * @return current layout state description text
     */
    @Nullable
    public String getCurrentDescription() {
        switch (state) {
            case LOADING:
                return loadingDescription;
            case MAINTENANCE_ERROR:
                return maintenanceErrorDescription;
            case GENERIC_ERROR:
                return genericErrorDescription;
            case CONNECTION_ERROR:
                return connectionErrorDescription;
            case EMPTY:
                return emptyDescription;
            case OFFLINE:
                return offlineDescription;
            default:
                return null;
        }
    }

    /**
     * Obtains the image for the current layout state.
     *
     * @return current layout state image {@link DrawableRes}
     */
    @DrawableRes
    public int getCurrentImage() {
        // Generic and maintenance errors share errorImage; the connection error has its own image.
        // Zero hides the image view.
        switch (state) {
            case LOADING:
                return loadingImage;
            case GENERIC_ERROR:
            case MAINTENANCE_ERROR:
                return errorImage;
            case CONNECTION_ERROR:
                return connectionErrorImage;
            case EMPTY:
                return emptyImage;
            case OFFLINE:
                return offlineImage;
            default:
                return 0;
        }
    }

    /**
     * Obtains the title for the current layout state.
     *
     * @return current layout state title text
     */
    public String getCurrentTitle() {
        switch (state) {
            case LOADING:
                return loadingTitle;
            case MAINTENANCE_ERROR:
                return maintenanceErrorTitle;
            case GENERIC_ERROR:
                return genericErrorTitle;
            case CONNECTION_ERROR:
                return connectionErrorTitle;
            case EMPTY:
                return emptyTitle;
            case OFFLINE:
                return offlineTitle;
            default:
                return null;
        }
    }

    public TextView getDescriptionTextView() {
        return descriptionView;
    }

    /**
     * Obtains the button text for the empty layout state, if it's set through
     * {@link ContentStateView#setEmptyButtonText(String)}
     * @return String empty layout state button text
     */
    @Nullable
    public String getEmptyButtonText() {
        return emptyButtonText;
    }

    /**
     * Obtains the empty layout state description text, if it's set through
     * {@link ContentStateView#setEmptyDescription(String)}
     * @return String empty layout state description text
     */
    @Nullable
    public String getEmptyDescription() {
        return emptyDescription;
    }

    /**
     * Obtains the image for the empty layout state, if it's set through
     * {@link ContentStateView#setEmptyImage(int)}
     * @return {@link DrawableRes} empty layout state image
     */
    @DrawableRes
    public int getEmptyImage() {
        return emptyImage;
    }

    /**
     * Obtains the title for the empty layout state, if it's set through
     * {@link ContentStateView#setEmptyTitle(String)}
     * @return String empty layout state title text
     */
    @Nullable
    public String getEmptyTitle() {
        return emptyTitle;
    }

    /**
     * Obtains the button text for the error layout state, if it's set through
     * {@link ContentStateView#setErrorButtonText(String)}
     * @return String error layout state button text
     */
    @Nullable
    public String getErrorButtonText() {
        return errorButtonText;
    }

    /**
     * Obtains the image for the error layout state, if it's set through
     * {@link ContentStateView#setErrorImage(int)}
     * @return {@link DrawableRes} error layout state image
     */
    @DrawableRes
    public int getErrorImage() {
        return errorImage;
    }

    /**
     * Obtains generic error description if it's set through
     * {@link ContentStateView#setGenericErrorDescription(String)}
     * @return String generic error description
     */
    @Nullable
    public String getGenericErrorDescription() {
        return genericErrorDescription;
    }

    /**
     * Obtains the generic error title if it's set through
     * {@link ContentStateView#setGenericErrorTitle(String)}
     * @return String generic error title
     */
    @Nullable
    public String getGenericErrorTitle() {
        return genericErrorTitle;
    }

    /**
     * Obtains the maintenance description if it's set through
     * {@link ContentStateView#setMaintenanceErrorDescription(String)}
     * @return String maintenance error description
     */
    @Nullable
    public String getMaintenanceErrorDescription() {
        return maintenanceErrorDescription;
    }

    /**
     * Obtains the maintenance error title if it's set through
     * {@link ContentStateView#setMaintenanceErrorTitle(String)}
     * @return String maintenance error title
     */
    @Nullable
    public String getMaintenanceErrorTitle() {
        return maintenanceErrorTitle;
    }

    /**
     * Obtains the button text from the offline layout state if it's set through
     * {@link ContentStateView#setOfflineButtonText(String)}
     * @return String offline layout state button text
     */
    @Nullable
    public String getOfflineButtonText() {
        return offlineButtonText;
    }

    /**
     * Obtains the offline layout state description if it's set through
     * {@link ContentStateView#setOfflineDescription(String)}
     * @return String offline layout state description
     */
    @Nullable
    public String getOfflineDescription() {
        return offlineDescription;
    }

    /**
     * Obtains the {@link DrawableRes} for the offline layout state if it's set through
     * {@link ContentStateView#setOfflineImage(int)} or xml default parameter
     * @return {@link DrawableRes} offline layout state image
     */
    @DrawableRes
    public int getOfflineImage() {
        return offlineImage;
    }

    /**
     * Obtains the offline layout state title if it's set through
     * {@link ContentStateView#setOfflineTitle(String)}
     * @return String offline layout state title
     */
    @Nullable
    public String getOfflineTitle() {
        return offlineTitle;
    }

    /**
     * Obtains the active state
     * @return {@link ContentState}
     */
    public ContentState getState() {
        return state;
    }

    /**
     * Shows the whole view and hides the needed children, then fills them. The fill calls must
     * come last because they hide children whose content is null, empty or 0; reversing the order
     * would show empty views.
     */
    public final void updateViews() {
        if(state == ContentState.OK_HIDDEN) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if(state == ContentState.LOADING) {
                progressBar.setVisibility(View.VISIBLE);
                setTextVisibility(View.GONE);
            } else {
                setTextVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                applyText(titleView, getCurrentTitle());
                applyText(descriptionView, getCurrentDescription());
                applyText(actionButton, getCurrentButtonText());
                applyImage(getCurrentImage(), imageView);
            }
        }
    }

    /**
     * Registers the connectivity listener only while attached, paired with the removal in
     * onDetachedFromWindow. lifecycleListener must be a ConnectivityLifecycleListener, or the cast
     * throws.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(lifecycleListener != null) {
            ConnectivityLifecycleListener listener = (ConnectivityLifecycleListener) lifecycleListener;
            ConnectivityMonitor.instance.addListener(listener.holder.connectivityListener);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the same listener that was added on attach, as long as lifecycleListener was not
        // replaced in between.
        if(lifecycleListener != null) {
            ConnectivityLifecycleListener listener = (ConnectivityLifecycleListener) lifecycleListener;
            ConnectivityMonitor.instance.removeListener(listener.holder.connectivityListener);
        }
    }

    /**
     * Simplifies the process of adding connection error title, description and image if they
     * haven't been defined
     *
     * @param title {@link StringRes} title
     * @param description {@link StringRes} description
     * @param image {@link DrawableRes} image
     */
    public void setConnectionErrorDefaults(@StringRes int title, @StringRes int description,
                                           @DrawableRes int image) {
        // Defaults fill only null values, so an empty string that was set, or one from XML, is
        // kept. A zero string resource is skipped.
        if(getConnectionErrorTitle() == null && title != 0) {
            setConnectionErrorTitle(getContext().getString(title));
        }

        if(getConnectionErrorDescription() == null && description != 0) {
            setConnectionErrorDescription(getContext().getString(description));
        }

        // A zero image argument keeps the image empty.
        if(getConnectionErrorImage() == 0) {
            setConnectionErrorImage(image);
        }
    }

    /**
     * Configures the connection error description
     * @param connectionErrorDescription String error description
     */
    public void setConnectionErrorDescription(String connectionErrorDescription) {
        this.connectionErrorDescription = connectionErrorDescription;
        // Each setter stores its value always but redraws only when its state is the one on
        // screen; otherwise setState or updateViews applies it later.
        if(state == ContentState.CONNECTION_ERROR) {
            applyText(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Configures the connection error image
     * @param connectionErrorImage {@link DrawableRes} image
     */
    public void setConnectionErrorImage(@DrawableRes int connectionErrorImage) {
        this.connectionErrorImage = connectionErrorImage;
        if(state == ContentState.CONNECTION_ERROR) {
            applyImage(getCurrentImage(), imageView);
        }
    }

    /**
     * Configures the connection error title
     * @param connectionErrorTitle String error title
     */
    public void setConnectionErrorTitle(String connectionErrorTitle) {
        this.connectionErrorTitle = connectionErrorTitle;
        if(state == ContentState.CONNECTION_ERROR) {
            applyText(titleView, getCurrentTitle());
        }
    }

    /**
     * Configures the color of the description
     * @param color {@link ColorInt} color of the description
     */
    public void setDescriptionTextColor(@ColorInt int color) {
        descriptionView.setTextColor(color);
    }

    /**
     * Configures the button text for the empty state
     * @param emptyButtonText String button text
     */
    public void setEmptyButtonText(String emptyButtonText) {
        this.emptyButtonText = emptyButtonText;
        if(state == ContentState.EMPTY) {
            applyText(actionButton, getCurrentButtonText());
        }
    }

    /**
     * Sets title, description and image if they haven't been already configured for the empty layout
     * state
     *
     * @param title {@link StringRes} title
     * @param description {@link StringRes} description
     * @param image {@link DrawableRes} image
     */
    public void setEmptyDefaults(@StringRes int title, @StringRes int description, @DrawableRes int image) {
        if(getEmptyTitle() == null && title != 0) {
            setEmptyTitle(getContext().getString(title));
        }

        if(getEmptyDescription() == null && description != 0) {
            setEmptyDescription(getContext().getString(description));
        }

        if(getEmptyImage() == 0) {
            setEmptyImage(image);
        }
    }

    /**
     * Configures the description for the empty state
     * @param emptyDescription String description text
     */
    public void setEmptyDescription(String emptyDescription) {
        this.emptyDescription = emptyDescription;
        if(state == ContentState.EMPTY) {
            applyText(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Configures the image for the empty state
     * @param emptyImage {@link DrawableRes} image
     */
    public void setEmptyImage(@DrawableRes int emptyImage) {
        this.emptyImage = emptyImage;
        if(state == ContentState.EMPTY) {
            applyImage(getCurrentImage(), imageView);
        }
    }

    /**
     * Configures the title for the empty state
     * @param emptyTitle String title text
     */
    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
        if(state == ContentState.EMPTY) {
            applyText(titleView, getCurrentTitle());
        }
    }

    /**
     * Configures the button text for the error state
     * @param errorButtonText String button text
     */
    public void setErrorButtonText(String errorButtonText) {
        this.errorButtonText = errorButtonText;
        // Error button text is redrawn here only for the maintenance and generic error states.
        if(state == ContentState.MAINTENANCE_ERROR || state == ContentState.GENERIC_ERROR) {
            applyText(actionButton, getCurrentButtonText());
        }
    }

    /**
     * Configures the image for the error state
     * @param errorImage {@link DrawableRes} image
     */
    public void setErrorImage(@DrawableRes int errorImage) {
        // errorImage is shared, so this changes the image of both the generic and maintenance
        // error states.
        this.errorImage = errorImage;
        if(state == ContentState.MAINTENANCE_ERROR || state == ContentState.GENERIC_ERROR) {
            applyImage(getCurrentImage(), imageView);
        }
    }

    /**
     * Sets title, description and image if they haven't been already configured for the generic error
     * state. The generic error layout state will leverage the error image.
     *
     * @param title {@link StringRes} title
     * @param description {@link StringRes} description
     * @param image {@link DrawableRes} image
     */
    public void setGenericErrorDefaults(@StringRes int title, @StringRes int description, @DrawableRes int image) {
        // The image argument fills the shared errorImage, so it also becomes the maintenance error
        // image.
        if(getGenericErrorTitle() == null && title != 0) {
            setGenericErrorTitle(getContext().getString(title));
        }

        if(getGenericErrorDescription() == null && description != 0) {
            setGenericErrorDescription(getContext().getString(description));
        }

        if(getErrorImage() == 0) {
            setErrorImage(image);
        }
    }

    /**
     * Configures the description for the generic error state
     * @param genericErrorDescription String description text
     */
    public void setGenericErrorDescription(String genericErrorDescription) {
        this.genericErrorDescription = genericErrorDescription;
        if(state == ContentState.GENERIC_ERROR) {
            applyText(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Configures the title for the generic error state
     * @param genericErrorTitle String title text
     */
    public void setGenericErrorTitle(String genericErrorTitle) {
        this.genericErrorTitle = genericErrorTitle;
        if(state == ContentState.GENERIC_ERROR) {
            applyText(titleView, getCurrentTitle());
        }
    }

    /**
     * Takes effect on the next attach, when onAttachedToWindow registers the connectivity
     * listener.
     */
    public void setLifecycleListener(ContentStateLifecycleListener connectionChecker) {
        this.lifecycleListener = connectionChecker;
    }


    /**
     * Sets title and description if they haven't been already configured for the maintenance error
     * state.
     *
     * @param title {@link StringRes} title
     * @param description {@link StringRes} description
     */
    public void setMaintenanceErrorDefaults(@StringRes int title, @StringRes int description) {
        // No image parameter: maintenance errors use the errorImage that setErrorImage or
        // setGenericErrorDefaults provides.
        if(getMaintenanceErrorTitle() == null && title != 0) {
            setMaintenanceErrorTitle(getContext().getString(title));
        }

        if(getMaintenanceErrorDescription() == null && description != 0) {
            setMaintenanceErrorDescription(getContext().getString(description));
        }
    }

    /**
     * Configures the description for the maintenance error state
     * @param maintenanceErrorDescription String description text
     */
    public void setMaintenanceErrorDescription(String maintenanceErrorDescription) {
        this.maintenanceErrorDescription = maintenanceErrorDescription;
        if(state == ContentState.MAINTENANCE_ERROR) {
            applyText(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Configures the title for the maintenance error state
     * @param maintenanceErrorTitle String title text
     */
    public void setMaintenanceErrorTitle(String maintenanceErrorTitle) {
        this.maintenanceErrorTitle = maintenanceErrorTitle;
        if(state == ContentState.MAINTENANCE_ERROR) {
            applyText(titleView, getCurrentTitle());
        }
    }

    /**
     * Configures the button text for the offline state
     * @param offlineButtonText String button text
     */
    public void setOfflineButtonText(String offlineButtonText) {
        this.offlineButtonText = offlineButtonText;
        if(state == ContentState.OFFLINE) {
            applyText(actionButton, getCurrentButtonText());
        }
    }

    /**
     * Sets title, description and image if they haven't been already configured for the offline
     * state
     *
     * @param title {@link StringRes} title
     * @param description {@link StringRes} description
     * @param image {@link DrawableRes} image
     */
    public void setOfflineDefaults(@StringRes int title, @StringRes int description, @DrawableRes int image) {
        if(getOfflineTitle() == null && title != 0) {
            setOfflineTitle(getContext().getString(title));
        }

        if(getOfflineDescription() == null && description != 0) {
            setOfflineDescription(getContext().getString(description));
        }

        if(getOfflineImage() == 0) {
            setOfflineImage(image);
        }
    }

    /**
     * Configures the description for the offline state
     * @param offlineDescription String description text
     */
    public void setOfflineDescription(String offlineDescription) {
        this.offlineDescription = offlineDescription;
        if(state == ContentState.OFFLINE) {
            applyText(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Configures the image for the offline state
     * @param offlineImage {@link DrawableRes} image
     */
    public void setOfflineImage(@DrawableRes int offlineImage) {
        this.offlineImage = offlineImage;
        if(state == ContentState.OFFLINE) {
            applyImage(getCurrentImage(), imageView);
        }
    }

    /**
     * Configures the title for the offline state
     * @param offlineTitle String title text
     */
    public void setOfflineTitle(String offlineTitle) {
        this.offlineTitle = offlineTitle;
        if(state == ContentState.OFFLINE) {
            applyText(titleView, getCurrentTitle());
        }
    }

    /**
     * Configures the button for the current state
     * @param onClickListener {@link View.OnClickListener}
     */
    public void setOnButtonClickListener(final View.OnClickListener onClickListener) {
        // Goes through Button.setOnClickListener, which stores the listener in the helper so
        // analytics routing is kept.
        actionButton.setOnClickListener(onClickListener);
    }

    /**
     * Configures the state of the view
     * @param state {@link ContentState}
     */
    public void setState(ContentState state) {
        // Redraws on every call, even when the state is unchanged.
        this.state = state;
        updateViews();
    }

    /**
     * Configures the title text color
     * @param color {@link ColorInt} color
     */
    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

}
