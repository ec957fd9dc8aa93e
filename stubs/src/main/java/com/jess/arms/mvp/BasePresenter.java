/* Stand-in for the MVP framework's presenter base: holds model and view, disposes requests with the screen. */
package com.jess.arms.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    protected void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        // Only clears requests; the framework also releases model and view.
        disposables.clear();
    }
}
