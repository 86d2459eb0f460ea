/*
 * Gives a Unity native activity an implementation of the platform interface in which every
 * operation has an empty body, so each call is accepted, does nothing and never invokes its
 * callback; onCreate only passes the saved state on to the parent activity.
 */
package com.tallanex.basicplatform;

import android.os.Bundle;

import com.tallanex.interfaces.IPlatform;
import com.tallanex.interfaces.PlatformCallBack;
import com.unity3d.player.UnityPlayerNativeActivity;

public class BasicPlatformActivity extends UnityPlayerNativeActivity implements IPlatform {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void Init(String name, String[] pams) {


    }

    @Override
    public void Pay(String[] pams,  final PlatformCallBack pcb) {

    }

    @Override
    public void Login(String[] pams,  final PlatformCallBack pcb) {

    }

    @Override
    public void LogOut(String[] pams,  final PlatformCallBack pcb) {

    }

    @Override
    public void Share(String[] pams,  final PlatformCallBack pcb) {

    }

    @Override
    public void Invite(String[] pams,  final PlatformCallBack pcb) {

    }

    @Override
    public void SwitchAccount(String[] pams,  final PlatformCallBack pcb) {

    }

    @Override
    public void OpenUCenter(String[] pams) {

    }

}
