package me.weyye.hipermission;

/**
 * Stand-in for the permission library's callback (see HiPermission): a() the user closed the
 * request, b() all permissions are granted, a(String, int) one was denied, b(String, int) one
 * was granted.
 */
public interface b
{
    void a();

    void b();

    void a(String permission, int position);

    void b(String permission, int position);
}
