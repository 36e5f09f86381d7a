/*
 * Shows an array of titles as tabs and keeps one index as the current selection. selectedIndex is
 * shared by the adapter and every holder: bind reads it to choose colors, and a click writes it,
 * redraws all rows and then tells the listener. The constructor does not check the starting index,
 * so a value outside 0..length-1 leaves no tab highlighted. A null titles array gives an empty
 * list.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yueru.pb.R;

/**
 * Single-choice list of tab titles. The selected tab is drawn highlighted; a tap selects that tab
 * and reports its position, also when it was already selected.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {

    private static final int SELECTED_BG_COLOR = Color.parseColor("#FF9800");
    private static final int NORMAL_BG_COLOR = Color.parseColor("#F2F2F2");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");

    private Context context;
    private LayoutInflater inflater;
    private String[] titles;
    private int selectedIndex;
    private OnTabSelectedListener listener;

    public TabAdapter(Context context, String[] titles, int selected, OnTabSelectedListener listener) {
        this.context = context;
        this.titles = titles;
        this.selectedIndex = selected;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the last tapped position, or the constructor value if no tab has been tapped yet.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.length;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_tab, parent, false);
        return new TabHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        holder.bind(position);
    }

    class TabHolder extends RecyclerView.ViewHolder {
        private TextView tabTv;

        TabHolder(@NonNull View itemView) {
            super(itemView);
            tabTv = itemView.findViewById(R.id.tab_tv);
        }

        void bind(final int position) {
            tabTv.setText(titles[position]);
            // The highlight comes only from selectedIndex, so a recycled holder always redraws to
            // match the current selection and never keeps its old look.
            boolean selected = position == selectedIndex;
            tabTv.setSelected(selected);
            tabTv.setBackgroundColor(selected ? SELECTED_BG_COLOR : NORMAL_BG_COLOR);
            tabTv.setTextColor(selected ? Color.WHITE : NORMAL_TEXT_COLOR);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with tab 1 selected, tapping tab 3 sets selectedIndex to 3.
                    // notifyDataSetChanged then rebinds every row, so tab 1 loses its highlight.
                    // Rebinding only the tapped row would leave two tabs drawn as selected.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    // The listener may be null. The selection still changes and redraws without
                    // one.
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                }
            });
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
