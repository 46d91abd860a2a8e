// Stub (host MVP SDK): presenter base. Attaching a UI registers the presenter on the EventBus, so
// its onEventMainThread methods get the events; while no UI is attached getUI() is the null object.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<UI extends IBaseUI> {
    private UI ui;
    protected boolean isShow;

    @SuppressWarnings("unchecked")
    public UI getUI() {
        return ui != null ? ui : (UI) createNullObject();
    }

    public void attachUI(UI ui) {
        this.ui = ui;
        isShow = true;
        onAttach(ui);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** A page the host hides stays attached, but its presenter ignores events meanwhile. */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void detachUI(IBaseUI ui) {
        this.ui = null;
        isShow = false;
        onDetach(ui);
        EventBus.getDefault().unregister(this);
    }

    protected abstract void onAttach(IBaseUI ui);

    protected abstract void onDetach(IBaseUI ui);

    protected abstract void onSuspend();

    protected abstract IBaseUI createNullObject();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
