package messaging;

import com.taldevo.common.services.sms.SmsModels;

/**
 * The other party of a stored message: the sender of an incoming one, the receiver otherwise.
 */
public class SmsAddress {
    private final String address;

    public SmsAddress(SmsModels.SmsMessage2 message) {
        String number = message.incoming ? message.senderNumber : message.receiverNumber;
        if ((number == null || number.isEmpty()) && !message.conversationNumbers.isEmpty()) {
            number = message.conversationNumbers.get(0);
        }
        this.address = number == null ? "" : number;
    }

    public String getAddress() {
        return address;
    }
}
