package com.talsano.surveys

import unnamed.ImageResources

/** What survey views are drawn with: the fonts and the loader of the theme's logo. */
class SurveyUiResources(
    val fonts: ImageResources = ImageResources(),
    val imageLoader: SurveyImageLoader = SurveyImageLoader(),
)
