/*
 * Immutable event whose only content is its code string; subclasses such as PasswordEvent pass
 * their code through.
 */
package com.mm.android.mobilecommon.eventbus.event;

/**
 * An event on the EventBus, told apart by its code.
 */
public class BaseEvent
{
    private final String code;

    public BaseEvent(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }
}
