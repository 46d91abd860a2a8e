// Stub (host message centre): told the user's red-dot info under the key "messageRedInfo".
package com.weltetia.common.messagecenter.view;

import java.util.Map;

public interface MessageRedObserver {

    void onMessageRedReceived(Map<String, NewMessageRedInfo> map);
}
