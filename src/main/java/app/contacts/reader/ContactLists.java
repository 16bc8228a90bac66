package app.contacts.reader;

import java.util.LinkedHashSet;
import java.util.List;

import app.util.comparisons.SelectorComparator;
import collections.ListUtils;
import functions.Mapper;

/** List clean-up shared by a contact's property lists. */
public final class ContactLists {
    private ContactLists() {
    }

    /**
     * Drops repeated (equal) items, keeping the first, then sorts stably by the item's data id
     * ("" when it has none).
     */
    public static List distinctSorted(List items, KeySelector dataId) {
        // The LinkedHashSet keeps first occurrences in read order. The stable sort then leaves
        // items with the same data id in that order.
        return ListUtils.sortedWith(new LinkedHashSet(items), new SelectorComparator(0, new Mapper[]{new FieldSelector(dataId, 1)}));
    }
}
