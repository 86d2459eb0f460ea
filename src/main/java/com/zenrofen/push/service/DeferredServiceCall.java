/*
 * Captures a handler and a message string so the pair can be executed later as a Runnable. When
 * run is called, it passes both to a static method of PushMessageHandler.
 */
package com.zenrofen.push.service;

class DeferredServiceCall implements Runnable
{
    DeferredServiceCall(PushMessageHandler handler, String msgData)
    {
    	owner = handler;
        payload = msgData;
    }

    public void run()
    {
    	PushMessageHandler.access$4300(owner, payload);
    }

    /**
     * Both fields are final and set only in the constructor.
     */
    final PushMessageHandler owner;
    final String payload;
}
