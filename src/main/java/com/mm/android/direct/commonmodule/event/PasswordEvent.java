/*
 * Carries the password dialog's answer code as a BaseEvent, which DialogActivity posts on the
 * default EventBus.
 */
package com.mm.android.direct.commonmodule.event;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * The password dialog's answer below API 21: "pwd_protection_right" or "pwd_protection_cancel".
 */
public class PasswordEvent extends BaseEvent
{
    public PasswordEvent(String code)
    {
        super(code);
    }
}
