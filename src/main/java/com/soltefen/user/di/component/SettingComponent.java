/*
 * Dagger component that injects SettingPresenter into SettingActivity and ChangePasswordActivity.
 * The builder takes the app-wide AppComponent for shared dependencies and binds the screen itself
 * as SettingContract.View, which SettingPresenter's constructor receives. build() throws an
 * IllegalStateException if either one was not supplied.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.mvp.contract.SettingContract;
import com.soltefen.user.mvp.ui.activity.ChangePasswordActivity;
import com.soltefen.user.mvp.ui.activity.SettingActivity;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SettingComponent {
    void inject(SettingActivity activity);

    void inject(ChangePasswordActivity activity);

    static Builder builder() {
        // Delegates to Dagger's implementation class for this component, so callers never have to
        // name it.
        return DaggerSettingComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        SettingComponent build();
    }
}
