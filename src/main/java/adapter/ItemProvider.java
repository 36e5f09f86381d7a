/*
 * Declares a positional item source: a count, the item at a position, and the position of an item.
 */
package adapter;

public interface ItemProvider<T> {
    int getCount();
    T getItem(int position);
    int indexOf(T item);
}
