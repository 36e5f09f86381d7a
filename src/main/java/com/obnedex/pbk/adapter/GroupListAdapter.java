/*
 * Shows a list of GroupListItemData as rows, each with a picture, a title and a description, and
 * reports row taps to an OnItemClickListener. onCreateViewHolder inflates the same layout for
 * every position and wraps it in a GroupListHolder. onBindViewHolder hands the item at that
 * position to the holder's bind, which fills the views and installs the click handler. The
 * constructor stores the given list itself rather than a copy, so later changes to that list
 * appear once the adapter is notified.
 */
package com.obnedex.pbk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedex.pbk.data.GroupListItemData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.yueru.pb.R;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private List<GroupListItemData> items;

    public GroupListAdapter(Context context, List<GroupListItemData> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns a GroupListHolder, so this check always passes
        // here.
        if(holder instanceof GroupListHolder){
            ((GroupListHolder)holder).bind(items.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; parent is passed
        // only so the layout's params are resolved against it.
        View itemView = inflater.inflate(R.layout.layout_group_item, parent, false);
        return new GroupListHolder(itemView);
    }

    class GroupListHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.group_pic_iv)
        ImageView groupPicIv;

        @BindView(R.id.group_title_tv)
        TextView groupTitleTv;

        @BindView(R.id.group_content_tv)
        TextView groupContentTv;

        public GroupListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every branch below writes each view, so a recycled holder never keeps the picture or
         * text of the row it showed before. With an image URL, that URL is loaded with the default
         * icon as placeholder; without one, the default icon is loaded directly.
         */
        public void bind(final GroupListItemData item, final int position) {
            if(!TextUtils.isEmpty(item.getImg())){
                ImageLoader.loadBitmapWithPlaceholder(context, item.getImg(), groupPicIv, R.drawable.icon_default_big);
            }else{
                ImageLoader.loadResourceImage(context, R.drawable.icon_default_big, groupPicIv);
            }
            if(!TextUtils.isEmpty(item.getName())){
                groupTitleTv.setText(item.getName());
            }else{
                groupTitleTv.setText("");
            }
            groupContentTv.setText(TextUtils.isEmpty(item.getDesc())? "" :item.getDesc());
            // The listener is replaced on every bind, and it captures the item and the position
            // passed to this call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the tap is ignored.
                    if(listener != null){
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped item and the position it had when its row was last bound.
     */
    public interface OnItemClickListener{
        public void onItemClick(GroupListItemData item, int position);
    }
}
