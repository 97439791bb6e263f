/*
 * Shows the modules of one interest and, while the user's promo state is CONVERT_FREE, puts a hero
 * interest module at position 0. heroAdded records whether adapter item 0 is that hero.
 * onModulesLoaded sets the flag when it inserts the hero, and onResume compares it with the
 * current promo state to add or remove the hero, so the flag and item 0 must stay in step. A
 * content-type filter change keeps only the hero, points the endpoint at the new type and fetches
 * again.
 */
package com.solvirel.app.discover_modules.interest_list_content

import androidx.appcompat.widget.Toolbar

import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.discover_modules.ModulesFragment

import unnamed.ApiRequestSpec
import unnamed.BrandFlavor
import unnamed.DiscoverModule
import unnamed.FeedItem
import unnamed.DiscoverFilters
import unnamed.HeroInterestModules
import unnamed.ModuleListBuilder
import unnamed.UserManager

class InterestModulesFragment : ModulesFragment() {

    /**
     * True only while adapter item 0 is a hero inserted by this class; onResume removes item 0
     * based on this flag alone.
     */
    var heroAdded = false

    override fun onModulesLoaded(list: List<FeedItem>) {
        // The loaded items are copied into a new list, so the hero can go in at index 0 without
        // changing the caller's list.
        val finalList = mutableListOf<FeedItem>()
        finalList.addAll(list)
        if (UserManager.instance.getPromoState() == UserAccountInfo.PromoState.CONVERT_FREE) {
            // Takes the analytics id from the first loaded item, or null when the list is
            // empty.
            val heroModule = ModuleListBuilder(metadataBuilder).build(moduleHandlers, list.firstOrNull()?.context?.compilationId, listOf(HeroInterestModules.create()))
            // The builder gets a single hero spec, and only the first item it builds is inserted.
            finalList.add(0, heroModule[0])
            heroAdded = true
        }
        super.onModulesLoaded(finalList)
    }

    override fun notifyFiltersChange(filters: DiscoverFilters) {
        filters.contentType?.let {
            contentType = it
            // keep only the first hero interest module, updated to the new content type
            val heroItem = mutableListOf<FeedItem>()
            for (item in adapter.items) {
                // The type string is compared to the enum name; the break keeps at most one hero
                // even if several match.
                if (item.document.getType() == DiscoverModule.ModuleType.hero_interest.name) {
                    item.context.contentType = contentType
                    heroItem.add(item)
                    break
                }
            }
            // The adapter shows only the hero, or nothing, while the new content type loads, and
            // hasReceivedData is cleared for that next response.
            adapter.replaceModules(heroItem, null)
            hasReceivedData = false
            val updatedFilters = ApiRequestSpec.forInterest(interestId, contentType)
            endpoint = updatedFilters
            resetAnalyticsOnResponse = true
            fetchContent()
        }
    }

    override fun setSubtitle(supportActionBar: Toolbar, title: String?) {
        // Every brand flavor except DOCUMENTS shows the subtitle.
        if (BuildConfig.getBrandFlavor() != BrandFlavor.DOCUMENTS) {
            super.setSubtitle(supportActionBar, title)
        }
    }

    override fun onResume() {
        super.onResume()
        // add or remove the hero interest module when the promo state has changed
        val heroRemoved = heroAdded && UserManager.instance.getPromoState() != UserAccountInfo.PromoState.CONVERT_FREE
        // The two cases exclude each other, since one needs heroAdded and the other does not. If
        // the promo state matches the flag, neither holds and nothing changes. Example: the hero
        // was added, then the user leaves CONVERT_FREE, so heroRemoved is true and item 0 is
        // dropped.
        val heroNeeded = !heroAdded && UserManager.instance.getPromoState() == UserAccountInfo.PromoState.CONVERT_FREE
        when {
            heroRemoved -> {
                adapter.removeItemAt(0)
                heroAdded = false
            }
            heroNeeded -> {
                // No loaded item is at hand here, so the hero is built with a null analytics id.
                val heroModule = ModuleListBuilder(metadataBuilder).build(moduleHandlers, null, listOf(HeroInterestModules.create()))[0]
                adapter.addItem(0, heroModule)
                heroAdded = true
            }
        }
    }
}
