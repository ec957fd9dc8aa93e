/* Stand-in for the MVP framework's view contract. */
package com.jess.arms.mvp;

import androidx.annotation.NonNull;

public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(@NonNull String message);

    void killMyself();
}
