// Stand-in for the SmartRefreshLayout 1.0 library: the layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares only a few of the library interface's methods.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadmore();

    void finishLoadmore(int delayed);

    void finishLoadmore(boolean success);

    boolean isRefreshing();

    boolean isLoading();
}
