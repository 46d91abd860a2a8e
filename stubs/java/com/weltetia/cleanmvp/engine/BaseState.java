// Stub (host MVP SDK): the state an interactor keeps between requests.
package com.weltetia.cleanmvp.engine;

public abstract class BaseState {

    public abstract void clearState(int type);
}
