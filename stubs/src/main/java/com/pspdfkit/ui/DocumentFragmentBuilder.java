// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: builds the DocumentFragment of a
// document uri.
package com.pspdfkit.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.pspdfkit.configuration.ActivityConfiguration;

public final class DocumentFragmentBuilder {
    private final Uri uri;
    private ActivityConfiguration configuration;

    private DocumentFragmentBuilder(Uri uri) {
        this.uri = uri;
    }

    public static DocumentFragmentBuilder create(Context context, Uri uri) {
        return new DocumentFragmentBuilder(uri);
    }

    public DocumentFragmentBuilder configuration(ActivityConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DocumentFragment build() {
        Bundle arguments = new Bundle();
        arguments.putParcelable("uri", uri);
        arguments.putBoolean("page_number_shown", configuration == null || configuration.getPageNumberShown());
        DocumentFragment fragment = new DocumentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
