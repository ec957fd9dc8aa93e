/* Stand-in for the pull-to-refresh library's layout contract. */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's interface declares the layout's methods, finishRefresh() among them.
 */
public interface RefreshLayout {
}
