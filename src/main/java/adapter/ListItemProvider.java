/*
 * Serves list items by position, taking counts and reverse lookups straight from the backing list.
 * Because it implements the raw interface, items go in and out as Object.
 */
package adapter;

import java.util.ArrayList;

/**
 * Item provider backed by an ArrayList.
 */
public class ListItemProvider<T> implements ItemProvider {
    private ArrayList<T> items;
    private int columns;

    public ListItemProvider(ArrayList<T> items){
        // Uses four columns when none are given.
        this(items, 4);
    }

    public ListItemProvider(ArrayList<T> items, int columns) {
        this.items = items;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size minus 1 yields an empty string instead of throwing.
        if (position<0 || position >= items.size())
            return "";
        return items.get(position);
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }
}
