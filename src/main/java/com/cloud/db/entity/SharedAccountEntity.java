/*
 * Holds the account name of one share; ShareConfigTask appends one after a successful add.
 */
package com.cloud.db.entity;

import java.io.Serializable;

/**
 * An account that a device is shared with.
 */
public class SharedAccountEntity implements Serializable
{
    private final String toAccount;

    public SharedAccountEntity(String toAccount)
    {
        this.toAccount = toAccount;
    }

    public String getToAccount()
    {
        return this.toAccount;
    }
}
