/*
 * Builds a contributor card entirely in code: a square container holding an initials label beneath
 * a round profile image, followed by a name line and an all-caps title line. The android
 * orientation attribute chooses the arrangement: vertical, the default, stacks the pieces centred,
 * while horizontal places the name and title to the right of the image. The views are built in the
 * constructors, and setupValuesWithUser later fills them from a ContributionLegacy by loading the
 * user's image from a URL sized to the container, passing a coloured rounded drawable to the
 * loader, and setting the name, contribution label and initials.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.app.reader0.docs.R;

import unnamed.DocumentUtils;
import unnamed.ImageCropMode;
import unnamed.UrlImageLoader;
import unnamed.ContentSource;
import androidx.core.content.ContextCompat;

public class ContributorProfile extends RelativeLayout {

    /**
     * Fallback colours, picked at random on each bind when the user has no profile colour, so the
     * same user can get a different colour on each bind.
     */
    public static final String[] DEFAULT_COLORS = {"#135987", "#1a7bba", "#6AC6E2", "#EF9E66", "#A84A73"};

    /**
     * Static, so every instance shares it and each setupViews call overwrites it with the same
     * dimension.
     */
    public static int profileImageSize;

    public RelativeLayout imageContainer;
    public RoundedImageView profileImage;
    public component.TextView initialsView;
    public TextView nameView;
    public component.TextView titleView;
    public boolean horizontal = false;
    public int padding;

    public ContributorProfile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(attrs);
    }

    public ContributorProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    public ContributorProfile(Context context) {
        super(context);
        setupViews(null);
    }

    private void setupAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            // Any orientation other than vertical sets horizontal mode; without attributes, as
            // with the one-argument constructor, the card stays vertical.
            horizontal = a.getInt(0, LinearLayout.VERTICAL) != LinearLayout.VERTICAL;
            a.recycle();
        }
    }

    private void setupViews(AttributeSet attrs) {
        profileImageSize = getContext().getResources().getDimensionPixelSize(R.dimen.book_page_profile_image_size);
        padding = (int) getResources().getDimension(R.dimen.contributor_padding);

        setupAttributes(attrs);

        imageContainer = new RelativeLayout(getContext());
        // This id is the anchor that the name and title rules refer to through RIGHT_OF and BELOW.
        imageContainer.setId(R.id.roundedImageView);
        LayoutParams imageContainerLayout = new LayoutParams(profileImageSize, profileImageSize);
        if (!horizontal) {
            imageContainerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        imageContainer.setLayoutParams(imageContainerLayout);
        addView(imageContainer);

        // The initials label is added to the container before the image, so it is drawn beneath
        // the profile image.
        initialsView = new component.TextView(getContext());
        initialsView.setTextAppearance(R.style.Component_TextView_Header2);
        initialsView.setGravity(Gravity.CENTER);
        LayoutParams initialsLayout = new LayoutParams(profileImageSize, profileImageSize);
        if (!horizontal) {
            initialsLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        initialsView.setLayoutParams(initialsLayout);
        initialsView.setTextColor(getResources().getColor(R.color.spl_color_mobile_text_light));
        imageContainer.addView(initialsView);

        profileImage = new RoundedImageView(getContext());
        LayoutParams profileImageLayout = new LayoutParams(profileImageSize, profileImageSize);
        if (!horizontal) {
            profileImageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        profileImage.setLayoutParams(profileImageLayout);
        profileImage.setScaleType(ImageView.ScaleType.CENTER);
        // A corner radius of half the side turns the square image into a circle.
        profileImage.setCornerRadius(profileImageSize / 2);
        imageContainer.addView(profileImage);

        // Inflated with this view as parent only to resolve layout attributes; it is attached by
        // the addView call below with the params chosen here.
        nameView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.book_page_contributor_name, this, false);
        LayoutParams centeredLayoutParamsAboveName;
        if (horizontal) {
            centeredLayoutParamsAboveName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            centeredLayoutParamsAboveName.addRule(RelativeLayout.RIGHT_OF, R.id.roundedImageView);
            nameView.setPadding(padding, padding/2, 0, 0);
        }
        else {
            centeredLayoutParamsAboveName = new LayoutParams((int) getResources().getDimension(R.dimen.contributor_name_width_centered), LayoutParams.WRAP_CONTENT);
            centeredLayoutParamsAboveName.addRule(RelativeLayout.CENTER_HORIZONTAL);
            centeredLayoutParamsAboveName.addRule(RelativeLayout.BELOW, R.id.roundedImageView);
            nameView.setGravity(Gravity.CENTER);
            nameView.setPadding(0, padding, 0, 0);
        }
        nameView.setLayoutParams(centeredLayoutParamsAboveName);
        // The title's BELOW rule refers to this id, so it must be set before the title is laid
        // out.
        nameView.setId(R.id.name);
        addView(nameView);

        titleView = new component.TextView(getContext());
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.spl_color_mobile_text_tertiary));
        titleView.setTextAppearance(R.style.Component_TextView_SubCopy);
        titleView.setAllCaps(true);

        LayoutParams layoutParams;
        if (horizontal) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.roundedImageView);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.name);
            titleView.setPadding(padding, 0, 0, 0);
        }
        else {
            layoutParams = new LayoutParams((int) getContext().getResources().getDimension(R.dimen.contributor_name_width_centered), LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.name);
            titleView.setGravity(Gravity.CENTER);
        }
        titleView.setLayoutParams(layoutParams);
        titleView.setId(R.id.title);
        addView(titleView);

        // Vertical cards get extra space at the bottom; horizontal ones get none.
        if (!horizontal) {
            setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_medium));
        }
    }

    public void setupValuesWithUser(ContributionLegacy contribution) {
        GradientDrawable draw = new GradientDrawable();
        draw.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.book_page_profile_image_size));

        if (contribution.getUser().getProfileImageColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read as a
            // colour.
            draw.setColor(Color.parseColor(contribution.getUser().getProfileImageColor()));
        } else {
            // Math.random() lies in [0, 1), so multiplying by 5 and truncating yields an index
            // from 0 to 4 and never reaches the array length.
            int randomInt = (int) (Math.random() * DEFAULT_COLORS.length);
            draw.setColor(Color.parseColor(DEFAULT_COLORS[randomInt]));
        }

        // The image is requested at the same square size as its container, cropped toward the top.
        String imageUrl = ContentSource.buildImageUrl(contribution.getUserId(), profileImageSize, profileImageSize, ImageCropMode.CROPPED_NORTH, contribution.getUser().getImageServerTypeName());

        UrlImageLoader.load(
            profileImage,
            imageUrl,
            draw
        );

        nameView.setText(contribution.getUser().getName());
        titleView.setText(DocumentUtils.getLabel(contribution.getContributionType()));

        // When the user has no initials text, the label keeps whatever it showed before.
        if (contribution.getUser().getProfileImageText() != null) {
            initialsView.setText(contribution.getUser().getProfileImageText());
        }
    }

}
