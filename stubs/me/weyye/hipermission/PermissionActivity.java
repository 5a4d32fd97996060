package me.weyye.hipermission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Stand-in for the permission library's request screen (see HiPermission): asks the system for
 * the permissions, reports each answer, then onFinish() when all are granted,
 * else onClose().
 */
public class PermissionActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        boolean allGranted = true;
        for (int i = 0; i < grantResults.length; i++)
        {
            if (grantResults[i] == 0)
            {
                HiPermission.callback.onGuarantee(permissions[i], i);
            }
            else
            {
                allGranted = false;
                HiPermission.callback.onDeny(permissions[i], i);
            }
        }
        if (allGranted)
        {
            HiPermission.callback.onFinish();
        }
        else
        {
            HiPermission.callback.onClose();
        }
        finish();
    }
}
