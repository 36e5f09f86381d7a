/*
 * Loads filter tags and filtered book lists through FilterModel. Each kind has its own success,
 * failure and error callbacks on the view.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.bean.FilterBean;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.TagListData;
import model.BaseContract;
import app.account.FilterModel;
import view.BaseView;

/**
 * Tag filter presenter, backed by FilterModel as its model. Filtering and tag loading share
 * one subscription.
 */
public class TagFilterPresenter extends BasePresenter<BaseView.TagFilterView, FilterModel> implements BaseContract.FilterContract {

    public TagFilterPresenter(BaseView.TagFilterView view, Context context) {
        super(view, context);
        model = new FilterModel(this);
    }

    @Override
    public void onTagList(ResultData<TagListData> data) {
        // Only ret is checked, and a null result goes to onTagListError.
        if (data != null && "1".equals(data.getRet())) {
            view.onTagListLoaded(data);
        } else
            view.onTagListError(data);
    }

    @Override
    public void onTagError(Throwable e) {
        // Tag errors come through their own contract callback and reach onTagListFailure.
        view.onTagListFailure(e);
    }

    @Override
    public void onFilteredBooks(ResultData<BookListData> data) {
        // Only ret is checked; onBookListLoaded may receive a null payload.
        if (data != null && "1".equals(data.getRet())) {
            view.onBookListLoaded(data);
        } else
            view.onLoadDataError(data);
    }

    public void filterBooks(FilterBean bean){
        // Both request methods do nothing after detach.
        if (model == null)
            return;
        // Filtering cancels a tag load still in flight, and loadTags does the same to a running
        // filter.
        replaceSubscription(model.filterBooks(bean));
    }

    public void loadTags(){
        if (model == null)
            return;
        replaceSubscription(model.loadTags());
    }


    @Override
    public void onError(Throwable e) {
        // General errors are reported as book list failures.
        view.onBookListFailure(e);
    }
}
