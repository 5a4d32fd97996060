package me.weyye.hipermission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the permission-dialog library me.weyye.hipermission, which no registry serves.
 * It does the library's work on the calling thread: checkMutiPermission reports onFinish() at
 * once when every permission is granted, else it shows the message and the missing permissions
 * in a dialog whose button asks for them through PermissionActivity. Closing the dialog reports
 * onClose().
 */
public class HiPermission
{
    static PermissionCallback callback;

    private final Context context;
    private List<PermissionItem> items = new ArrayList<PermissionItem>();
    private String msg;

    private HiPermission(Context context)
    {
        this.context = context;
    }

    public static HiPermission create(Context context)
    {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> items)
    {
        this.items = new ArrayList<PermissionItem>(items);
        return this;
    }

    public HiPermission msg(String msg)
    {
        this.msg = msg;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback)
    {
        final ArrayList<String> missing = new ArrayList<String>();
        List<PermissionItem> missingItems = new ArrayList<PermissionItem>();
        for (PermissionItem item : this.items)
        {
            if (ContextCompat.checkSelfPermission(this.context, item.Permission) != PackageManager.PERMISSION_GRANTED)
            {
                missing.add(item.Permission);
                missingItems.add(item);
            }
        }
        if (missing.isEmpty())
        {
            callback.onFinish();
            return;
        }
        final Dialog dialog = new Dialog(this.context);
        PermissionView view = new PermissionView(this.context);
        view.setMsg(this.msg);
        view.setGridViewColum(Math.min(missingItems.size(), 3));
        view.setGridViewAdapter(new PermissionAdapter(missingItems));
        view.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                HiPermission.callback = callback;
                HiPermission.this.context.startActivity(new Intent(HiPermission.this.context, PermissionActivity.class)
                        .putExtra("permissions", missing.toArray(new String[0])));
            }
        });
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d)
            {
                callback.onClose();
            }
        });
        dialog.show();
    }
}
