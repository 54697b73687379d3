// Part of the stand-in backend server (see LearnServer): stands in for the SMS gateway. A message it
// "sends" is printed to the server's log and kept in its outbox.
package com.evlalia.learn.stub.server;

import java.util.ArrayList;
import java.util.List;

/** Sends text messages to phones by writing them to the log. */
public final class SmsGateway {

    /** A message that was sent. */
    public static final class Sms {
        public final String mobile;
        public final String text;

        Sms(String mobile, String text) {
            this.mobile = mobile;
            this.text = text;
        }
    }

    private final List<Sms> outbox = new ArrayList<>();

    public synchronized void send(String mobile, String text) {
        outbox.add(new Sms(mobile, text));
        LearnServer.log("SMS to " + mobile + ": " + text);
    }

    /** The last message sent to this phone, as the phone would show it, or null. */
    public synchronized String lastTo(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).mobile.equals(mobile)) {
                return outbox.get(i).text;
            }
        }
        return null;
    }
}
