/*
 * Shows one page of a three-page intro carousel. onCreate reads the page position from the
 * arguments, and onViewCreated uses it to pick the title, image and subtitle. onCreateView
 * inflates the layout and assembles the binding by looking up each required child in turn. The
 * binding is held only from a successful onCreateView until onDestroyView. Positions outside 0 to
 * 2 leave the title and image untouched and hand null to the subtitle.
 */
package com.solvirel.presentation.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fullstory.FS
import com.solvirel.app.features.DevSettings
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R
import component.TextView
import com.solvirel.app.reader0.docs.databinding.AppIntroPageLayoutBinding
import unnamed.AppIntroTextBinder
import unnamed.BindingErrors
import unnamed.HeroViewModel
import unnamed.ViewFinder

class AppIntroPageFragment : Fragment() {
    /**
     * Stays 0 until onCreate runs; getInt also yields 0 when the key is absent, so a missing
     * position shows the first page.
     */
    private var position = 0
    /**
     * Non-null only between a successful onCreateView and onDestroyView, which is why
     * onViewCreated reaches it through safe calls.
     */
    private var binding: AppIntroPageLayoutBinding? = null
    private val textBinder = AppIntroTextBinder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle.
        position = requireArguments().getInt(BUNDLE_NAME_POSITION)
        requireArguments().getInt(BUNDLE_APP_INTRO_STATE)
        ViewModelProvider(this).get(HeroViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.app_intro_page_layout, container, false)
        // Bind the page views; fails with the id of the first missing view
        var missingId = R.id.appIntroImage
        val image = ViewFinder.findChildViewById(R.id.appIntroImage, view) as ImageView?
        if (image != null) {
            // The inflated root is itself the ConstraintLayout and is passed twice to the binding,
            // once as root and once as container.
            val layout = view as ConstraintLayout
            missingId = R.id.carouselSubtitle
            val subtitle = ViewFinder.findChildViewById(R.id.carouselSubtitle, view) as TextView?
            if (subtitle != null) {
                missingId = R.id.carouselTitle
                val title = ViewFinder.findChildViewById(R.id.carouselTitle, view) as TextView?
                if (title != null) {
                    binding = AppIntroPageLayoutBinding(layout, image, layout, subtitle, title)
                    // Premium builds clear the page background, so whatever lies behind the page
                    // shows through.
                    if (BuildConfig.IS_PREMIUM) {
                        (binding!!.root as ConstraintLayout).setBackgroundColor(Color.TRANSPARENT)
                    }
                    return binding?.root as ConstraintLayout?
                }
            }
        }
        // Reached when any lookup returns null; missingId then holds the last id tried, so a
        // missing subtitle reports carouselSubtitle.
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val padding = resources.getDimensionPixelOffset(R.dimen.app_intro_content_spacing)
		// Position 1, for example, gives app_intro_screen_header_2, which becomes both the title
		// text and the container's content description.
		val titleResource = when (position) {
			0 -> R.string.app_intro_screen_header_1
			1 -> R.string.app_intro_screen_header_2
			2 -> R.string.app_intro_screen_header_3
			else -> null
		}?.also { title ->
			(binding?.title as TextView?)?.setText(title)
			(binding?.container as ConstraintLayout?)?.contentDescription = getString(title)
		}

		val imageResource = when (position) {
			0 -> R.drawable.ic_app_intro_1
			1 -> R.drawable.ic_app_intro_2
			2 -> R.drawable.ic_app_intro_3
			else -> null
		}?.also { imageResource ->
			binding?.let { FS.Resources_setImageResource(it.image as ImageView, imageResource) }
		}

		val currentBinding = binding
		if (currentBinding != null) {
			(currentBinding.subtitle as TextView).setText(
				when (position) {
					0 -> resources.getString(R.string.app_intro_screen_text_1)
					1 -> resources.getString(R.string.app_intro_screen_text_2)
					// The feature flag is read each time the view is created, so the third page's
					// text follows the flag's current state.
					2 -> if (!DevSettings.Features.ugcOnly.isOn) {
							resources.getString(R.string.app_intro_screen_text_3)
						} else {
							resources.getString(R.string.app_intro_screen_text_3_ugc_only)
					}
					else -> null
				}
			)
		}
	}

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment instance can outlive its view.
        binding = null
    }

    companion object {
        private const val BUNDLE_NAME_POSITION = "pos"
        private const val BUNDLE_APP_INTRO_STATE = "app_intro_state"
    }
}
