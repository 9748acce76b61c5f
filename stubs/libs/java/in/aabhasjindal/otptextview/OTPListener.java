// Stand-in for OtpTextView (in.aabhasjindal.otptextview, not served by any registry): told on each
// change of the typed text, and with the whole OTP once all digits are typed.
package in.aabhasjindal.otptextview;

public interface OTPListener {

    void onInteractionListener();

    void onOTPComplete(String otp);
}
