// Stub (host MVP SDK): base of the interactors that send the requests.
package com.weltetia.cleanmvp.presenter;

public abstract class BaseInteractor {

    public abstract void clearState(int type);

    public abstract void cancleIO();
}
