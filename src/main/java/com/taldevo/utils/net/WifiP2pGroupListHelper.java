/*
 * Reads the saved groups out of a WifiP2pGroupList and counts them. Below SDK level 30,
 * getGroupList is called directly. From 30 up, it is looked up and invoked by reflection, and any
 * exception there is printed and leaves the result null. getGroupCount turns that null into 0.
 */
package com.taldevo.utils.net;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pGroupList;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Collection;

public class WifiP2pGroupListHelper {
    public static Collection<WifiP2pGroup> getGroups(WifiP2pGroupList groupList) {
        Collection<WifiP2pGroup> groups = null;
        if (Build.VERSION.SDK_INT < 30) {
            groups = groupList.getGroupList();
        } else {
            try {
                Class<?> aClass = Class.forName("android.net.wifi.p2p.WifiP2pGroupList");
                Method declaredMethod = aClass.getDeclaredMethod("getGroupList");
                groups = (Collection<WifiP2pGroup>) declaredMethod.invoke(groupList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return groups;
    }

    public static int getGroupCount(WifiP2pGroupList p2pGroupList) {
        Collection<WifiP2pGroup> groups = WifiP2pGroupListHelper.getGroups(p2pGroupList);
        // A null collection, such as after a failed reflective call, counts as zero groups rather
        // than throwing.
        return groups == null ? 0 : groups.size();
    }
}
