/*
 * Holds the state of a paged list of documents for one interest and turns fetched documents into
 * display modules. loadNextPage builds a GET request with the filters that are set, the next page
 * number and a page size of 20, and hands the response to a LambdaCallback; requestInFlight keeps
 * a second call from starting another request. showDocuments stores the documents in the shelf
 * builder and publishes an adapter array to contentState. The array holds an optional dunning
 * banner, an optional sort filter row, and then either the built modules or an empty-state item.
 */
package unnamed;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class InterestDocumentsViewModel extends BaseViewModel {
    public final MutableStateHolder contentState;
    public final MutableStateHolder loadingState;
    public final MutableStateHolder compilationId;
    public final MutableStateHolder errorState;
    public final ShelfModuleBuilder shelfBuilder;
    public int sortType;
    public boolean requestInFlight;
    public int page;
    public final int interestId;
    public final ContentType5 contentType;

    /**
     * A sortType of 0 makes the constructor throw a NullPointerException. The field is public and
     * not final, so the later checks for 0 still apply.
     */
    public InterestDocumentsViewModel(final int interestId, final ContentType5 contentType, final int sortType) {
        if (sortType == 0) {
            throw null;
        }
        this.contentState = new MutableStateHolder();
        (this.loadingState = new MutableStateHolder()).setValue(false);
        this.compilationId = new MutableStateHolder();
        (this.errorState = new MutableStateHolder()).setValue(false);
        this.sortType = sortType;
        this.interestId = interestId;
        this.contentType = contentType;
        this.shelfBuilder = new ShelfModuleBuilder(ShelfType.INTEREST_LIST, CollectionsKt.emptyList(), null, null, null, 60);
    }

    public final void loadNextPage() {
        if (this.requestInFlight) {
            return;
        }
        // page is incremented before the request is built, so the first call asks for page 1, and
        // a call made while requestInFlight is set leaves the counter unchanged.
        this.page++;
        this.requestInFlight = true;
        final int sortType = this.sortType;
        final int page = this.page;
        // A null compilationId omits that parameter; an interestId of 0, a null content type and a
        // sortType of 0 are left out in the same way.
        final String s = (String)this.compilationId.getValue();
        final ApiRequestBuilder request = new GetRequestBuilder("discover/interest/documents", DocumentCompilation.class, false);
        final int interestId = this.interestId;
        if (interestId != 0) {
            request.addParam(interestId, "interest_id");
        }
        final ContentType5 contentType = this.contentType;
        if (contentType != null) {
            request.addParam(contentType.getName(), "content_type");
        }
        if (sortType != 0) {
            request.addParam(LayoutInflater2.sortTypeName(sortType), "sort_type");
        }
        if (s != null) {
            request.addParam(s, "compilation_id");
        }
        request.addParam(page, "page");
        request.addParam(20, "page_size");
        request.build();
        final ApiRequest call = ApiCall.prepare(request);
        call.listener = new LambdaCallback(8, this);
        ApiCall.execute(call, false);
    }

    public final void showDocuments(final List list) {
        this.shelfBuilder.setDocuments(list);
        final MutableStateHolder contentState = this.contentState;
        final ShelfModuleBuilder builder = this.shelfBuilder;
        final int sortType = this.sortType;
        ArrayList list2 = new ArrayList<>();
        if (UserManager.instance.isDunning()) {
            list2.add(DunningBanner.create());
        }
        if (sortType != 0) {
            final DocumentAdapter documentAdapter = new DocumentAdapter();
            documentAdapter.setType("client_interest_list_filter");
            final String sortName = LayoutInflater2.sortTypeName(sortType);
            documentAdapter.setAuxData(MapUtils.mapOf(new Pair("sort_type", sortName)));
            list2.add(documentAdapter);
        }
        if (!builder.documents.isEmpty()) {
            list2.addAll(builder.buildModules(CollectionsKt.emptyList()));
        } else {
            final DocumentAdapter documentAdapter2 = new DocumentAdapter();
            documentAdapter2.setType("empty_state");
            documentAdapter2.setTitle(SolvirelApp.instance.getString(R.string.generic_empty_title));
            list2.add(documentAdapter2);
        }
        // The list is copied into a DocumentAdapter array, so every element added above must be a
        // DocumentAdapter or toArray throws an ArrayStoreException.
        final Object[] x = list2.toArray(new DocumentAdapter[0]);
        contentState.setValue(new NotebookConfig((DocumentAdapter[])x, null));
    }
}
