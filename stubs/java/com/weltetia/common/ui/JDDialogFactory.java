// Stub (host dialogs): the dialog styles the module asks for. Style 6 has two buttons, styles 5 and
// 1_redbg one (the left one; 1_redbg on red), style 10 a content view.
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    public JDDialog createJdDialogWithStyle6(Context context, String title, String message, String left,
                                             String right) {
        return create(context, title, message, null, left, right);
    }

    public JDDialog createJdDialogWithStyle5(Context context, String title, String message, String button) {
        return create(context, title, message, null, button, null);
    }

    public JDDialog createJdDialogWithStyle1_redbg(Context context, String message, String button) {
        JDDialog dialog = create(context, null, message, null, button, null);
        TextView left = dialog.getLeftButton();
        left.setBackgroundColor(Color.parseColor("#E4393C"));
        left.setTextColor(Color.WHITE);
        return dialog;
    }

    public JDDialog createJdDialogWithStyle10(Context context, String title, String message, View content,
                                              String left, String right) {
        return create(context, title, message, content, left, right);
    }

    private static JDDialog create(Context context, String title, String message, View content, String left,
                                   String right) {
        JDDialog dialog = new JDDialog(context);
        dialog.setUp(title, message, content, left, right);
        return dialog;
    }
}
