/*
 * Presents an inclusive integer range as items, with position 0 mapping to start.
 */
package adapter;

public class RangeItemProvider implements ItemProvider {
    private int start;
    private int end;

    public RangeItemProvider(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        // The count is inclusive: start 3 and end 7 give 5 items.
        return end - start + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return start + position;
        }
        // A position out of range yields 0.
        return 0;
    }

    @Override
    public int indexOf(Object item) {
        // Reverses getItem: item 5 with start 3 gives 2. The item must be an Integer.
        return (int) item - start;
    }
}
