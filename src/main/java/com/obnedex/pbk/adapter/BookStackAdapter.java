/*
 * Shows a list of BookData as rows with a cover, a title and an optional reading-progress line,
 * and reports cover taps to a listener. The tag passed to the constructor selects the display
 * mode. "tag_history" shows progress, "tag_book" gives the last row bottom padding, and
 * "tag_finish" draws titles in white. Rows are created from one layout. Each bind fills the cover
 * from a fallback chain and sets the language badge only for language values "1" or "2", compared
 * as strings. It also sets the title, the free marker and the cover click handler.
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

import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.TextWrapUtils;
import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

import java.util.List;

public class BookStackAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private List<BookData> books;
    private OnBookClickListener listener;
    /**
     * Compared only against "tag_history", "tag_book" and "tag_finish"; any other value gives
     * hidden progress, no extra padding and the normal title colour.
     */
    private String tag;

    public BookStackAdapter(Context context, List<BookData> books, String tag, OnBookClickListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);

        this.tag = tag;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(books);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the holder type is checked, so the position must be valid
        // even for other holder types.
        BookData book = books.get(position);

        if (holder instanceof BookVH) {
            ((BookVH) holder).bind(book, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_adapter_book_item, parent, false);
        return new BookVH(v);
    }

    /**
     * 点击监听
     */
    public interface OnBookClickListener {
        void onBookClick(BookData book, int position);
    }

    class BookVH extends RecyclerView.ViewHolder {
        @BindView(R.id.book_iv)
        MyBookIv bookIv;
        @BindView(R.id.book_name_tv)
        TextView bookNameTv;
        @BindView(R.id.process_tv)
        TextView processTv;

        public BookVH(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Progress visibility is decided once per holder, when it is created; bind reads it
            // back later to choose whether to fill the progress text.
            if ("tag_history".equals(tag)) {
                processTv.setVisibility(View.VISIBLE);
            } else {
                processTv.setVisibility(View.GONE);
            }
        }

        public void bind(BookData book, int position) {
            // Bottom padding of getTenDp is given only to the last item in "tag_book" mode; a
            // holder rebound for any other item gets none back.
            if ("tag_book".equals(tag) && position == CollectionUtils.sizeOf(books) - 1) {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), DisplayUtils.getTenDp(context));
            } else {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
            }
            if (book != null) {
                // 书籍封面
                if (!TextUtils.isEmpty(book.getBookFace())) {
                    // Cover source order: bookFace first, then faceSmall, and if both are empty
                    // the default drawable is set directly without a load.
                    ImageLoader.loadBitmapWithPlaceholder(context, book.getBookFace(), bookIv.getMyBookIv(), R.drawable.icon_default_small);
                } else if (!TextUtils.isEmpty(book.getFaceSmall())) {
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

                // The colour is set on every bind because holders are reused across rows.
                if ("tag_finish".equals(tag))
                    bookNameTv.setTextColor(context.getResources().getColor(android.R.color.white));
                else
                    bookNameTv.setTextColor(context.getResources().getColor(R.color.title_txt));

                // The free marker shows only when type is exactly "1"; a null type gives false.
                bookIv.setFreeTag("1".equals(book.getType()));

                if (processTv.getVisibility() == View.VISIBLE) {
                    // For readPage 3 and totalPage 10 the text is "3" followed by the split string
                    // resource and then "10".
                    processTv.setText(book.getReadPage() + context.getString(R.string.split) + book.getTotalPage());
                } else {
                    // Only reached when the holder was created hidden; it keeps the progress line
                    // empty and gone.
                    processTv.setText("");
                    processTv.setVisibility(View.GONE);
                }
                // 设置点击监听
                bookIv.setOnClickListener(new View.OnClickListener() {
                    // Only the cover is clickable; the row itself gets no listener here.
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position passed is the one captured when this row was last
                            // bound, and the tap is dropped when no listener was given.
                            listener.onBookClick(book, position);
                        }
                    }
                });
            }
        }
    }
}
