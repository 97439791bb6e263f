/*
 * Provides a thumbs up/down vote control built on ConstraintLayout. Each constructor reads the
 * layoutGravity attribute from the theme and then wires the child views; the binding is inflated
 * by its property initializer before any constructor body runs, so those steps can reach the
 * children. Tapping a button toggles vote between that direction and NONE, the vote setter swaps
 * the two icons, and onVoteChangeListener receives the new value. Touch handlers drive a spring
 * kept in each button's tag for press feedback. The label, header and gravity setters ignore
 * unchanged values and push new ones into the child views.
 */
package com.solvirel.presentation.document

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.fullstory.FS
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import component.TextView
import androidx.core.content.ContextCompat
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import unnamed.ThumbnailStyleable
import unnamed.ViewSpringListener
import unnamed.VoteListener
import com.solvirel.app.reader0.docs.databinding.VoteUpDownBinding
import unnamed.VoteValue

class VoteUpDownView : ConstraintLayout {

    /**
     * Inflates the vote layout into this view; as a property initializer it runs before any
     * constructor body, so readAttributes and setupViews can use it.
     */
    private val binding = VoteUpDownBinding.inflate(LayoutInflater.from(context), this)

    /**
     * One of the [String] values used to describe the vote for the up column, if any.
     */
    var upLabel: String? = null
        set(value) {
            // Returns early on an unchanged value; otherwise updateLabels rewrites both columns,
            // so changing one label also reapplies the other from its field.
            if (field == value) {
                return
            }
            field = value
            updateLabels()
        }

