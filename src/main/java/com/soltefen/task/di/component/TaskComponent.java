/*
 * Dagger component that injects TaskFragment. It takes the app-wide AppComponent as a dependency
 * and the fragment's view as a bound instance, so TaskPresenter can be built with it.
 */
package com.soltefen.task.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.ui.fragment.TaskFragment;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface TaskComponent {
    void inject(TaskFragment fragment);

    static Builder builder() {
        return DaggerTaskComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TaskContract.View view);

        Builder appComponent(AppComponent appComponent);

        TaskComponent build();
    }
}
