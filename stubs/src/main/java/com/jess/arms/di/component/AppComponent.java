/* Stand-in for the MVP framework's app-wide component: the one dependency the modules' Dagger components read. */
package com.jess.arms.di.component;

import com.jess.arms.integration.IRepositoryManager;

/**
 * Only repositoryManager here; the framework's component also exposes others, such as gson().
 */
public interface AppComponent {
    IRepositoryManager repositoryManager();
}
