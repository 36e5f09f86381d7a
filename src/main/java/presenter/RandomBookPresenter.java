package presenter;

import android.content.Context;

import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import app.account.RandomBookModel;
import view.BaseView;

/**
 * Random books presenter, backed by RandomBookModel as its model.
 */
public class RandomBookPresenter extends BasePresenter<BaseView.RandomView, RandomBookModel> implements BaseContract.RandomBookContract {

    public RandomBookPresenter(BaseView.RandomView view, Context context) {
        super(view, context);
        model = new RandomBookModel(this);
    }

    public void loadRandomBooks(int count) {
        if (model == null)
            return;
        // Passes count to the model's loadRandomBooks and cancels any earlier request.
        replaceSubscription(model.loadRandomBooks(count));
    }

    @Override
    public void onBookList(ResultData<BookListData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onResultError gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.showRandomBooks(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        view.onNetworkError(e);
    }
}
