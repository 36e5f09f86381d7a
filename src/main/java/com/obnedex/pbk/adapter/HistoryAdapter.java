/*
 * Lays out a reading history as one list that mixes two kinds of rows: a String entry becomes a
 * title row, and a List entry becomes a row of book slots. getItemViewType picks the kind from
 * each entry's runtime class, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts the entry back and passes it to TitleVH.bindTitle or
 * HistoryVH.bindItems. Tapping a book opens BookDetailActivity for it through the adapter's
 * context. Rows appear in the order the entries have in items.
 */
package com.obnedex.pbk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedex.pbk.data.HistoryItemData;
import com.obnedex.pbk.mvp.ui.BookDetailActivity;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.TextWrapUtils;
import com.obnedex.pbk.widget.BookImageView;
import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Typed as Object so that title strings and book lists can share one list.
     */
    private List<Object> items;
    private LayoutInflater inflater;
    private Context context;

    public HistoryAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if(CollectionUtils.sizeOf(items) > 0){
            return CollectionUtils.sizeOf(items);
        }else{
            return 0;
        }
    }

    // 2: title row (String), 3: row of history books (List)
    @Override
    public int getItemViewType(int position) {
        // Example: items ["Today", [bookA, bookB], "Earlier", [bookC]] gives the view types 2, 3,
        // 2, 3.
        if(items.get(position) instanceof String){
            return 2;
        }else if(items.get(position) instanceof List){
            return 3;
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast of a List entry is unchecked, so every List in items must hold HistoryItemData.
        // The title gets its position so that the first row can be shown differently.
        if(holder instanceof TitleVH){
            ((TitleVH)holder).bindTitle((String) items.get(position), position);
        } else if(holder instanceof HistoryVH){
            ((HistoryVH)holder).bindItems((List<HistoryItemData>)items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The case numbers must match those returned by getItemViewType.
        switch (viewType) {
            case 2:
                View titleView = inflater.inflate(R.layout.layout_history_title, parent, false);
                vh = new TitleVH(titleView);
                break;
            case 3:
                View listView = inflater.inflate(R.layout.layout_history_list, parent, false);
                vh = new HistoryVH(listView);
                break;
        }
        return vh;
    }

    /**
     * A row of three book slots. The constructor gathers each slot's views into four lists so that
     * bindItems can address slot i by index instead of by field name.
     */
    class HistoryVH extends RecyclerView.ViewHolder{

        @BindView(R.id.book_iv_0)
        MyBookIv bookIv0;

        @BindView(R.id.book_name_tv_0)
        TextView bookNameTv0;

        @BindView(R.id.process_tv_0)
        TextView processTv0;

        @BindView(R.id.book_iv_1)
        MyBookIv bookIv1;

        @BindView(R.id.book_name_tv_1)
        TextView bookNameTv1;

        @BindView(R.id.process_tv_1)
        TextView processTv1;

        @BindView(R.id.book_iv_2)
        MyBookIv bookIv2;

        @BindView(R.id.book_name_tv_2)
        TextView bookNameTv2;

        @BindView(R.id.process_tv_2)
        TextView processTv2;

        @BindView(R.id.history_ll_0)
        LinearLayout historyLl0;

        @BindView(R.id.history_ll_1)
        LinearLayout historyLl1;

        @BindView(R.id.history_ll_2)
        LinearLayout historyLl2;

        /**
         * The four lists are parallel: index i in each refers to the same slot, in the order the
         * constructor adds them.
         */
        private List<LinearLayout> layoutList = new ArrayList<>();
        private List<BookImageView> bookImageViews = new ArrayList<>();
        private List<TextView> bookNameTvs = new ArrayList<>();
        private List<TextView> processTvs = new ArrayList<>();

        public HistoryVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutList.add(historyLl0);
            layoutList.add(historyLl1);
            layoutList.add(historyLl2);
            // Covers and language tags are set on the BookImageView returned by each MyBookIv, not
            // on the MyBookIv itself.
            bookImageViews.add(bookIv0.getMyBookIv());
            bookImageViews.add(bookIv1.getMyBookIv());
            bookImageViews.add(bookIv2.getMyBookIv());
            bookNameTvs.add(bookNameTv0);
            bookNameTvs.add(bookNameTv1);
            bookNameTvs.add(bookNameTv2);
            processTvs.add(processTv0);
            processTvs.add(processTv1);
            processTvs.add(processTv2);
        }

        void bindItems(List<HistoryItemData> list){
            // All slots are hidden first so that a recycled row keeps no slot from its previous
            // books. INVISIBLE keeps each slot's space, so a row with two books shows slots 0 and
            // 1 in their usual places and leaves slot 2 blank.
            for(LinearLayout viewGroup : layoutList){
                viewGroup.setVisibility(View.INVISIBLE);
            }
            for(int i = 0; i < CollectionUtils.sizeOf(list); i ++){
                // Slot i is filled from list element i, and item is final so the click listener
                // can capture it.
                final HistoryItemData item = list.get(i);
                layoutList.get(i).setVisibility(View.VISIBLE);
                layoutList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(BookDetailActivity.createIntent(context, item.getBookId()));
                    }
                });
                //加载书籍封面,有可能字段为空串,也有空指针异常的风险
                if(!TextUtils.isEmpty(item.getBookFace())){
                    ImageLoader.loadBitmapWithPlaceholder(context, item.getBookFace(), bookImageViews.get(i), R.drawable.icon_default_small);
                }else{
                    // Setting the default image directly means a recycled slot never keeps the
                    // previous book's cover.
                    bookImageViews.get(i).setImageResource(R.drawable.icon_default_small);
                }
                //加载书籍语言，有可能为空
                if((""+item.getLanguage()).equals("2")){
                    bookImageViews.get(i).setTagLangue("2");
                } else if((""+item.getLanguage()).equals("1")){
                    bookImageViews.get(i).setTagLangue("1");
                } else{
                    bookImageViews.get(i).setTagLangue("");
                }

                //加载书籍名称
                if(!TextUtils.isEmpty(item.getBookName())){
                    TextWrapUtils.setWrappedTextPlain(bookNameTvs.get(i), item.getBookName());
                }else{
                    bookNameTvs.get(i).setText("");
                }

                //加载阅读进度
                if(item.getCurrentPage() >= item.getTotalPage()){
                    processTvs.get(i).setText(new StringBuilder().append(item.getTotalPage()).append(" / ").append(item.getTotalPage()).toString());
                }else{
                    processTvs.get(i).setText(new StringBuilder().append(item.getCurrentPage()).append(" / ").append(item.getTotalPage()).toString());
                }
            }
        }
    }

    /**
     * A title row showing a time label along with one of two marker views.
     */
    class TitleVH extends RecyclerView.ViewHolder{

        @BindView(R.id.timestamp_tv)
        TextView timeStampTv;

        @BindView(R.id.no_1_view)
        View no1View;

        @BindView(R.id.other_view)
        View otherView;

        public TitleVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindTitle(String title, int position){
            timeStampTv.setText(title);
            // Only the entry at adapter position 0 shows no1View; every later title shows
            // otherView, and both views are set each time because holders are recycled.
            if(position == 0){
                no1View.setVisibility(View.VISIBLE);
                otherView.setVisibility(View.GONE);
            }else{
                no1View.setVisibility(View.GONE);
                otherView.setVisibility(View.VISIBLE);
            }
        }
    }

}
