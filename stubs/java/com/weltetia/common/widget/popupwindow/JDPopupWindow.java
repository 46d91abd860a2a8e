// Stub (host popups): a menu dropped under its anchor: a list of ListPopupWindowMoudle rows (list id
// jd_popup_list) whose clicks go to the item click listener, or a view given instead.
package com.weltetia.common.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltetia.common.R;

import java.util.ArrayList;

public class JDPopupWindow extends PopupWindow {
    private final Context context;
    private AdapterView.OnItemClickListener itemClickListener;
    private ListView listView;

    public JDPopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addContent(ArrayList<ListPopupWindowMoudle> items) {
        listView = new ListView(context);
        listView.setId(R.id.jd_popup_list);
        listView.setAdapter(new ArrayAdapter<ListPopupWindowMoudle>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getItem(position));
            }
        });
        listView.setOnItemClickListener(itemClickListener);
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setContentView(listView);
    }

    public void addContent(View content) {
        setContentView(content);
    }

    public void setListViewItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void showOrClose(View anchor, int xOff, int yOff) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xOff, yOff);
        }
    }

    private View row(ListPopupWindowMoudle item) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        if (item.iconUri != null && item.iconUri.startsWith("res:///")) {
            icon.setImageResource(Integer.parseInt(item.iconUri.substring("res:///".length())));
        } else {
            icon.setImageDrawable(item.icon);
        }
        int size = (int) (20 * density);
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(item.info);
        text.setTextColor(Color.parseColor("#232326"));
        text.setPadding(padding, 0, padding, 0);
        row.addView(text);
        TextView dot = new TextView(context);
        dot.setTextColor(Color.parseColor("#F23030"));
        dot.setText(item.num > 0 ? String.valueOf(item.num) : item.showRedDot ? "●" : "");
        row.addView(dot);
        return row;
    }
}
