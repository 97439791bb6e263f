/*
 * Inflates a fixed layout into this container and, when both the image and its label are found,
 * copies the label's text into this view's content description and makes the container focusable,
 * so accessibility services treat the button as one element. A missing child is logged, not
 * thrown.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.solvirel.app.reader0.docs.R

import component.SolvirelImageView
import component.TextView

import unnamed.ViewFinder
import unnamed.LogHelper

class AddToListBookpageButton : LinearLayout {

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        setupViews()
    }

    /**
     * Every constructor calls this. The label is looked up only after the image is found, so only
     * the first missing ID is logged. The description is copied once here, so later label changes
     * don't reach it.
     */
    fun setupViews() {
        LayoutInflater.from(context).inflate(R.layout.add_to_list_bookpage_button, this)
        val buttonImage = ViewFinder.findChildViewById(R.id.bookPageAddToList, this) as SolvirelImageView?
        buttonImage?.let {
            val buttonText = ViewFinder.findChildViewById(R.id.bookPageAddToListText, this) as TextView?
            buttonText?.let {
                contentDescription = it.text
                isFocusable = true
            } ?: LogHelper.error("Missing required view with ID: ${resources.getResourceName(R.id.bookPageAddToListText)}")
        } ?: LogHelper.error("Missing required view with ID: ${resources.getResourceName(R.id.bookPageAddToList)}")
    }
}
