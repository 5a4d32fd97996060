package com.cloud.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the cloud service the app talks to (a server that can't be had here): kept in
 * memory. Per device SN it keeps the list of SNs tied to it, and the accounts the device is
 * shared with. Known accounts are added only by a test's or the example's own call. Replies are
 * the service's codes: 20000 done, 40000 bad request, 40206 too many shares, 40207 no such account.
 */
public class CloudServer
{
    public static final int OK = 20000;
    public static final int BAD_REQUEST = 40000;
    public static final int SHARE_MAX = 40206;
    public static final int ACCOUNT_NOT_EXIST = 40207;
    private static final int MAX_SHARES = 6;

    private static final Map<String, List<String>> linkedSNs = new HashMap<String, List<String>>();
    private static final Map<String, Set<String>> shares = new HashMap<String, Set<String>>();
    private static final Set<String> accounts = new HashSet<String>();

    public static synchronized void addAccount(String account)
    {
        accounts.add(account.toLowerCase(Locale.ROOT));
    }

    /** Fills out with the SNs tied to sn; the lists are kept per SN, whatever the device type. */
    public static synchronized int getLinkedSNs(int deviceType, String sn, List<String> out)
    {
        if (sn == null)
        {
            return BAD_REQUEST;
        }
        List<String> list = linkedSNs.get(sn);
        if (list != null)
        {
            out.addAll(list);
        }
        return OK;
    }

    public static synchronized int setLinkedSNs(String sn, List<String> sns)
    {
        if (sn == null || sns == null)
        {
            return BAD_REQUEST;
        }
        linkedSNs.put(sn, new ArrayList<String>(sns));
        return OK;
    }

    public static synchronized int share(String sn, String account, boolean add)
    {
        String key = account == null ? null : account.toLowerCase(Locale.ROOT);
        if (sn == null || key == null)
        {
            return BAD_REQUEST;
        }
        if (!accounts.contains(key))
        {
            return ACCOUNT_NOT_EXIST;
        }
        Set<String> shared = shares.get(sn);
        if (shared == null)
        {
            shared = new HashSet<String>();
            shares.put(sn, shared);
        }
        if (!add)
        {
            shared.remove(key);
        }
        else if (!shared.contains(key))
        {
            if (shared.size() >= MAX_SHARES)
            {
                return SHARE_MAX;
            }
            shared.add(key);
        }
        return OK;
    }
}