    /**
     * One of the [String] values used to describe the vote for the down column, if any.
     */
    var downLabel: String? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateLabels()
        }

    /**
     * One of the [String] values used to describe the header of the view.
     */
    var headerText: String? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // A null value leaves the previous header text in place rather than clearing it.
            value?.let {
                (binding.header as TextView).text = it
            }
        }

    /**
     * Observe when the [VoteValue] in the vote up / down view has been changed.
     */
    var onVoteChangeListener: VoteListener? = null

    /**
     * Define the current [VoteValue] state. Defaults to [VoteValue.NONE].
     */
    var vote: VoteValue = VoteValue.NONE
        set(value) {
            if (field == value) {
                return
            }

            field = value
            // Only the selected direction shows its active drawable, and NONE shows both inactive.
            // Assigning vote directly never notifies onVoteChangeListener; only the click handlers
            // do.
            when (value) {
                VoteValue.UP -> {
                    setIconWithTint(R.drawable.thumbs_up_active_24, binding.upIcon as SolvirelImageView)
                    setIconWithTint(R.drawable.thumbs_down_24, binding.downIcon as SolvirelImageView)
                }
                VoteValue.DOWN -> {
                    setIconWithTint(R.drawable.thumbs_up_24, binding.upIcon as SolvirelImageView)
                    setIconWithTint(R.drawable.thumbs_down_active_24, binding.downIcon as SolvirelImageView)
                }
                else -> {
                    setIconWithTint(R.drawable.thumbs_up_24, binding.upIcon as SolvirelImageView)
                    setIconWithTint(R.drawable.thumbs_down_24, binding.downIcon as SolvirelImageView)
                }
            }
        }

    /**
     * Determine where the layout is positioned within the view. Defaults to [Gravity.LEFT].
     */
    var layoutGravity: Int = Gravity.LEFT
        set(value) {
            // May be set during construction by readAttributes as well as by callers; each real
            // change reapplies the gravity to the header and the up button.
            if (field == value) {
                return
            }
            field = value
            applyGravity()
        }

    constructor(context: Context) : super(context) {
        // Attributes are read before setupViews so the gravity applied there reflects the styled
        // value.
        readAttributes(null, 0)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs, 0)
        setupViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
        setupViews()
    }

    fun setupViews() {
        // Applied explicitly because readAttributes only triggers applyGravity through the setter
        // when the styled value differs from the LEFT default.
        applyGravity()
        headerText?.let {
            (binding.header as TextView).text = it
        }

        (binding.upButton as LinearLayout).apply {
            setOnClickListener(View.OnClickListener(::handleUpClick))
            // The touch listener returns false, so the same touch still reaches the click
            // listener: the press animation and the vote toggle both happen.
            setOnTouchListener(::handleUpTouch)
            setupSpringAnimation(this)
        }

        (binding.downButton as LinearLayout).apply {
            setOnClickListener(View.OnClickListener(::handleDownClick))
            setOnTouchListener(::handleDownTouch)
            setupSpringAnimation(this)
        }
    }

    @SuppressLint("Recycle")
    fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            ThumbnailStyleable.voteUpDownViewAttrs, defStyleAttr,
            DEFAULT_STYLE
        ).apply {
            // Index 0 is the first attribute in voteUpDownViewAttrs; the gravity is changed only
            // when that attribute is present, otherwise it stays LEFT.
            if (hasValue(0)) {
                layoutGravity = getInt(
                    0,
                    Gravity.LEFT
                )
            }
        }.recycle()
    }

    fun updateLabels() {
        // A null label leaves the old text and content description unchanged; the label also
        // serves as the button's accessibility description.
        upLabel?.let {
            (binding.upLabel as TextView).text = it
            (binding.upButton as LinearLayout).contentDescription = it
        }
        downLabel?.let {
            (binding.downLabel as TextView).text = it
            (binding.downButton as LinearLayout).contentDescription = it
        }
    }

    fun applyGravity() {
        (binding.header as TextView).gravity = layoutGravity

        // Only the up button's horizontal bias moves, and gravity values not listed, such as
        // Gravity.START, leave it unchanged. For example, RIGHT sets the bias to 1f, pushing the
        // button to the end of its constraint span.
        val layoutParams = (binding.upButton as LinearLayout).layoutParams as? ConstraintLayout.LayoutParams
        when (layoutGravity) {
            Gravity.CENTER_HORIZONTAL -> layoutParams?.horizontalBias =
                0.5f
            Gravity.LEFT -> layoutParams?.horizontalBias =
                0f
            Gravity.RIGHT -> layoutParams?.horizontalBias =
                1f
        }
    }

    private fun setupSpringAnimation(view: View) {
        // Each button gets its own spring, stored in its tag because setSpringTarget reads it back
        // from there; replacing the button's tag elsewhere stops the press animation.
        view.tag = SpringSystem
            .create()
            .createSpring()
            .apply {
                springConfig = SpringConfig.fromOrigamiTensionAndFriction(40.0, 3.0)
                // ViewSpringListener receives this spring's updates together with the view it
                // animates.
                addListener(ViewSpringListener(this, view))
            }
    }

    private fun handleUpTouch(touchView: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Pressing targets 1.0, and release or cancel returns to 0.0; other actions such
                // as ACTION_MOVE leave the spring where it is.
                setSpringTarget(touchView, 1.0)
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setSpringTarget(touchView, 0.0)
                false
            }
            else -> false
        }
    }

    private fun handleUpClick(
        @Suppress("UNUSED_PARAMETER")
        touchView: View
    ) {
        // Toggles the vote: UP goes back to NONE, while NONE or DOWN becomes UP. For example, with
        // vote DOWN a tap here sets UP, swaps both icons and then calls the listener with UP, so
        // the icons already match when the listener runs.
        when (vote) {
            VoteValue.UP -> {
                vote = VoteValue.NONE
                onVoteChangeListener?.onVoteChanged(VoteValue.NONE)
            }
            else -> {
                vote = VoteValue.UP
                onVoteChangeListener?.onVoteChanged(VoteValue.UP)
            }
        }
    }

    private fun handleDownTouch(touchView: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setSpringTarget(touchView, 1.0)
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setSpringTarget(touchView, 0.0)
                false
            }
            else -> false
        }
    }

    private fun handleDownClick(
        @Suppress("UNUSED_PARAMETER")
        touchView: View
    ) {
        // Mirrors handleUpClick for the down direction: DOWN returns to NONE, and any other vote
        // becomes DOWN.
        when (vote) {
            VoteValue.DOWN -> {
                vote = VoteValue.NONE
                onVoteChangeListener?.onVoteChanged(VoteValue.NONE)
            }
            else -> {
                vote = VoteValue.DOWN
                onVoteChangeListener?.onVoteChanged(VoteValue.DOWN)
            }
        }
    }

    companion object {

        /**
         * A zero default style resource means no fallback style, so values come only from the XML
         * attributes and the theme's defStyleAttr.
         */
        @StyleRes
        const val DEFAULT_STYLE = 0

        @JvmStatic
        fun setIconWithTint(@DrawableRes resource: Int, view: ImageView) {
            // Sets the drawable through FS, then applies the same active icon tint to every icon,
            // so the selected and unselected states differ only by drawable.
            FS.Resources_setImageResource(view, resource)
            view.imageTintList =
                ContextCompat.getColorStateList(view.context, R.color.spl_color_mobile_icon_active)
        }

        @JvmStatic
        fun setSpringTarget(view: View, target: Double) {
            (view.tag as? Spring)?.endValue = target
        }
    }
}
