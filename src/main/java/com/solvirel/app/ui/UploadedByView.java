/*
 * Shows an uploaded-by row made of a label, a username and an icon, inflated from a layout into
 * this ConstraintLayout. Every constructor inflates the layout and caches the text views first.
 * The two constructors that take an AttributeSet then apply optional text sizes from it, so the
 * views already exist when they are styled. The username is kept in a field, and setUsername
 * copies it to its text view.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.app.reader0.docs.R;

import unnamed.ThumbnailStyleable;

public class UploadedByView extends ConstraintLayout {
    public TextView usernameText;
    public TextView uploadedByLabel;
    /**
     * Field initializers run before the rest of each constructor body, so this is still empty when
     * initViews runs. The username text stays blank until setUsername is called.
     */
    public String username = "";

    public UploadedByView(Context context) {
        super(context);
        initViews();
    }

    public UploadedByView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
        applyStyledAttributes(attrs, 0);
    }

    public UploadedByView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyStyledAttributes(attrs, defStyleAttr);
    }

    public final void initViews() {
        // Passing this with true adds the layout's children directly to this view, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.uploaded_by, this, true);
        usernameText = findViewById(R.id.usernameText);
        uploadedByLabel = findViewById(R.id.uploadedByLabel);
        ImageView userImage = findViewById(R.id.userCircleIcon);
        usernameText.setText(username);
    }

    public final void applyStyledAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, ThumbnailStyleable.UploadedByView, defStyleAttr, 0);
        try {
            // index 0: label text size
            float uploadedByViewLabelTextSize = ta.getDimensionPixelSize(0, -1);
            // -1 is the default for a missing attribute, so the label keeps its layout size unless
            // the attribute supplies one. The value is in raw pixels, which is why COMPLEX_UNIT_PX
            // is used.
            if (uploadedByViewLabelTextSize != -1) {
                uploadedByLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, uploadedByViewLabelTextSize);
            }

            // index 2: username text size
            float uploadedByViewUsernametTextSize = ta.getDimensionPixelSize(2, -1);
            if (uploadedByViewUsernametTextSize != -1) {
                usernameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uploadedByViewUsernametTextSize);
            }
        } finally {
            ta.recycle();
        }
    }

    public void setUsername(String username) {
        this.username = username;
        // Guards a call made before initViews has found the text view. The field is still updated,
        // and initViews applies it when it runs.
        if (usernameText != null) {
            usernameText.setText(username);
        }
    }
}
