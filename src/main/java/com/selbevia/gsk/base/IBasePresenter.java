/*
 * Presenter contract for a view of type T: attachView binds the view, detachView releases it, and
 * the other methods forward lifecycle events.
 */
package com.selbevia.gsk.base;

import android.content.Intent;
import android.os.Bundle;

public interface IBasePresenter<T> {

    void onHiddenChanged(boolean hidden);

    void initData(Bundle savedInstanceState, Bundle arguments);

    void viewInit();

    void attachView(T view); // attach View to Presenter

    void detachView();  // detach View from Presenter

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
