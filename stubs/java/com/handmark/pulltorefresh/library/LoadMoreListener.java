// Stub (host pull-to-refresh widgets): asked for the next page at the end of a list.
package com.handmark.pulltorefresh.library;

public interface LoadMoreListener {
    void loadMore();
}
