/* Stand-in for the MVP framework's Application: builds the AppComponent once, its server URL from the manifest's api_base_url. */
package com.jess.arms.base;

import android.app.Application;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.RepositoryManager;

public class BaseApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    public String getApiBaseUrl() {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("api_base_url");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds the component lazily on the first call, while the framework builds it as the
     * application is created.
     */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            RepositoryManager repositoryManager = new RepositoryManager(getApiBaseUrl());
            appComponent = () -> repositoryManager;
        }
        return appComponent;
    }
}
