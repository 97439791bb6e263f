/*
 * Adds documents to user collections. Callers pass documents, or ids that are looked up through
 * DocumentRepository. A signed-in user's collections are fetched, and a picker opens over them; if
 * there are none, a form dialog opens to create one. Signed-out users are sent into an account
 * flow tagged ADD_TO_COLLECTION. The form dialog stores the documents in its argument bundle under
 * "documents". The static DialogReceiver reads a "documents" list from the result bundle and
 * submits the form through a new CollectionsManager built from the activity it is handed.
 */
package com.solvirel.app.library;

import unnamed.DocumentWrapper;

import com.solvirel.app.reader0.docs.R;

import database.DocumentRepository;

import unnamed.AccountFlowAction;
import unnamed.AccountFlowLauncher;
import unnamed.PageName;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.ui.dialogs.DialogBuilder;

import unnamed.UserManager;

import unnamed.DocumentListUtils;
import unnamed.DocumentUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionPicker;
import unnamed.CollectionsManager;

public class CollectionDialogManager {
    private FragmentActivity activity;
    private final CollectionsManager collectionHelper;

    public CollectionDialogManager(FragmentActivity activity) {
        this.activity = activity;
        collectionHelper = new CollectionsManager(activity);
    }

    /**
     * This is the second pass, run from the refetch callback. If the list is still empty, the
     * create dialog is shown with state loss allowed, because the callback may fire after the
     * activity has saved its state.
     */
    private void handleCollectionResult(List<DocumentWrapper> documents, List<?> collections) {
        if (!DocumentListUtils.hasItems(collections)) {
            showDialogForDocuments(documents, true);
        } else {
            CollectionPicker.showCollectionPicker(activity, collections, documents);
        }
    }

    /**
     * This is the first pass. A null or empty list triggers exactly one refetch, which uses the
     * overload without a user id. Its result goes to handleCollectionResult, which never fetches
     * again, so there are at most two fetches per request.
     */
    private void loadCollectionsForDocuments(final List<DocumentWrapper> documents, List<?> collections) {
        if (!DocumentListUtils.hasItems(collections)) {
            collectionHelper.fetchCollections(refetched -> handleCollectionResult(documents, refetched));
        } else {
            CollectionPicker.showCollectionPicker(activity, collections, documents);
        }
    }

    public void addDocumentIdsToCollection(int[] ids) {
        List<DocumentWrapper> documents = DocumentUtils.toDocumentList(DocumentRepository.getInstance().getDocumentsByIds(ids));
        addDocumentsToCollection(documents);
    }

    public void addDocumentsToCollection(final List<DocumentWrapper> documents) {
        UserManager sessionManager = UserManager.getInstance();
        if (sessionManager.isLoggedIn()) {
            // The fetched collections are passed on as an untyped list;
            // loadCollectionsForDocuments decides between the picker and a refetch.
            collectionHelper.fetchCollections(sessionManager.getUserId(), collections -> loadCollectionsForDocuments(documents, (List<?>) collections));
        } else {
            // The documents are not handed to the account flow; it only carries the page name and
            // the ADD_TO_COLLECTION action.
            AccountFlowLauncher accountFlow = new AccountFlowLauncher(activity, PageName.LIBRARY_COLLECTIONS);
            accountFlow.actionType = AccountFlowAction.ADD_TO_COLLECTION;
            accountFlow.launch();
        }
    }

    public void showCollectionDialog(List<DocumentWrapper> documents) {
        showDialogForDocuments(documents, false);
    }

    /**
     * allowStateLoss picks showAllowingStateLoss over show. Only the asynchronous refetch path
     * passes true.
     */
    public void showDialogForDocuments(List<DocumentWrapper> documents, boolean allowStateLoss) {
        DialogBuilder.Builder dialogBuilder = new DialogBuilder.Builder();

        Bundle arguments = new Bundle();
        // A null list stays null instead of becoming an empty list. A non-null list is copied
        // because putParcelableArrayList needs an ArrayList.
        ArrayList<DocumentWrapper> documentArrayList = documents == null ? null : new ArrayList<>(documents);
        arguments.putParcelableArrayList("documents", documentArrayList);

        dialogBuilder.setArguments(arguments)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setMessage(R.string.collection_dialog_message)
                .setNeutralButton(R.string.collection_dialog_neutral_button)
                .setTitle(R.string.collection_dialog_title)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.collection_dialog_positive_button)
                .setDismissOnAction(true)
                .setListener(DialogReceiver.class);

        if (allowStateLoss) {
            dialogBuilder.showAllowingStateLoss(activity.getSupportFragmentManager(), "CollectionDialogManager");
        } else {
            dialogBuilder.show(activity.getSupportFragmentManager(), "CollectionDialogManager");
        }
    }

    public static class DialogReceiver implements DialogBuilder.Listener {

        /**
         * Only the positive button's result is handled here; neutral and cancel results do
         * nothing.
         */
        @Override
        public void onDialogResult(int dialogId, Bundle result, FragmentActivity activity) {
            // 801 is the positive button's result code
            if (dialogId == 801) {
                // A missing form value falls back to an empty string, and a missing toggle falls
                // back to false (not editing).
                String collectionData = result.getString("FORM_DATA", "");
                boolean isEditing = result.getBoolean("TOGGLE_POSITION", false);
                // This list can be null if the dialog was built with null documents.
                List<DocumentWrapper> documents = result.getParcelableArrayList("documents");
                CollectionsManager collectionsManager = new CollectionsManager(activity);
                collectionsManager.submitCollectionForm(collectionData, isEditing, documents);
            }
        }
    }
}
