/*
 * Callback for a library status request about one document. On success it stores the string "0"
 * under library_status_local_ts for documentId in local storage, whatever the kind. On error only
 * kind 0 reacts: it ignores connection errors and 5xx statuses and logs any other status as a
 * fatal client error.
 */
package unnamed;

public final class LibraryStatusCallback extends ApiCallback {
    public final LibraryServices library;
    public final int documentId;
    public final int kind;

    public LibraryStatusCallback(LibraryServices library, int documentId, int kind) {
        super();
        this.kind = kind;
        this.library = library;
        this.documentId = documentId;
    }

    private final void discard(ApiError error) {
    }

    @Override
    public final void onError(ApiError error) {
        // Kinds other than 0 match no case and ignore every error.
        switch(this.kind) {
            case 0: {
                // Connection errors return before the status code is read.
                if(!error.isConnectionError()) {
                }
                else {
                    return;
                }

                // Only client-side failures are reported; 5xx responses are skipped.
                int statusCode = error.statusCode;
                int serverErrorLimit = 600;
                // The skipped range is 500 through 599. So 503 is skipped, while 404, or any code
                // of 600 or more, reaches the log call.
                if(statusCode >= 500 && statusCode < serverErrorLimit) {
                }
                else {
                    // The error's cause is attached to the logged message.
                    LogHelper.fatalSkippingFrames(1, "LibraryServices", "Client error when trying to save document to server", error.cause);
                }
            }
        }
    }

    @Override
    public final void onSuccess(Object o) {

        int kind = this.kind;
        DocumentLibraryStatus[] statuses = (DocumentLibraryStatus[])o;
        int documentId = this.documentId;
        LibraryServices library = this.library;
        // Both branches perform the same write, so kind changes nothing on success.
        switch(kind) {
            case 0: {
                LibraryLocalStorage libraryLocalStorageWrapper = library.localStorage;
                libraryLocalStorageWrapper.getClass();
                // Overwrites this document's stored timestamp with "0".
                libraryLocalStorageWrapper.setDocumentValue(documentId, "library_status_local_ts", String.valueOf(0));
                return;
            }
            default: {
                LibraryLocalStorage libraryLocalStorageWrapper = library.localStorage;
                libraryLocalStorageWrapper.getClass();
                libraryLocalStorageWrapper.setDocumentValue(documentId, "library_status_local_ts", String.valueOf(0));
            }
        }
    }
}
