/*
 * Shows up to eight books from the presenter in a fixed grid of eight cover-and-title slots, and
 * fetches a new set each time the tap area is pressed. The presenter is created once views are
 * bound. loadData and the tap both request eight books and show a progress dialog that every
 * callback dismisses. showRandomBooks replaces the book list, and showBooks fills each slot with
 * the book at the same position, hiding any slot that has no book.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.TextWrapUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.widget.BookImageView;
import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import view.BaseView;
import presenter.RandomBookPresenter;

public class RandomListActivity extends BaseFragmentActivity<RandomBookPresenter> implements BaseView.RandomView {
    @BindView(R.id.book0_iv)
    MyBookIv book0Iv;
    @BindView(R.id.book0_tv)
    TextView book0Tv;
    @BindView(R.id.book1_iv)
    MyBookIv book1Iv;
    @BindView(R.id.book1_tv)
    TextView book1Tv;
    @BindView(R.id.book2_iv)
    MyBookIv book2Iv;
    @BindView(R.id.book2_tv)
    TextView book2Tv;
    @BindView(R.id.book3_iv)
    MyBookIv book3Iv;
    @BindView(R.id.book3_tv)
    TextView book3Tv;
    @BindView(R.id.book4_iv)
    MyBookIv book4Iv;
    @BindView(R.id.book4_tv)
    TextView book4Tv;
    @BindView(R.id.book5_iv)
    MyBookIv book5Iv;
    @BindView(R.id.book5_tv)
    TextView book5Tv;
    @BindView(R.id.book6_iv)
    MyBookIv book6Iv;
    @BindView(R.id.book6_tv)
    TextView book6Tv;
    @BindView(R.id.book7_iv)
    MyBookIv book7Iv;
    @BindView(R.id.book7_tv)
    TextView book7Tv;
    @BindView(R.id.random_ll)
    LinearLayout randomLl;

    /**
     * Books from the latest reply; each reply replaces the list rather than adding to it.
     */
    private List<BookData> books;
    /**
     * Slot i's cover and title are bookImages.get(i) and bookTitles.get(i), so both lists must
     * keep the order and length set in initData.
     */
    private List<BookImageView> bookImages;
    private List<TextView> bookTitles;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, RandomListActivity.class);
    }


    @Override
    protected void onViewBound() {
        super.onViewBound();
        presenter = new RandomBookPresenter(this, this);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_random_list;
    }

    @Override
    protected void initData() {
        books = new ArrayList<>();
        bookImages = new ArrayList<>();
        // getMyBookIv returns the inner image view of each slot widget; later visibility changes,
        // tags and listeners are applied to that inner view.
        bookImages.add(book0Iv.getMyBookIv());
        bookImages.add(book1Iv.getMyBookIv());
        bookImages.add(book2Iv.getMyBookIv());
        bookImages.add(book3Iv.getMyBookIv());
        bookImages.add(book4Iv.getMyBookIv());
        bookImages.add(book5Iv.getMyBookIv());
        bookImages.add(book6Iv.getMyBookIv());
        bookImages.add(book7Iv.getMyBookIv());

        bookTitles = new ArrayList<>();
        bookTitles.add(book0Tv);
        bookTitles.add(book1Tv);
        bookTitles.add(book2Tv);
        bookTitles.add(book3Tv);
        bookTitles.add(book4Tv);
        bookTitles.add(book5Tv);
        bookTitles.add(book6Tv);
        bookTitles.add(book7Tv);
    }

    @Override
    protected void loadData() {
        showProgressDialog();
        // 8 matches the number of slots: fewer books leave the extra slots hidden, and books
        // beyond the eighth are never shown.
        presenter.loadRandomBooks(8);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.random);
    }

    @Override
    public void onNetworkError(Throwable throwable) {
        dismissProgressDialog();

        ToastUtils.showInternetError(this);
        LogUtil.error("random throwable: " + throwable.getMessage());
    }

    @Override
    public void onResultError(ResultData errorResult) {
        dismissProgressDialog();
        if (errorResult != null && !TextUtils.isEmpty(errorResult.getMsg())) {
            ToastUtils.showToast(this, errorResult.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void showRandomBooks(ResultData<BookListData> booksData) {
        dismissProgressDialog();
        // A reply with no books clears the list, so showBooks hides every slot.
        if (CollectionUtils.sizeOf(booksData.getData().getList()) > 0) {
            books.clear();
            books.addAll(booksData.getData().getList());
        } else {
            books.clear();
        }

        showBooks(books);
    }

    private void showBooks(List<BookData> books) {
        // The loop runs over the slots, not the books. With five books, slots 0 to 4 are filled
        // and slots 5 to 7 are made invisible.
        for (int i = 0; i < bookImages.size(); i++) {
            BookImageView bookImageView = bookImages.get(i);
            final TextView bookTv = bookTitles.get(i);
            final BookData book = CollectionUtils.sizeOf(books) > i ? books.get(i) : null;
            if (book != null) {
                bookImageView.setVisibility(View.VISIBLE);
                bookTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(book.getBookName())) {
                    TextWrapUtils.setWrappedText(bookTv, book.getBookName());
                } else {
                    // A book with no name still overwrites the title, so the text of a book shown
                    // there earlier does not remain.
                    bookTv.setText("\n");
                }
                // Concatenating with an empty string makes a number and a string compare the same.
                // Only 1 and 2 set a tag; anything else, including null, which becomes "null",
                // clears it.
                if ("2".equals("" + book.getLanguage())) {
                    bookImageView.setTagLangue("2");
                } else if ("1".equals("" + book.getLanguage())) {
                    bookImageView.setTagLangue("1");
                } else {
                    bookImageView.setTagLangue("");
                }
                ImageLoader.loadBitmapWithPlaceholder(this, book.getBookFace()
                        , bookImageView, R.drawable.icon_default_small);

                // A new listener is set on each fill and captures this slot's current book, so a
                // tap opens the book the slot is showing now.
                bookImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(BookDetailActivity.createIntent(RandomListActivity.this
                                , book.getBookId()));
                    }
                });

            } else {
                // INVISIBLE keeps the empty slot's space, so the grid does not shift when fewer
                // books arrive.
                bookImageView.setVisibility(View.INVISIBLE);
                bookTv.setVisibility(View.INVISIBLE);

            }
        }


    }

    @OnClick(R.id.random_ll)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.random_ll:

                // The tap area is hidden for one second so it cannot be tapped again straight
                // away; the request itself is sent at once, not after the delay.
                randomLl.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        randomLl.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                showProgressDialog();
                presenter.loadRandomBooks(8);


                break;
        }
    }
}
