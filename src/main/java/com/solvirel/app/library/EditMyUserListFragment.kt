/*
 * Save trims and checks the title, captures the inputs, runs the update on a background task and
 * goes back to the main thread with the result. A null result shows a generic error toast and
 * keeps the screen open. Otherwise collection becomes the server's copy, an update event for that
 * id and a collections-changed event are posted, and the activity finishes.
 */
package com.solvirel.app.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus
import unnamed.AppInjector
import unnamed.BackgroundTasks
import unnamed.CollectionDataBridge
import unnamed.CollectionHelper
import unnamed.CollectionUpdatedEvent
import unnamed.CollectionsChangedEvent
import unnamed.ToastMaker
import unnamed.UpdateReason

/**
 * Settings of one of the user's own lists (collection, in the "collection" argument): its title,
 * description and whether it is private. Save sends them to the server; once it took them the
 * list's screen and the collections tab reload and this screen closes.
 */
class EditMyUserListFragment : Fragment() {
    lateinit var collection: CollectionLegacy

    lateinit var collectionDataBridge: CollectionDataBridge

    private lateinit var titleInput: EditText
    private lateinit var descriptionInput: EditText
    private lateinit var visibilitySwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectionDataBridge = AppInjector.component.collectionRepositoryProvider.get()
        // requireNotNull throws an IllegalArgumentException when the "collection" argument is
        // absent, so later code can use collection without checks.
        @Suppress("DEPRECATION")
        collection = requireNotNull(requireArguments().getParcelable("collection"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_my_user_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleInput = view.findViewById(R.id.titleInput)
        descriptionInput = view.findViewById(R.id.descriptionInput)
        visibilitySwitch = view.findViewById(R.id.visibilitySwitch)
        // This runs only on a first creation; after a restore, the views keep the user's edited
        // text, which these lines would overwrite.
        if (savedInstanceState == null) {
            titleInput.setText(collection.title)
            descriptionInput.setText(collection.description)
            visibilitySwitch.isChecked = collection.isPrivate
        }
        view.findViewById<Button>(R.id.saveButton).setOnClickListener { save() }
    }

    private fun save() {
        // A title of only spaces trims to empty and is refused below; the trimmed title is the one
        // sent.
        val title = titleInput.text.toString().trim()
        // A list needs a title; the server refuses one without.
        if (title.isEmpty()) {
            titleInput.requestFocus()
            return
        }
        val description = descriptionInput.text.toString()
        val isPrivate = visibilitySwitch.isChecked
        // The helper and id are taken here on the main thread, so the background task reads no
        // views or fragment fields.
        val helper = CollectionHelper(context)
        val id = collection.serverId
        BackgroundTasks.execute {
            val updated = helper.updateCollection(id, title, description, isPrivate)
            BackgroundTasks.postToMain {
                // A null result counts as a failure, and the edits stay on screen for another try.
                if (updated == null) {
                    ToastMaker.show(R.string.error_unknown_cause, android.widget.Toast.LENGTH_SHORT)
                    return@postToMain
                }
                collection = updated
                EventBus.getDefault().post(CollectionUpdatedEvent(id, UpdateReason.BG_UPDATE))
                EventBus.getDefault().post(CollectionsChangedEvent())
                // If the activity is already gone, nothing is finished, but both events above are
                // still posted.
                activity?.finish()
            }
        }
    }
}
