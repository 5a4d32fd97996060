/*
 * Carries a single SDK handle value in a plain public field.
 */
package com.mm.Component.Login;

/**
 * The SDK's login handle; 0 when the login failed.
 */
public class LoginHandle
{
    public long handle;
}
