/*
 * Callback that SmsReceiver invokes with the code it finds in an incoming message.
 */
package com.evsano.happily.Adapter;

public interface SmsListener {
    void messageReceived(String messageText);
}
