package me.weyye.hipermission;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Stand-in for the permission library's dialog view (see HiPermission): a title, a message, the
 * grid of permissions and a button (id android.R.id.button1) that goes on to the request.
 */
public class PermissionView extends LinearLayout
{
    private final TextView title;
    private final TextView msg;
    private final GridView grid;
    private final Button button;

    public PermissionView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(32, 32, 32, 32);
        this.title = new TextView(context);
        this.msg = new TextView(context);
        this.grid = new GridView(context);
        this.button = new Button(context);
        this.button.setId(android.R.id.button1);
        this.button.setText(android.R.string.ok);
        addView(this.title);
        addView(this.msg);
        addView(this.grid);
        addView(this.button);
    }

    public void setGridViewColum(int columns)
    {
        this.grid.setNumColumns(columns);
    }

    public void setTitle(String text)
    {
        this.title.setText(text);
    }

    public void setMsg(String text)
    {
        this.msg.setText(text);
    }

    public void setGridViewAdapter(ListAdapter adapter)
    {
        this.grid.setAdapter(adapter);
    }

    public void setStyleId(int styleId)
    {
        this.title.setTextAppearance(getContext(), styleId);
        this.msg.setTextAppearance(getContext(), styleId);
    }

    public void setFilterColor(int color)
    {
        this.button.setBackgroundColor(color);
        this.button.setTextColor(Color.WHITE);
    }

    public void setBtnOnClickListener(View.OnClickListener listener)
    {
        this.button.setOnClickListener(listener);
    }
}
