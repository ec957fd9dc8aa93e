/* Stand-in for the MVP framework's repository manager: creates the Retrofit services on one Retrofit. */
package com.jess.arms.integration;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;

    public RepositoryManager(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Override
    public <T> T obtainRetrofitService(Class<T> service) {
        // Creates a new service on each call, where the framework caches one per service
        // interface.
        return retrofit.create(service);
    }
}
