/*
 * Maps a layout resource id and its inflated root view to the matching data binding class. The
 * static table turns each of 68 R.layout ids into a dense local id from 1 to 68. getDataBinder
 * looks that id up, reads the root view's tag and hands off to one of two switch methods split at
 * 50. Those methods pick the binding class by exact tag match, including wide-screen variants
 * chosen by a width-qualified resource folder. Unknown layouts yield null, while a known layout
 * with a missing or unexpected tag throws. collectDependencies names one further mapper, the
 * androidx base adapters one.
 */
package com.solvirel.app.reader0;

import com.solvirel.app.reader0.docs.R;

import com.solvirel.app.reader0.docs.databinding.SearchDocumentUnavailableBinding;
import com.solvirel.app.reader0.docs.databinding.FragmentSavedCarouselPopupDrawerBinding;
import com.solvirel.app.reader0.docs.databinding.LatestFollowingFilterModuleBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleInterestGridItemBinding;
import com.solvirel.app.reader0.docs.databinding.SearchHeaderFiltersModuleBinding;
import com.solvirel.app.reader0.docs.databinding.LayoutSavedFollowingViewRecentsCellBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleInterestListBinding;
import com.solvirel.app.reader0.docs.databinding.SearchInterestsBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleInterestSectionHeaderVariantSectionBinding;
import com.solvirel.app.reader0.docs.databinding.LibraryDocumentCtaButtonsBinding;
import com.solvirel.app.reader0.docs.databinding.SearchOverviewFooterBinding;
import com.solvirel.app.reader0.docs.databinding.LibraryDocumentCtaButtonsWideBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleInterestSectionHeaderVariantSubsectionBinding;
import com.solvirel.app.reader0.docs.databinding.SearchOverviewHeaderBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleInterestViewAllBinding;
import com.solvirel.app.reader0.docs.databinding.ListItemDocumentBinding;
import com.solvirel.app.reader0.docs.databinding.SearchOverviewResultEmptyBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleInterestsCarouselLargeBinding;
import com.solvirel.app.reader0.docs.databinding.DocFeedbackDrawerBinding;
import com.solvirel.app.reader0.docs.databinding.SearchPublicationModuleBinding;
import com.solvirel.app.reader0.docs.databinding.DocumentCarouselItemBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleIssueListBinding;
import com.solvirel.app.reader0.docs.databinding.SearchResultArticleBinding;
import com.solvirel.app.reader0.docs.databinding.IncludeAllDocumentsSortDropdownNewBinding;
import com.solvirel.app.reader0.docs.databinding.LoadingSpinnerSmallBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleIssueListItemBinding;
import com.solvirel.app.reader0.docs.databinding.SearchResultArticleMetadataViewBinding;
import com.solvirel.app.reader0.docs.databinding.IncludeEndOfReadingCurrentDocumentBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleLibraryDocumentBinding;
import com.solvirel.app.reader0.docs.databinding.SearchResultAuthorProfileBinding;
import com.solvirel.app.reader0.docs.databinding.IncludeEndOfReadingNextDocumentBinding;
import com.solvirel.app.reader0.docs.databinding.EndOfReadingFragmentHeaderBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleLibraryFollowingListItemBinding;
import com.solvirel.app.reader0.docs.databinding.SearchResultCountHeaderModuleBinding;
import com.solvirel.app.reader0.docs.databinding.IncludeEndOfReadingUserReviewBinding;
import com.solvirel.app.reader0.docs.databinding.EndOfReadingFragmentStickyFooterBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleSectionHeaderVariantSectionBinding;
import com.solvirel.app.reader0.docs.databinding.SearchResultDocumentBinding;
import com.solvirel.app.reader0.docs.databinding.IncludeRatingStarAverageBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleArticleListItemBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleThemasCarouselLargeBinding;
import com.solvirel.app.reader0.docs.databinding.SearchResultUserProfileBinding;
import com.solvirel.app.reader0.docs.databinding.IncludeRatingStarUserBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleConversationalRecommendationItemBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleConversationalRecommendationItemWideBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleTitleHeaderBinding;
import com.solvirel.app.reader0.docs.databinding.FiltersDrawerBinding;
import com.solvirel.app.reader0.docs.databinding.IncludeRatingThumbsUpAverageBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleDeepLinkBinding;
import com.solvirel.app.reader0.docs.databinding.ModulesContainerPromoDrawerBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleDocumentCarouselBinding;
import com.solvirel.app.reader0.docs.databinding.ArticleCarouselItemBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleEditorialListHeaderBinding;
import com.solvirel.app.reader0.docs.databinding.ArticleMetadataViewBinding;
import com.solvirel.app.reader0.docs.databinding.ItemPodcastEpisodeNewBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleEmptyStateNewBinding;
import com.solvirel.app.reader0.docs.databinding.ArticleMetadataViewWideBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleEndOfPreviewHeaderBinding;
import com.solvirel.app.reader0.docs.databinding.FragmentEndOfPreviewEpubBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleEndOfPreviewHeaderWideBinding;
import com.solvirel.app.reader0.docs.databinding.FragmentEndOfPreviewNonEpubBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleEndOfReadingHeaderBinding;
import com.solvirel.app.reader0.docs.databinding.UserRatingAndReviewModuleBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleFeaturedDocumentNewBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleFollowMagazineItemBinding;
import com.solvirel.app.reader0.docs.databinding.FragmentExploreModuleListBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleFollowMagazinesFilterBinding;
import com.solvirel.app.reader0.docs.databinding.FragmentLibraryFollowingBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleHeroContentNewBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleHeroIssueBinding;
import com.solvirel.app.reader0.docs.databinding.SearchCollectionItemBinding;
import com.solvirel.app.reader0.docs.databinding.ModuleHeroPublicationBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper. The single-view and view-array getDataBinder overrides
 * are the entry points, and both read the same layoutIds table, so local ids must mean the same
 * layout in every switch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The key is the R.layout resource id and the value is the local id the switches use. The
   * capacity of 68 matches the number of entries put below. Local ids start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 can stand for "not a layout of this
   * mapper" in getDataBinder.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(68);
  static {
    // Entries are in alphabetical order of layout name and numbered consecutively without gaps.
    // These numbers are what the case labels in both bind methods and in the view-array
    // getDataBinder match. Inserting a layout in the middle therefore means renumbering every
    // later entry and moving the matching cases in step, including across the split at 50.
    layoutIds.put(R.layout.article_carousel_item, 1);
    layoutIds.put(R.layout.article_metadata_view, 2);
    layoutIds.put(R.layout.doc_feedback_drawer, 3);
    layoutIds.put(R.layout.document_carousel_item, 4);
    layoutIds.put(R.layout.end_of_reading_fragment_header, 5);
    layoutIds.put(R.layout.end_of_reading_fragment_sticky_footer, 6);
    layoutIds.put(R.layout.filters_drawer, 7);
    layoutIds.put(R.layout.fragment_end_of_preview_epub, 8);
    layoutIds.put(R.layout.fragment_end_of_preview_non_epub, 9);
    layoutIds.put(R.layout.fragment_explore_module_list, 10);
    layoutIds.put(R.layout.fragment_library_following, 11);
    layoutIds.put(R.layout.fragment_saved_carousel_popup_drawer, 12);
    layoutIds.put(R.layout.include_all_documents_sort_dropdown_new, 13);
    layoutIds.put(R.layout.include_end_of_reading_current_document, 14);
    layoutIds.put(R.layout.include_end_of_reading_next_document, 15);
    layoutIds.put(R.layout.include_end_of_reading_user_review, 16);
    layoutIds.put(R.layout.include_rating_star_average, 17);
    layoutIds.put(R.layout.include_rating_star_user, 18);
    layoutIds.put(R.layout.include_rating_thumbs_up_average, 19);
    layoutIds.put(R.layout.item_podcast_episode_new, 20);
    layoutIds.put(R.layout.latest_following_filter_module, 21);
    layoutIds.put(R.layout.layout_saved_following_view_recents_cell, 22);
    layoutIds.put(R.layout.library_document_cta_buttons, 23);
    layoutIds.put(R.layout.list_item_document, 24);
    layoutIds.put(R.layout.loading_spinner_small, 25);
    layoutIds.put(R.layout.module_article_list_item, 26);
    layoutIds.put(R.layout.module_conversational_recommendation_item, 27);
    layoutIds.put(R.layout.module_deep_link, 28);
    layoutIds.put(R.layout.module_document_carousel, 29);
    layoutIds.put(R.layout.module_editorial_list_header, 30);
    layoutIds.put(R.layout.module_empty_state_new, 31);
    layoutIds.put(R.layout.module_end_of_preview_header, 32);
    layoutIds.put(R.layout.module_end_of_reading_header, 33);
    layoutIds.put(R.layout.module_featured_document_new, 34);
    layoutIds.put(R.layout.module_follow_magazine_item, 35);
    layoutIds.put(R.layout.module_follow_magazines_filter, 36);
    layoutIds.put(R.layout.module_hero_content_new, 37);
    layoutIds.put(R.layout.module_hero_issue, 38);
    layoutIds.put(R.layout.module_hero_publication, 39);
    layoutIds.put(R.layout.module_interest_grid_item, 40);
    layoutIds.put(R.layout.module_interest_list, 41);
    layoutIds.put(R.layout.module_interest_section_header_variant_section, 42);
    layoutIds.put(R.layout.module_interest_section_header_variant_subsection, 43);
    layoutIds.put(R.layout.module_interest_view_all, 44);
    layoutIds.put(R.layout.module_interests_carousel_large, 45);
    layoutIds.put(R.layout.module_issue_list, 46);
    layoutIds.put(R.layout.module_issue_list_item, 47);
    layoutIds.put(R.layout.module_library_document, 48);
    layoutIds.put(R.layout.module_library_following_list_item, 49);
    layoutIds.put(R.layout.module_section_header_variant_section, 50);
    layoutIds.put(R.layout.module_themas_carousel_large, 51);
    layoutIds.put(R.layout.module_title_header, 52);
    layoutIds.put(R.layout.modules_container_promo_drawer, 53);
    layoutIds.put(R.layout.search_collection_item, 54);
    layoutIds.put(R.layout.search_document_unavailable, 55);
    layoutIds.put(R.layout.search_header_filters_module, 56);
    layoutIds.put(R.layout.search_interests, 57);
    layoutIds.put(R.layout.search_overview_footer, 58);
    layoutIds.put(R.layout.search_overview_header, 59);
    layoutIds.put(R.layout.search_overview_result_empty, 60);
    layoutIds.put(R.layout.search_publication_module, 61);
    layoutIds.put(R.layout.search_result_article, 62);
    layoutIds.put(R.layout.search_result_article_metadata_view, 63);
    layoutIds.put(R.layout.search_result_author_profile, 64);
    layoutIds.put(R.layout.search_result_count_header_module, 65);
    layoutIds.put(R.layout.search_result_document, 66);
    layoutIds.put(R.layout.search_result_user_profile, 67);
    // The highest local id, 68, must match the last case in bindLayoutsFiftyOneToSixtyEight. A
    // local id of 101 or more would give a bucket of 2 in getDataBinder, which has no branch, so
    // the lookup would silently return null.
    layoutIds.put(R.layout.user_rating_and_review_module, 68);
  }

  /**
   * Handles local ids 1 to 50. Each case compares the root view's tag with the tag string of every
   * configuration of that layout and constructs the matching binding around the single view. A
   * known id whose tag matches none of them throws an IllegalArgumentException naming the layout
   * and the tag received. Ids without a case fall through to return null.
   */
  private final ViewDataBinding bindLayoutsOneToFifty(DataBindingComponent bindingComponent,
      View view, int mLayoutId, Object tag) {
    // mLayoutId is the local id taken from layoutIds, not the R.layout value, so case 24 is
    // list_item_document whatever its resource id is.
    switch(mLayoutId) {
      case  1: {
        // A tag is the resource folder, a slash, the layout name and the suffix _0. A layout that
        // exists only in the default folder has exactly one accepted tag, as here.
        if ("layout/article_carousel_item_0".equals(tag)) {
          return new ArticleCarouselItemBinding(bindingComponent, view);
        }
        // Any other tag ends here. For local id 1, a tag of "layout/article_carousel_item_1" or
        // one from a different folder throws instead of falling through to null, so a binding is
        // never built over views from a different layout file.
        throw new IllegalArgumentException("The tag for article_carousel_item is invalid. Received: " + tag);
      }
      // article_metadata_view exists in two resource folders, so one local id covers both and the
      // tag decides the class. "layout-w760dp" is the Android resource qualifier for screens at
      // least 760dp wide and gives the Wide binding, while "layout" gives the default one.
      case  2: {
        // The two tag strings differ, so testing the wide one first does not change which class a
        // given tag selects.
        if ("layout-w760dp/article_metadata_view_0".equals(tag)) {
          return new ArticleMetadataViewWideBinding(bindingComponent, view);
        }
        if ("layout/article_metadata_view_0".equals(tag)) {
          return new ArticleMetadataViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_metadata_view is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/doc_feedback_drawer_0".equals(tag)) {
          return new DocFeedbackDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doc_feedback_drawer is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/document_carousel_item_0".equals(tag)) {
          return new DocumentCarouselItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for document_carousel_item is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/end_of_reading_fragment_header_0".equals(tag)) {
          return new EndOfReadingFragmentHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for end_of_reading_fragment_header is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/end_of_reading_fragment_sticky_footer_0".equals(tag)) {
          return new EndOfReadingFragmentStickyFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for end_of_reading_fragment_sticky_footer is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/filters_drawer_0".equals(tag)) {
          return new FiltersDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filters_drawer is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/fragment_end_of_preview_epub_0".equals(tag)) {
          return new FragmentEndOfPreviewEpubBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_end_of_preview_epub is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/fragment_end_of_preview_non_epub_0".equals(tag)) {
          return new FragmentEndOfPreviewNonEpubBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_end_of_preview_non_epub is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/fragment_explore_module_list_0".equals(tag)) {
          return new FragmentExploreModuleListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore_module_list is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/fragment_library_following_0".equals(tag)) {
          return new FragmentLibraryFollowingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_library_following is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/fragment_saved_carousel_popup_drawer_0".equals(tag)) {
          return new FragmentSavedCarouselPopupDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saved_carousel_popup_drawer is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/include_all_documents_sort_dropdown_new_0".equals(tag)) {
          return new IncludeAllDocumentsSortDropdownNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_all_documents_sort_dropdown_new is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/include_end_of_reading_current_document_0".equals(tag)) {
          return new IncludeEndOfReadingCurrentDocumentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_end_of_reading_current_document is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/include_end_of_reading_next_document_0".equals(tag)) {
          return new IncludeEndOfReadingNextDocumentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_end_of_reading_next_document is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/include_end_of_reading_user_review_0".equals(tag)) {
          return new IncludeEndOfReadingUserReviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_end_of_reading_user_review is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/include_rating_star_average_0".equals(tag)) {
          return new IncludeRatingStarAverageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_rating_star_average is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/include_rating_star_user_0".equals(tag)) {
          return new IncludeRatingStarUserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_rating_star_user is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/include_rating_thumbs_up_average_0".equals(tag)) {
          return new IncludeRatingThumbsUpAverageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_rating_thumbs_up_average is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/item_podcast_episode_new_0".equals(tag)) {
          return new ItemPodcastEpisodeNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_podcast_episode_new is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/latest_following_filter_module_0".equals(tag)) {
          return new LatestFollowingFilterModuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for latest_following_filter_module is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/layout_saved_following_view_recents_cell_0".equals(tag)) {
          return new LayoutSavedFollowingViewRecentsCellBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_saved_following_view_recents_cell is invalid. Received: " + tag);
      }
      // library_document_cta_buttons is the only layout in these switches whose binding
      // constructors take a View array. The single root view is wrapped in a one-element array.
      // The same case is repeated in the view-array getDataBinder for callers that pass several
      // root views.
      case  23: {
        if ("layout/library_document_cta_buttons_0".equals(tag)) {
          return new LibraryDocumentCtaButtonsBinding(bindingComponent, new View[]{view});
        }
        // A tag from the layout-w760dp folder selects LibraryDocumentCtaButtonsWideBinding. Both
        // classes are returned as ViewDataBinding, and only the tag tells which one was built.
        if ("layout-w760dp/library_document_cta_buttons_0".equals(tag)) {
          return new LibraryDocumentCtaButtonsWideBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for library_document_cta_buttons is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/list_item_document_0".equals(tag)) {
          return new ListItemDocumentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_document is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/loading_spinner_small_0".equals(tag)) {
          return new LoadingSpinnerSmallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for loading_spinner_small is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/module_article_list_item_0".equals(tag)) {
          return new ModuleArticleListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_article_list_item is invalid. Received: " + tag);
      }
      // Cases 27 and 32 use a 720dp width qualifier, not the 760dp one of cases 2 and 23. On a
      // screen between 720dp and 760dp wide, these two layouts are inflated from their wide folder
      // and get the Wide binding, while cases 2 and 23 keep the default class.
      case  27: {
        if ("layout/module_conversational_recommendation_item_0".equals(tag)) {
          return new ModuleConversationalRecommendationItemBinding(bindingComponent, view);
        }
        if ("layout-w720dp/module_conversational_recommendation_item_0".equals(tag)) {
          return new ModuleConversationalRecommendationItemWideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_conversational_recommendation_item is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/module_deep_link_0".equals(tag)) {
          return new ModuleDeepLinkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_deep_link is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/module_document_carousel_0".equals(tag)) {
          return new ModuleDocumentCarouselBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_document_carousel is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/module_editorial_list_header_0".equals(tag)) {
          return new ModuleEditorialListHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_editorial_list_header is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/module_empty_state_new_0".equals(tag)) {
          return new ModuleEmptyStateNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_empty_state_new is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/module_end_of_preview_header_0".equals(tag)) {
          return new ModuleEndOfPreviewHeaderBinding(bindingComponent, view);
        }
        // Here the default tag is tested before the wide one, the reverse of case 2. The strings
        // are distinct, so the order has no effect on the result.
        if ("layout-w720dp/module_end_of_preview_header_0".equals(tag)) {
          return new ModuleEndOfPreviewHeaderWideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_end_of_preview_header is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/module_end_of_reading_header_0".equals(tag)) {
          return new ModuleEndOfReadingHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_end_of_reading_header is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/module_featured_document_new_0".equals(tag)) {
          return new ModuleFeaturedDocumentNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_featured_document_new is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/module_follow_magazine_item_0".equals(tag)) {
          return new ModuleFollowMagazineItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_follow_magazine_item is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/module_follow_magazines_filter_0".equals(tag)) {
          return new ModuleFollowMagazinesFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_follow_magazines_filter is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/module_hero_content_new_0".equals(tag)) {
          return new ModuleHeroContentNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_hero_content_new is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/module_hero_issue_0".equals(tag)) {
          return new ModuleHeroIssueBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_hero_issue is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/module_hero_publication_0".equals(tag)) {
          return new ModuleHeroPublicationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_hero_publication is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/module_interest_grid_item_0".equals(tag)) {
          return new ModuleInterestGridItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_interest_grid_item is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/module_interest_list_0".equals(tag)) {
          return new ModuleInterestListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_interest_list is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/module_interest_section_header_variant_section_0".equals(tag)) {
          return new ModuleInterestSectionHeaderVariantSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_interest_section_header_variant_section is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/module_interest_section_header_variant_subsection_0".equals(tag)) {
          return new ModuleInterestSectionHeaderVariantSubsectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_interest_section_header_variant_subsection is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/module_interest_view_all_0".equals(tag)) {
          return new ModuleInterestViewAllBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_interest_view_all is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/module_interests_carousel_large_0".equals(tag)) {
          return new ModuleInterestsCarouselLargeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_interests_carousel_large is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/module_issue_list_0".equals(tag)) {
          return new ModuleIssueListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_issue_list is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/module_issue_list_item_0".equals(tag)) {
          return new ModuleIssueListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_issue_list_item is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/module_library_document_0".equals(tag)) {
          return new ModuleLibraryDocumentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_library_document is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/module_library_following_list_item_0".equals(tag)) {
          return new ModuleLibraryFollowingListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_library_following_list_item is invalid. Received: " + tag);
      }
      // This is the last case of this method. The boundary comes from the arithmetic in
      // getDataBinder: (50 - 1) / 50 is 0, so id 50 lands here, and (51 - 1) / 50 is 1, so id 51
      // goes to the other method.
      case  50: {
        if ("layout/module_section_header_variant_section_0".equals(tag)) {
          return new ModuleSectionHeaderVariantSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_section_header_variant_section is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this switch. getDataBinder passes only ids 1 to 50
    // here, and each of those has a case that returns or throws, so null comes back only from a
    // direct call with an out-of-range id.
    return null;
  }

  /**
   * Handles local ids 51 to 68 in the same match-or-throw way as bindLayoutsOneToFifty. Every
   * layout in this range has a single default-folder tag, so each case accepts exactly one tag
   * string.
   */
  private final ViewDataBinding bindLayoutsFiftyOneToSixtyEight(DataBindingComponent bindingComponent,
      View view, int mLayoutId, Object tag) {
    switch(mLayoutId) {
      // Ids from here on are reached only through bucket 1 in getDataBinder. For id 51 only
      // "layout/module_themas_carousel_large_0" builds a binding, and any other tag throws.
      case  51: {
        if ("layout/module_themas_carousel_large_0".equals(tag)) {
          return new ModuleThemasCarouselLargeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_themas_carousel_large is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/module_title_header_0".equals(tag)) {
          return new ModuleTitleHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_title_header is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/modules_container_promo_drawer_0".equals(tag)) {
          return new ModulesContainerPromoDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for modules_container_promo_drawer is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/search_collection_item_0".equals(tag)) {
          return new SearchCollectionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_collection_item is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/search_document_unavailable_0".equals(tag)) {
          return new SearchDocumentUnavailableBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_document_unavailable is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/search_header_filters_module_0".equals(tag)) {
          return new SearchHeaderFiltersModuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_header_filters_module is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/search_interests_0".equals(tag)) {
          return new SearchInterestsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_interests is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/search_overview_footer_0".equals(tag)) {
          return new SearchOverviewFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_overview_footer is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/search_overview_header_0".equals(tag)) {
          return new SearchOverviewHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_overview_header is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/search_overview_result_empty_0".equals(tag)) {
          return new SearchOverviewResultEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_overview_result_empty is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/search_publication_module_0".equals(tag)) {
          return new SearchPublicationModuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_publication_module is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/search_result_article_0".equals(tag)) {
          return new SearchResultArticleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_result_article is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/search_result_article_metadata_view_0".equals(tag)) {
          return new SearchResultArticleMetadataViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_result_article_metadata_view is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/search_result_author_profile_0".equals(tag)) {
          return new SearchResultAuthorProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_result_author_profile is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/search_result_count_header_module_0".equals(tag)) {
          return new SearchResultCountHeaderModuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_result_count_header_module is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/search_result_document_0".equals(tag)) {
          return new SearchResultDocumentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_result_document is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/search_result_user_profile_0".equals(tag)) {
          return new SearchResultUserProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_result_user_profile is invalid. Received: " + tag);
      }
      // This matches the last entry of layoutIds. A layout added after it needs a new case here,
      // and past local id 100 it would also need a new bucket and method in getDataBinder.
      case  68: {
        if ("layout/user_rating_and_review_module_0".equals(tag)) {
          return new UserRatingAndReviewModuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_rating_and_review_module is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 51 to 68 here, all of which have cases, so null is returned
    // only when a caller passes an id outside that range.
    return null;
  }

  /**
   * Lists further mappers for the data binding library to consult for layouts not in layoutIds.
   * Here there is only the androidx base adapters mapper, so the list is sized for one element,
   * and a new instance is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This is the entry point for a layout inflated to a single root view. It translates layoutId
   * through layoutIds, requires a tag on the view, then dispatches by range to one of the two bind
   * methods. It returns null for layouts this mapper does not list. It throws when the layout is
   * listed but the tag is missing or not one of the accepted strings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a key not put in the static block, such as a layout from
    // another module. The > 0 test turns that case into a null result rather than an exception.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be listed, so an untagged root from a
      // foreign layout still returns null instead of throwing.
      final Object tag = view.getTag();
      // A listed layout whose root has no tag cannot be matched to any binding class. This check
      // fails early with a RuntimeException instead of reaching the per-layout
      // IllegalArgumentException, whose message would show a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the local ids into buckets of 50, one per bind method. Id 1 gives 0 / 50 = 0, id 50
      // gives 49 / 50 = 0, id 51 gives 50 / 50 = 1, and id 68 gives 67 / 50 = 1. Integer division
      // drops the remainder, and since ids here are at least 1 the bucket is never negative.
      switch((localizedLayoutId - 1) / 50) {
        case 0:  {
          return bindLayoutsOneToFifty(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1:  {
          // Bucket 1 covers local ids 51 to 100, but only 51 to 68 exist in layoutIds.
          return bindLayoutsFiftyOneToSixtyEight(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutIds has no entry for layoutId. A bucket other than 0 or 1 would also land
    // here, but ids up to 68 cannot produce one.
    return null;
  }

  /**
   * This is the entry point for a layout inflated to several root views. Only
   * library_document_cta_buttons (local id 23) is handled here. Any other listed layout returns
   * null, as does a null or empty array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guards the views[0] read below. Without it, an empty array would throw
    // ArrayIndexOutOfBoundsException and a null array would throw NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup is the same as in the single-view overload, so an unlisted layout gives 0 and
    // ends at the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked. The tags of later views in the array are not
      // examined before the whole array is handed to the constructor.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches directly on the local id with no bucket step, because this overload has a single
      // case.
      switch(localizedLayoutId) {
        case  23: {
          if ("layout/library_document_cta_buttons_0".equals(tag)) {
            // The tag-to-class mapping is the same as case 23 of bindLayoutsOneToFifty, but the
            // caller's array is passed through instead of a one-element wrapper.
            return new LibraryDocumentCtaButtonsBinding(bindingComponent, views);
          }
          if ("layout-w760dp/library_document_cta_buttons_0".equals(tag)) {
            return new LibraryDocumentCtaButtonsWideBinding(bindingComponent, views);
          }
          // As in the single-view path, a listed layout with an unexpected tag throws instead of
          // returning null.
          throw new IllegalArgumentException("The tag for library_document_cta_buttons is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unlisted layouts and for listed layouts other than id 23. For example, local id
    // 24, list_item_document, is bound only through the single-view overload and gets null here.
    return null;
  }
}
