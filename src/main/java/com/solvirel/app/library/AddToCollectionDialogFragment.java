/*
 * Shows a titled dialog whose whole content is a RecyclerView list built from a set of collections
 * and a set of documents. showAddToCollectionDialog stores both lists in the fragment's argument
 * bundle, onCreate reads them back into fields, and onCreateDialog hands them to a
 * CollectionListAdapter. Because the data travels in the arguments, a recreated fragment can
 * rebuild its lists from the bundle.
 */
package com.solvirel.app.library;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionListAdapter;
import unnamed.SolvirelAlertDialogBuilder;

public class AddToCollectionDialogFragment extends DialogFragment {
    private static final String COLLECTIONS = "collections";
    private static final String DOCUMENTS = "documents";

    public ArrayList collections;
    public ArrayList documents;

    public RecyclerView recyclerView;

    /**
     * Both lists must hold Parcelable items. A null list throws here, because it is copied into a
     * new ArrayList.
     */
    public static void showAddToCollectionDialog(FragmentActivity activity,
                                                 List collections, List documents) {
        AddToCollectionDialogFragment dialogFragment = new AddToCollectionDialogFragment();

        Bundle args = new Bundle();
        // putParcelableArrayList needs an ArrayList, so any List is copied first.
        args.putParcelableArrayList(COLLECTIONS, new ArrayList<>(collections));
        args.putParcelableArrayList(DOCUMENTS, new ArrayList<>(documents));
        dialogFragment.setArguments(args);

        dialogFragment.show(activity.getSupportFragmentManager(), "AddToCollectionDialogFragment");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was shown without arguments, that is, not
        // through showAddToCollectionDialog.
        Bundle args = requireArguments();
        collections = args.getParcelableArrayList(COLLECTIONS);
        documents = args.getParcelableArrayList(DOCUMENTS);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent because the dialog builder owns it. The layout's
        // root must be a RecyclerView, or the cast fails.
        recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.dialog_add_to_collection, null);
        CollectionListAdapter adapter = new CollectionListAdapter(this, collections, documents);
        recyclerView.setAdapter(adapter);

        SolvirelAlertDialogBuilder builder =
                new SolvirelAlertDialogBuilder(requireContext(), R.style.SolvirelAlertDialogSupport);
        builder.setDialogTitle(R.string.add_to_list);
        return builder.setView(recyclerView).create();
    }
}
