/*
 * Shows filter tags from one of two data lists and draws each tag from the selected flag stored in
 * the data item itself. getItemCount and onBindViewHolder choose the source with the same null
 * check, and tags wins whenever it is non-null, so the two checks must stay in step. The adapter
 * never changes selection itself. A click only passes the position on, so a tap shows up only
 * after the listener's owner updates the items' flags and notifies the adapter.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnedex.pbk.data.FilterAgeTagData;
import com.obnedex.pbk.data.FilterTagData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.yueru.pb.R;

import java.util.List;

/**
 * Grid of filter tags. It shows either plain tags (tags) or age tags (ageTags): the list passed as
 * null is not used. A selected tag is drawn filled, the others outlined; the click listener decides
 * which tag is selected.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    private static final int SELECTED_COLOR = Color.parseColor("#FF9800");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_BG_COLOR = Color.parseColor("#F2F2F2");

    private Context context;
    private LayoutInflater inflater;
    private List<FilterTagData> tags;
    private List<FilterAgeTagData> ageTags;
    private ItemClickListener listener;

    public TagAdapter(Context context, List<FilterTagData> tags, List<FilterAgeTagData> ageTags,
                      ItemClickListener listener) {
        this.context = context;
        this.tags = tags;
        this.ageTags = ageTags;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // If tags is non-null, ageTags is ignored even when it also holds items.
        if (tags != null) {
            return CollectionUtils.sizeOf(tags);
        }
        return CollectionUtils.sizeOf(ageTags);
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_tag, parent, false);
        return new TagHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        if (tags != null) {
            // Plain tags show their name and age tags their desc. Both provide isSelected, so one
            // bind method serves both kinds.
            FilterTagData tag = tags.get(position);
            holder.bind(tag.getName(), tag.isSelected(), position);
        } else {
            FilterAgeTagData tag = ageTags.get(position);
            holder.bind(tag.getDesc(), tag.isSelected(), position);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {
        private TextView tagTv;

        TagHolder(@NonNull View itemView) {
            super(itemView);
            tagTv = itemView.findViewById(R.id.tag_tv);
        }

        void bind(String name, boolean selected, final int position) {
            tagTv.setText(name);
            // A new drawable is built on each bind, so every row has its own background object and
            // coloring one tag cannot change another.
            GradientDrawable background = new GradientDrawable();
            // The radius is 4 density-independent pixels turned into pixels. On a screen with
            // density 2.0 it is 8 px, and on 3.0 it is 12 px.
            background.setCornerRadius(tagTv.getResources().getDisplayMetrics().density * 4);
            if (selected) {
                background.setColor(SELECTED_COLOR);
                tagTv.setTextColor(Color.WHITE);
            } else {
                background.setColor(NORMAL_BG_COLOR);
                tagTv.setTextColor(NORMAL_TEXT_COLOR);
            }
            tagTv.setBackground(background);
            // Keeps the view's selected state in line with the colors just drawn.
            tagTv.setSelected(selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing at all.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
