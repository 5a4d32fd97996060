package me.weyye.hipermission;

/**
 * Stand-in for the permission library's item (see HiPermission): field b is the permission.
 */
public class c
{
    public String b;
    public String name;
    public int icon;

    public c(String permission, String name, int icon)
    {
        this.b = permission;
        this.name = name;
        this.icon = icon;
    }
}
