/*
 * Declares the operations each platform activity offers: Init takes a string and product ids, the
 * rest take string parameters, and six of them take a callback for the result.
 */
package com.tallanex.interfaces;

public interface IPlatform {
    void Init(String filed, String[] sku);

    void Pay(String[] pams,  final PlatformCallBack pcb);

    void Login(String[] pams,  final PlatformCallBack pcb);

    void LogOut(String[] pams,  final PlatformCallBack pcb);

    void Share(String[] pams,  final PlatformCallBack pcb);

    void Invite(String[] pams,  final PlatformCallBack pcb);

    void SwitchAccount(String[] pams,  final PlatformCallBack pcb);

    void OpenUCenter(String[] pams);
}
