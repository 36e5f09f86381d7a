/*
 * Shows the end-of-book screen. It titles the page with the finished book, offers up to five other
 * books, and lets the user reread, open the next book, toggle the favorite or share to WeChat
 * Moments. Book, source path and an optional preloaded list arrive in the intent built by
 * createIntent and are read in onPreCreate. initData then builds the grid, and loadData either
 * fills it from that list or asks BookListPresenter for random books. Presenter results come back
 * through the BookListView callbacks, which close the progress dialog opened before the request
 * and update the screen or move on to BookDetailActivity.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.adapter.BookStackAdapter;
import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SharePicData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import app.share.SharePicBuilder;
import view.BaseView;
import presenter.BookListPresenter;

public class BookFinishActivity extends BaseFragmentActivity<BookListPresenter> implements BookStackAdapter.OnBookClickListener, BaseView.BookListView {

    @BindView(R.id.book_rv)
    RecyclerView bookRv;

    @BindView(R.id.collection_iv)
    ImageView collectionIv;

    @BindView(R.id.title_book_tv)
    TextView titleBookTv;

    /**
     * Passed on unchanged to the reading activity when the user reads again.
     */
    private String sourcePath = "";
    /**
     * Also tracks favorite state locally. The favorite logic acts only on the values 0 and 1, and
     * onCollectionToggled flips the value after a successful request.
     */
    private BookDetailData bookDetail;
    private BookStackAdapter bookStackAdapter;
    /**
     * Backing list shared with bookStackAdapter; it is refilled in place rather than replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<BookData> recommendList;
    /**
     * Optional list passed in by the caller; when it is empty or absent, loadData fetches random
     * books instead.
     */
    private ArrayList<BookData> randomList;

    /**
     * Builds a WeChat request transaction id from the type plus the current time in milliseconds:
     * "img" at 1234 ms gives "img1234", and a null type gives just "1234".
     */
    private String createTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * These keys must match the ones read in onPreCreate; the detail object and the list travel as
     * Serializable extras.
     */
    public static Intent createIntent(Context context, BookDetailData bookDetailData, String source, ArrayList<BookData> list) {
        Intent intent = new Intent(context, BookFinishActivity.class);
        intent.putExtra("book_detail", bookDetailData);
        intent.putExtra("source_path", source);
        intent.putExtra("random_list", list);
        return intent;
    }

    /**
     * Copies books other than the finished one until five are held. A list of six that includes
     * the finished book gives the other five; six other books give the first five. The adapter is
     * notified even when nothing was added.
     */
    private void fillRecommendList(List<BookData> list) {
        recommendList.clear();
        for (int i = 0; i < CollectionUtils.sizeOf(list); i++) {
            BookData bookData = list.get(i);
            if (bookDetail.getBookId() != bookData.getBookId()) {
                // Checked before adding, so the sixth match ends the loop and later entries are
                // not examined.
                if (CollectionUtils.sizeOf(recommendList) == 5) {
                    break;
                }
                recommendList.add(bookData);
            }
        }
        bookStackAdapter.notifyDataSetChanged();
    }

    /**
     * Reached after a next-book request: opens the returned book's detail page and closes this
     * screen. With no data, the dialog just closes and the screen stays.
     */
    @Override
    public void onBookDetailResult(ResultData<BookDetailData> bookDetailData) {
        dismissProgressDialog();
        if (bookDetailData.getData() != null) {
            startActivity(BookDetailActivity.createIntent(this, bookDetailData.getData().getBookId()));
            finish();
        }
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        bookDetail = (BookDetailData) getIntent().getSerializableExtra("book_detail");
        sourcePath = getIntent().getStringExtra("source_path");
        randomList = (ArrayList<BookData>) getIntent().getSerializableExtra("random_list");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_book_finish;
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        presenter = new BookListPresenter(this, this);
    }

    @Override
    protected void initData() {
        titleBookTv.setText("《" + bookDetail.getBookName() + "》" + getString(R.string._read_end));
        recommendList = new ArrayList<>();
        // A grid of five columns fits the up to five recommendations in one row.
        bookStackAdapter = new BookStackAdapter(this, recommendList, "tag_finish", this);
        bookRv.setLayoutManager(new GridLayoutManager(this, 5));
        bookRv.setAdapter(bookStackAdapter);
        // A favorite value other than 0 or 1 leaves the icon as the layout set it.
        if (bookDetail != null && bookDetail.getFavorite() == 0) {
            ImageLoader.loadResourceImage(this, R.drawable.icon_collection_not, collectionIv);
        } else if (bookDetail != null && 1 == bookDetail.getFavorite()) {
            ImageLoader.loadResourceImage(this, R.drawable.icon_collection, collectionIv);
        }
    }

    @Override
    protected void loadData() {
        if (CollectionUtils.sizeOf(randomList) > 0) {
            fillRecommendList(randomList);
        } else {
            // With six requested, five others still remain if the finished book is among them.
            presenter.loadRandomBooks(6);
        }
    }

    @OnClick({R.id.read_again_ll, R.id.close_iv, R.id.next_ll, R.id.collection_ll, R.id.share_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.read_again_ll:
                // Language "1" opens the bilingual reader and any other value opens the regular
                // one; both start from page 0.
                Intent intent = "1".equals(bookDetail.getLanguage()) ?
                    ReadChEnBookActivity.newIntent(this, 0, bookDetail, sourcePath) :
                    ReadBookActivity.createIntent(this, 0, bookDetail, sourcePath);
                startActivity(intent);
            // There is no break above, so read_again_ll also reaches finish() and this screen
            // closes after the reader starts.
            case R.id.close_iv:
                finish();
                break;
            case R.id.next_ll:
                showProgressDialog();
                presenter.loadNextBook(bookDetail.getBookId());
                break;
            // The request is sent only for the known states 0 and 1. It carries the current state,
            // and onCollectionToggled flips it on success.
            case R.id.collection_ll:
                if (bookDetail == null || (bookDetail.getFavorite() != 0 && 1 != bookDetail.getFavorite())) {
                    break;
                }
                showProgressDialog();
                presenter.toggleFavorite(bookDetail.getBookId(), bookDetail.getFavorite() == 0 ? 0 : 1);
                break;
            case R.id.share_ll:
                showProgressDialog();
                presenter.loadSharePic(bookDetail.getBookId());
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.error("onSaveInstanceState");
    }

    @Override
    public void onBookClick(BookData bookData, int position) {
        startActivity(BookDetailActivity.createIntent(this, recommendList.get(position).getBookId()));
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
        LogUtil.error("load failure: " + throwable.getMessage());
    }

    @Override
    public void onRequestFailed(ResultData resultData) {
        dismissProgressDialog();
        if (resultData == null || TextUtils.isEmpty(resultData.getMsg())) {
            ToastUtils.showInternetError(this);
        } else {
            ToastUtils.showToast(this, resultData.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRecommendLoaded(ResultData<BookListData> resultData) {
        // Runs the randomly loaded books through the same five-item filter used for a preloaded
        // list.
        fillRecommendList(resultData.getData().getList());
    }

    @Override
    public void onCollectionToggled(ResultData resultData) {
        dismissProgressDialog();
        // Flips the local state and the icon to match the request just sent from onClick.
        if (bookDetail != null && bookDetail.getFavorite() == 0) {
            ImageLoader.loadResourceImage(this, R.drawable.icon_collection, collectionIv);
            ToastUtils.showToastRes(this, R.string.collection_success, Toast.LENGTH_SHORT);
            bookDetail.setFavorite(1);
        } else if (bookDetail != null && 1 == bookDetail.getFavorite()) {
            ImageLoader.loadResourceImage(this, R.drawable.icon_collection_not, collectionIv);
            ToastUtils.showToastRes(this, R.string.cancel_collection, Toast.LENGTH_SHORT);
            bookDetail.setFavorite(0);
        }
    }

    @Override
    public void onSharePicLoaded(ResultData<SharePicData> resultData) {
        // SharePicBuilder produces the image and a thumbnail; the callback wraps them in a WeChat
        // image message aimed at the Moments timeline.
        SharePicBuilder.getInstance(this).createSharePic(resultData.getData(), new SharePicBuilder.ShareCallback() {
            @Override
            public void onShare(Bitmap bitmap, byte[] thumbData) {
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage wxMediaMessage = new WXMediaMessage();
                wxMediaMessage.mediaObject = imageObject;
                // The bitmap is recycled once the image object has been built from it and is not
                // used again here.
                bitmap.recycle();
                wxMediaMessage.thumbData = thumbData;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("img");
                req.message = wxMediaMessage;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                dismissProgressDialog();
                // A false result from sendReq is taken to mean WeChat is absent, so the user is
                // prompted to install it.
                if (!MyApplication.getInstance().getWxApi().sendReq(req)) {
                    ToastUtils.showToast(BookFinishActivity.this, getString(R.string.please_install_wx), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
