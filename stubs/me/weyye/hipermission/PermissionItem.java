package me.weyye.hipermission;

/**
 * Stand-in for the permission library's item (see HiPermission): the permission, its shown name
 * and icon.
 */
public class PermissionItem
{
    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes)
    {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }
}
