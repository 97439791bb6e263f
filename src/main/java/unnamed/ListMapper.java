/*
 * Function0 that, when invoked, returns the given list either unchanged or as a converted copy,
 * depending on which constructor built it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListMapper implements Function0 {
    public final int mode;
    public final List items;

    /**
     * The one-argument constructor selects pass-through (mode 1); the two-argument one selects
     * conversion (mode 0).
     */
    public ListMapper(List items) {
        this.mode = 1;
        this.items = items;
    }

    public ListMapper(List items, ConvertUtil convertUtil) {
        this.mode = 0;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0: {
                // Convert each entry and keep only the non-null results
                List list = (List)this.items;
                // A new list is built, so the source list is not modified; an empty source yields
                // an empty list, and an item that cannot be cast throws ClassCastException.
                ArrayList converted = new ArrayList();
                for(Object item: list) {
                    SubscriptionEntry entry = (SubscriptionEntry)item;
                    SubscriptionObject subscription = SubscriptionConverter.convert((SubscriptionObject)entry);
                    if(subscription != null) {
                        converted.add(subscription);
                    }
                }
                return converted;
            }
            default: {
                return (List)this.items;
            }
        }
    }
}
