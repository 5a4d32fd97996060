package me.weyye.hipermission;

/**
 * Stand-in for the permission library's callback (see HiPermission): onClose() the user closed
 * the request, onFinish() all permissions are granted, onDeny one was denied, onGuarantee one
 * was granted.
 */
public interface PermissionCallback
{
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
