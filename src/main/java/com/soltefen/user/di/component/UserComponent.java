/*
 * Dagger component for UserFragment, built the same way as the settings one. The AppComponent
 * supplies shared dependencies, and view() binds the fragment as UserContract.View, which is the
 * type UserPresenter's constructor needs; both must be set before build().
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.mvp.contract.UserContract;
import com.soltefen.user.mvp.ui.fragment.UserFragment;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface UserComponent {
    void inject(UserFragment fragment);

    static Builder builder() {
        return DaggerUserComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UserContract.View view);

        Builder appComponent(AppComponent appComponent);

        UserComponent build();
    }
}
