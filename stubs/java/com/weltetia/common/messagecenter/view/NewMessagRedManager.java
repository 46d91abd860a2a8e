// Stand-in (host message centre): one per user. requestMessage hands the registered observers the
// red-dot info of the settings "message.red_dot" (true/false) and "message.red_num" (a count),
// system properties that default to no dot and 0; the host would fetch it with the group given.
package com.weltetia.common.messagecenter.view;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewMessagRedManager {
    private static final Map<String, NewMessagRedManager> MANAGERS = new HashMap<>();
    private final List<MessageRedObserver> observers = new CopyOnWriteArrayList<>();

    public static synchronized NewMessagRedManager getInstance(String userPin) {
        NewMessagRedManager manager = MANAGERS.get(userPin);
        if (manager == null) {
            manager = new NewMessagRedManager();
            MANAGERS.put(userPin, manager);
        }
        return manager;
    }

    public void registPersonalMessageObserver(MessageRedObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deregisterPersonalMessageObserver(MessageRedObserver observer) {
        observers.remove(observer);
    }

    public void requestMessage(HttpGroup httpGroup) {
        Map<String, NewMessageRedInfo> map = new HashMap<>();
        map.put("messageRedInfo", new NewMessageRedInfo(Boolean.getBoolean("message.red_dot"),
                Integer.getInteger("message.red_num", 0)));
        for (MessageRedObserver observer : observers) {
            observer.onMessageRedReceived(map);
        }
    }
}
