/*
 * Lists favorite books and supports an edit mode for picking several of them. In edit mode each
 * row shows a checkbox over a masked cover, and checking a row adds or removes it from a map keyed
 * by book id. The listener receives the whole map after every change. Outside edit mode a row tap
 * opens the book's detail screen. The selection map is shared by reference with callers through
 * its getter and setter. Rows read it again on each bind to restore their checkbox state.
 */
package com.obnedex.pbk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedex.pbk.data.FavoriteItemData;
import com.obnedex.pbk.mvp.ui.BookDetailActivity;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.TextWrapUtils;
import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

import java.util.HashMap;
import java.util.List;

/**
 * 收藏书籍适配器
 */

public class FavoriteAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FavoriteItemData> items;
    private boolean editMode = false;
    /**
     * Keyed by book id rather than position, so a selection follows the book when rows move; two
     * items with the same id share one entry.
     */
    private HashMap<Integer, FavoriteItemData> selectedItems;
    private LayoutInflater inflater;
    private OnSelectionChangedListener listener;

    public FavoriteAdapter(Context context, List<FavoriteItemData> items, OnSelectionChangedListener listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        selectedItems = new HashMap<>();
        this.listener = listener;
    }

    /**
     * 获取当前勾选状态项
     */
    public HashMap<Integer, FavoriteItemData> getSelectedItems() {
        // Returns the live map, not a copy, so changes made by the caller affect which rows bind
        // as checked.
        return selectedItems;
    }

    /**
     * 开启/停止编辑模式
     */
    public void setEditMode(boolean editMode) {
        // Selection is emptied on every mode change, including when turning edit mode on. The
        // listener is not told, and rows only show the new mode after they are rebound.
        selectedItems.clear();
        this.editMode = editMode;
    }

    /**
     * 设置选中项
     */
    public void setSelectedItems(HashMap<Integer, FavoriteItemData> selectedItems) {
        // Stores the caller's map itself, so later checkbox changes write straight into it; the
        // listener is not called here.
        this.selectedItems = selectedItems;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookViewHolder) {
            FavoriteItemData item = items.get(position);

            ((BookViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_favorite_adapter, parent, false);

        return new BookViewHolder(v);
    }

    /**
     * 选中项发生改变
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(HashMap<Integer, FavoriteItemData> selectedItems);
    }

    class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_iv)
        MyBookIv bookIv;
        @BindView(R.id.book_name_tv)
        TextView bookNameTv;
        @BindView(R.id.book_cb)
        CheckBox bookCb;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(FavoriteItemData item) {
            if (editMode) {
                bookCb.setVisibility(View.VISIBLE);
                bookIv.setMask(true);
                // The new listener must be installed before setChecked below. Otherwise, when a
                // recycled holder moves from a checked book 5 to an unchecked book 7,
                // setChecked(false) would fire the old listener and remove book 5 from the
                // selection.
                bookCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedItems.put(item.getBookId(), item);
                        } else {
                            selectedItems.remove(item.getBookId());
                        }

                        if (listener != null) {
                            listener.onSelectionChanged(selectedItems);
                        }
                    }
                });

                // Restores the checkbox from the map; if this changes the box state, the listener
                // above fires, finds the map already matching and notifies the listener anyway.
                bookCb.setChecked(selectedItems.get(item.getBookId()) != null);
            } else {
                bookIv.setMask(false);
                bookCb.setVisibility(View.GONE);
            }

            // Only faceSmall is used for the cover, with the default drawable as placeholder.
            ImageLoader.loadBitmapWithPlaceholder(context, item.getFaceSmall(), bookIv.getMyBookIv(), R.drawable.icon_default_small);
            if (!TextUtils.isEmpty(item.getBookName())) {
                TextWrapUtils.setWrappedText(bookNameTv, item.getBookName());
            } else {
                bookNameTv.setText("");
            }
            // The language value is turned into a string, so only "1" and "2" set a badge; any
            // other value, including null, clears it.
            if ("2".equals("" + item.getLanguage()))
                bookIv.getMyBookIv().setTagLangue("2");
            else if ("1".equals("" + item.getLanguage()))
                bookIv.getMyBookIv().setTagLangue("1");
            else
                bookIv.getMyBookIv().setTagLangue("");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        // Toggling the checkbox runs the same onCheckedChanged path as tapping the
                        // box, so a row tap updates the selection and notifies the listener.
                        bookCb.setChecked(!bookCb.isChecked());
                    } else {
                        // Outside edit mode a tap opens the detail screen for this item's book id.
                        context.startActivity(BookDetailActivity.createIntent(context, item.getBookId()));
                    }
                }
            });
        }
    }
}
