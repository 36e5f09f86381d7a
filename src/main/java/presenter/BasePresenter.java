/*
 * Holds the view, model and context for a presenter and tracks its Rx subscriptions. One
 * subscription is replaceable, for requests where only the newest matters. A lazily made composite
 * holds requests that accumulate. detach tears both down and nulls every reference.
 */
package presenter;

import android.content.Context;

import model.BaseModel;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import view.BaseView;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected V view;
    protected M model;

    protected Subscription subscription;
    protected CompositeSubscription subscriptions;
    protected Context context;

    public BasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public final void addSubscription(Subscription s) {
        // The composite is created on first use, and again after detach has nulled it.
        subscriptions = subscriptions != null ? subscriptions : new CompositeSubscription();
        subscriptions.add(s);
    }

    public final void replaceSubscription(Subscription s) {
        // A subscription that has already finished is just dropped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.subscription = s;
    }

    public void detach() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            // clear unsubscribes every member but keeps the composite usable.
            subscriptions.clear();
        }
        if (model != null)
            model.release();

        subscription = null;
        subscriptions = null;
        view = null;
        // Subclasses check model for null, so this turns their request methods into no-ops.
        model = null;
        context = null;
    }
}
