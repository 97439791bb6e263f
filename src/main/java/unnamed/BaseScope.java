/*
 * Default scope that contributes nothing: no functions, no variables, no classifier and an empty
 * descriptor collection. getFunctionNames and getVariableNames are both built on getDescriptors,
 * so overriding getDescriptors alone changes what those name sets return. The name sets keep only
 * descriptors that are NamedDescriptor instances.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public abstract class BaseScope implements ScopeContract {
    @Override
    public Collection getContributedFunctions(DescriptorName name, LookupSite location) {
        // getClass serves only as a null check, so a null name throws NullPointerException even
        // though the result ignores it.
        name.getClass();
        return EmptyList.INSTANCE;
    }

    @Override
    public Set getFunctionNames() {
        // Uses the FUNCTIONS kind with an accept-all name filter; with the default getDescriptors
        // the loop sees nothing and an empty set comes back.
        Iterable iterable = (Iterable) getDescriptors(KindFilter.FUNCTIONS, NameFilters.ACCEPT_ALL);
        // LinkedHashSet keeps names in first-seen order and drops duplicates, so two overloads
        // sharing a name add it once.
        LinkedHashSet set = new LinkedHashSet<>();
        for (Object descriptor : iterable) {
            if (descriptor instanceof NamedDescriptor) {
                DescriptorName name = ((NamedDescriptor) descriptor).getName();
                name.getClass();
                set.add(name);
            }
        }
        return set;
    }

    @Override
    public ClassifierEntry getContributedClassifier(DescriptorName name, LookupSite location) {
        // Both arguments are null-checked here, while the other lookups check only the name.
        name.getClass();
        location.getClass();
        return null;
    }

    @Override
    public Collection getContributedVariables(DescriptorName name, LookupSite location) {
        name.getClass();
        return EmptyList.INSTANCE;
    }

    @Override
    public Collection getDescriptors(KindFilter kindFilter, Function1 nameFilter) {
        kindFilter.getClass();
        return EmptyList.INSTANCE;
    }

    @Override
    public Set getTypeAliasNames() {
        return null;
    }

    @Override
    public Set getVariableNames() {
        // Same collection as getFunctionNames, but for the VARIABLES kind.
        Iterable iterable = (Iterable) getDescriptors(KindFilter.VARIABLES, NameFilters.ACCEPT_ALL);
        LinkedHashSet set = new LinkedHashSet<>();
        for (Object descriptor : iterable) {
            if (descriptor instanceof NamedDescriptor) {
                DescriptorName name = ((NamedDescriptor) descriptor).getName();
                name.getClass();
                set.add(name);
            }
        }
        return set;
    }
}
