// Stub (host MVP SDK): base of the screens' navigators.
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
