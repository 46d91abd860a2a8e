// Stub (host MVP SDK): what every presenter may ask of its screen.
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {

    void showToast(String msg);
}
