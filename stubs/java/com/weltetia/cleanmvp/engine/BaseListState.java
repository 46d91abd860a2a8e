// Stub (host MVP SDK): the state of a paged list; data is the entity of the last page loaded.
package com.weltetia.cleanmvp.engine;

public class BaseListState<T> extends BaseState {
    public T data;

    @Override
    public void clearState(int type) {
    }
}
