/* Stand-in for the MVP framework's presenter contract: onStart once the screen is set up, onDestroy with it. */
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
