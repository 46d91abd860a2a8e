// Stub (host title themes): told when the title theme of a module changes.
package com.weltetia.common.unification.title.theme;

public interface IThemeChangeListener {

    void onThemeChange(boolean changed, String style);
}
