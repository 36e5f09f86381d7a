/*
 * Search screen where the user types a book name or taps a tag from a history list or a hot list,
 * and every route opens SearchResultActivity with "tag_search". On each onResume, the presenter is
 * asked for hot titles, which come back through onHotHistoryLoaded, and the local history from
 * UserSession is redrawn. showBookTags builds both lists as tag views inside a FlexboxLayout. A
 * search adds the typed name to UserSession's history, and the clear-all controls empty that
 * history after a confirm dialog. A touch down outside the focused EditText hides the soft
 * keyboard.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.HotHistoryData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.google.android.flexbox.FlexboxLayout;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import view.BaseView;
import presenter.HotHistoryPresenter;

/**
 * 搜索
 */

public class SearchActivity extends BaseFragmentActivity<HotHistoryPresenter> implements BaseView.HotHistoryView {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.history_fbl)
    FlexboxLayout historyFbl;

    @BindView(R.id.hot_fbl)
    FlexboxLayout hotFbl;
    @BindView(R.id.clear_all_iv)
    ImageView clearAllIv;
    @BindView(R.id.clear_all_tv)
    TextView clearAllTv;

    /**
     * The intent carries no extras, and this activity reads none.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // The presenter is created once views are bound, so it exists before onResume calls
        // loadHotHistory; this activity is passed for both arguments.
        presenter = new HotHistoryPresenter(this, this);
    }


    @Override
    protected void initData() {
        // The keyboard's search key takes the same path as the search button; returning true
        // consumes that action, while false leaves any other action to default handling.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * TextUtils.isEmpty only rejects null or zero-length text, so input made of spaces is still
     * searched. The name is added to history before the result screen is started.
     */
    private void search() {
        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
            UserSession.addToHistory(new BookData(searchEt.getText().toString()));
            startActivity(SearchResultActivity.newIntent(this, searchEt.getText().toString(), "tag_search"));
        } else {
            ToastUtils.showToast(this, getString(R.string.input_search_name), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onResultError(ResultData data) {

    }

    // 判断触摸点是否在EditText之外，用于点击外部时关闭软键盘
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Worked example: an EditText at window position (40, 200), sized 300 by 80, gives left
        // 40, right 340, top 200 and bottom 280; a touch at (100, 300) fails y < 280, so the
        // method returns true and the keyboard is hidden.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // When nothing has focus or the focused view is not an EditText, this returns false and
        // the keyboard is left alone.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard is hidden on the down event only, before it is passed on, so a tap on a tag
        // both closes the keyboard and still reaches the tag's click listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();  // 获取当前获得焦点的View
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  // 隐藏键盘
                }
            }

            return super.dispatchTouchEvent(event);
        }
        // Events other than ACTION_DOWN go straight to the window; if nothing handles them, they
        // fall back to the activity's onTouchEvent.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void onHotHistoryLoaded(ResultData<HotHistoryData> data) {
        /**
         * 判断热门列表是否为空
         */
        if (CollectionUtils.sizeOf(data.getData().getHot()) > 0) {
            // The hot list is redrawn on every resume from the latest presenter result.
            showBookTags(data.getData().getHot(), hotFbl);
        } else {
            // An empty hot list clears tags left over from an earlier load.
            hotFbl.removeAllViews();
        }
    }

    @OnClick({R.id.clear_iv, R.id.search_tv, R.id.clear_all_iv, R.id.clear_all_tv})
    public void onClick(View v) {
        // The clear-all icon and the clear-all text share one case, so either control opens the
        // same dialog.
        switch (v.getId()) {
            case R.id.clear_iv:
                searchEt.setText("");
                break;
            case R.id.search_tv:
                search();
                break;
            case R.id.clear_all_iv:
            case R.id.clear_all_tv:
                // History is cleared only on confirm; cancel leaves it untouched.
                DialogHelper.showConfirmDialog(this, getString(R.string.sure_del_all), getString(R.string.sure),
                        getString(R.string.cancel), true, new DialogHelper.ConfirmListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                UserSession.clearHistory();
                                // Redrawing after the clear shows the empty state and hides both
                                // clear-all controls.
                                refreshHistory();
                            }
                        }, true);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.search);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from a result screen shows the names added
        // there.
        presenter.loadHotHistory();
        refreshHistory();
    }

    /**
     * The clear-all controls are visible only while history has at least one entry.
     */
    private void refreshHistory() {
        ArrayList<BookData> histories = UserSession.getHistory();
        if (CollectionUtils.sizeOf(histories) > 0) {
            //有历史记录
            showBookTags(histories, historyFbl);
            clearAllIv.setVisibility(View.VISIBLE);
            clearAllTv.setVisibility(View.VISIBLE);
        } else {
            //没有历史记录
            historyFbl.removeAllViews();
            clearAllIv.setVisibility(View.GONE);
            clearAllTv.setVisibility(View.GONE);
        }
    }

    private void showBookTags(final List<BookData> books, final FlexboxLayout flexboxLayout) {
        // Old tags are removed first, so repeated calls replace the list instead of appending
        // duplicates.
        flexboxLayout.removeAllViews();
        for (int i = 0; i < CollectionUtils.sizeOf(books); i++) {
            final BookData book = books.get(i);
            TextView textView = new TextView(this);
            textView.setText(book.getBookName());
            textView.setBackgroundResource(R.drawable.gray_corner_bg);
            textView.setPadding(DisplayUtils.dpToPx(this, 12), DisplayUtils.dpToPx(this, 5),
                    DisplayUtils.dpToPx(this, 12), DisplayUtils.dpToPx(this, 5));
            textView.setSingleLine();
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.title_txt));
            // The book is stored as the view's tag, but the click listener below uses the captured
            // book variable.
            textView.setTag(book);
            textView.setGravity(Gravity.CENTER);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp top margin and a 10dp right margin space out the tags as they wrap into rows.
            layoutParams.setMargins(0, DisplayUtils.getTenDp(this), DisplayUtils.getTenDp(this), 0);
            textView.setLayoutParams(layoutParams);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bookName = book.getBookName();
                    searchEt.setText(bookName);
                    // This moves the cursor to the end of the filled-in name.
                    searchEt.setSelection(searchEt.getText().toString().length());
                    startActivity(SearchResultActivity.newIntent(SearchActivity.this, bookName, "tag_search"));
                    // The result screen is started first, then the name is added to history; at
                    // this point the field holds bookName, which was just set above.
                    UserSession.addToHistory(new BookData(searchEt.getText().toString()));
                }
            });
            flexboxLayout.addView(textView);
        }
    }
}
