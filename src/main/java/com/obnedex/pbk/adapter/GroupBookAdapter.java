/*
 * Shows GroupBookItemData as cover-and-title rows using the same item layout as the book-stack
 * list, but without display modes. The progress line is always emptied and hidden, the title
 * colour is fixed, and the cover comes only from faceSmall. The language badge is set only for
 * language values "1" or "2". A tap on the cover is passed to the listener with the item and its
 * bound position.
 */
package com.obnedex.pbk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedex.pbk.data.GroupBookItemData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.TextWrapUtils;
import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

import java.util.List;

public class GroupBookAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private List<GroupBookItemData> books;
    /**
     * May be null, in which case cover taps do nothing.
     */
    private OnBookClickListener listener;

    public GroupBookAdapter(Context context, List<GroupBookItemData> books, OnBookClickListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(books);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the holder type check, so the position must be in range.
        GroupBookItemData book = books.get(position);

        if (holder instanceof GroupBookVH) {
            ((GroupBookVH) holder).bind(book, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the book-stack row layout, so the row includes a progress view that bind always
        // hides.
        View v = inflater.inflate(R.layout.layout_adapter_book_item, parent, false);
        return new GroupBookVH(v);
    }

    /**
     * 点击监听
     */
    public interface OnBookClickListener {
        void onBookClick(GroupBookItemData book, int position);
    }

    class GroupBookVH extends RecyclerView.ViewHolder {
        @BindView(R.id.book_iv)
        MyBookIv bookIv;
        @BindView(R.id.book_name_tv)
        TextView bookNameTv;
        @BindView(R.id.process_tv)
        TextView processTv;

        public GroupBookVH(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(GroupBookItemData book, int position) {
                // 书籍封面
                if (!TextUtils.isEmpty(book.getFaceSmall())) {
                    // Cover comes from faceSmall only; an empty value sets the default drawable
                    // directly instead of starting a load.
                    ImageLoader.loadBitmapWithPlaceholder(context, book.getFaceSmall(), bookIv.getMyBookIv(), R.drawable.icon_default_small);
                } else {
                    bookIv.getMyBookIv().setImageResource(R.drawable.icon_default_small);
                }
                // 语言标签
                if ("2".equals("" + book.getLanguage()))
                    bookIv.getMyBookIv().setTagLangue("2");
                else if ("1".equals("" + book.getLanguage()))
                    bookIv.getMyBookIv().setTagLangue("1");
                else
                    bookIv.getMyBookIv().setTagLangue("");

                // 书籍名称
                if (!TextUtils.isEmpty(book.getBookName())) {
                    TextWrapUtils.setWrappedText(bookNameTv, book.getBookName());
                } else {
                    bookNameTv.setText("");
                }
                // Reset on every bind so a reused holder shows the standard title colour.
                bookNameTv.setTextColor(context.getResources().getColor(R.color.title_txt));
                processTv.setText("");
                // The progress line is cleared and hidden on every bind, so group rows never show
                // reading progress.
                processTv.setVisibility(View.GONE);

                // 设置点击监听
                bookIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reports the item and the position captured at bind time.
                            listener.onBookClick(book, position);
                        }
                    }
                });
        }
    }
}
