/*
 * Adapter for a RecyclerView list that mixes section titles and reward records. String entries
 * become title rows, and every other entry is treated as a RewardRecordItemData row.
 * getItemViewType picks type 1 or 2 from the entry's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the holder according to its class. The adapter keeps
 * the caller's list itself, so the caller's later changes to it show up after a notify call.
 */
package com.obnedex.pbk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedex.pbk.data.RewardRecordItemData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.yueru.pb.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds String titles and RewardRecordItemData records; any other non-String entry throws a
     * ClassCastException when it is bound.
     */
    private List items;

    public RecordAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 (title) and 2 (record) must match the cases in onCreateViewHolder.
        if (items.get(position) instanceof String) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleTv.setText(items.get(position).toString());
        } else if (holder instanceof RecordHolder) {
            ((RecordHolder) holder).bind((RewardRecordItemData) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View titleView = inflater.inflate(R.layout.layout_reocord_title, parent, false);
                return new RecordAdapter.TitleHolder(titleView);
            case 2:
                View recordView = inflater.inflate(R.layout.layout_record_item, parent, false);
                return new RecordAdapter.RecordHolder(recordView);
            default:
                return null;
        }
    }

    class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.record_tv)
        TextView recordTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.pic_ci)
        ImageView picIv;

        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(RewardRecordItemData info) {
            ImageLoader.loadBitmapWithPlaceholder(context, info.getFace(), picIv, R.drawable.icon_default_pic);
            // The date pattern comes from a string resource, and a new formatter is built on every
            // bind.
            DateFormat targetFormat = new SimpleDateFormat(context.getString(R.string.year_month_day));
            Spannable spannable;
            ForegroundColorSpan span;
            int start = 0;
            int end = 0;
            // The value from getCreateTime is read as epoch milliseconds.
            timeTv.setText(targetFormat.format(new Date(info.getCreateTime())));
            // When isSend is 1, the name comes first in the text, so the coloured range runs from
            // 0 to the name's length; a 5-character name colours indices 0 to 4.
            if (1 == info.getIsSend()) {
                spannable = new SpannableString(info.getName() + context.getString(R.string.get_my_coupon));
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.green_stroke));
                end = info.getName().length();
            } else {
                spannable = new SpannableString(context.getString(R.string.i_get) + info.getName() + context.getString(R.string._coupon));
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.green_stroke));
                // Otherwise the i_get text comes first and the coloured range is fixed at 4 to 4 +
                // name length; a 3-character name colours indices 4 to 6.
                start = 4;
                end = info.getName().length() + 4;
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // end.
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            recordTv.setText(spannable);
        }

    }

    /**
     * Holder for a title row; it finds its single view with findViewById rather than ButterKnife.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
        }
    }
}
