/*
 * Loads pages of favorites and removes favorites through FavoriteModel. Successes go to the list
 * or delete callbacks, and every other reply goes to onFailure. Both requests share one
 * replaceable subscription.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.FavoriteListData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import model.FavoriteModel;
import view.BaseView;

public class FavoritePresenter extends BasePresenter<BaseView.FavoriteView, FavoriteModel> implements BaseContract.FavoriteContract {

    public FavoritePresenter(BaseView.FavoriteView view, Context context) {
        super(view, context);
        // The model gets this presenter to report replies to.
        model = new FavoriteModel(this);
    }

    public void loadFavorites(int curPage, int pageSize){
        if (model == null)
            return;
        // The page number and size pass to the model unchanged, and a new load cancels one still
        // running.
        replaceSubscription(model.loadFavorites(curPage, pageSize));
    }

    public void removeFavorite(String bookId){
        if (model == null)
            return;
        // Removal uses the model's operateFavorite and also cancels any page load still in flight.
        replaceSubscription(model.operateFavorite(bookId));
    }

    @Override
    public void onSimpleResult(ResultData data) {
        // Success needs ret "1" and a non-null payload; otherwise onFailure gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onDeleteSuccess(data);
        } else
            view.onFailure(data);
    }

    @Override
    public void onFavoriteList(ResultData<FavoriteListData> data) {
        // A list reply passes the same test as a removal reply: ret "1" and a payload.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onListLoaded(data);
        } else
            view.onFailure(data);
    }

    @Override
    public void onError(Throwable e) {
        // Errors bypass onFailure and go to onError.
        view.onError(e);
    }
}
