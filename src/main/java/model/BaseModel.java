/*
 * Stores the nullable view callback that every model subclass reads before delivering a result or
 * error.
 */
package model;

/**
 * Base for models: holds the callback the results go to. release() drops it, so a late response is
 * skipped by the models' view != null checks.
 */
public abstract class BaseModel<V> {

    protected V view;

    public BaseModel(V view) {
        this.view = view;
    }

    public void release() {
        view = null;
    }
}
