package me.weyye.hipermission;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the permission library's grid adapter (see HiPermission): each item's icon above
 * its name.
 */
public class PermissionAdapter extends BaseAdapter
{
    private final List<PermissionItem> items;

    public PermissionAdapter(List<PermissionItem> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(this.items.get(position).PermissionName);
        view.setCompoundDrawablesWithIntrinsicBounds(0, this.items.get(position).PermissionIconRes, 0, 0);
        return view;
    }
}
