package com.talsano.surveys.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * The comment field under the name the date question's layout (micro_date_view) uses; see
 * com.talsano.surveys.presentation.widget.MicroTalsanoCommentField.
 */
class MicroTalsanoCommentField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.talsano.surveys.presentation.widget.MicroTalsanoCommentField(context, attrs, defStyleAttr)
