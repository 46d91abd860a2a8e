// Stub (host MVP SDK): the base type of the host's own bus events.
package com.weltetia.cleanmvp.common;

public class BaseEvent {
}
