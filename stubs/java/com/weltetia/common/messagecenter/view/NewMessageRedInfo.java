// Stub (host message centre): unread messages, shown as a plain dot or as a count.
package com.weltetia.common.messagecenter.view;

public class NewMessageRedInfo {
    public int num;
    private final boolean showRedDot;

    public NewMessageRedInfo(boolean showRedDot, int num) {
        this.showRedDot = showRedDot;
        this.num = num;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
