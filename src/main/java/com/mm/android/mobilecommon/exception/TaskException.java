/*
 * Checked exception that carries only a message.
 */
package com.mm.android.mobilecommon.exception;

/**
 * A task that could not finish its work.
 */
public class TaskException extends Exception
{
    public TaskException(String message)
    {
        super(message);
    }
}
