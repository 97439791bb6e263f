/*
 * Pairs an Interest with its Documents array. Both fields are null after the no-argument
 * constructor, and the getters return the stored references directly.
 */
package unnamed;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.Interest;

public class InterestBundle {
    private Document[] documents;
    private Interest interest;

    public InterestBundle() {
    }

    public InterestBundle(Interest interest, Document[] documents) {
        this.interest = interest;
        this.documents = documents;
    }

    public Document[] getDocuments() {
        return this.documents;
    }

    public Interest getInterest() {
        return this.interest;
    }
}
