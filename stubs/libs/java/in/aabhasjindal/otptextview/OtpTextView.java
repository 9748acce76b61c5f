// Stand-in for OtpTextView (in.aabhasjindal.otptextview, not served by any registry): a FrameLayout
// holding one numeric EditText that takes up to 6 digits (no layout sets the library's "length"
// attribute). Each change calls OTPListener.onInteractionListener(); reaching the full length
// calls onOTPComplete with the typed digits.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class OtpTextView extends FrameLayout {

    private static final int LENGTH = 6;

    private final EditText input;
    private OTPListener otpListener;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setSingleLine(true);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (otpListener == null) {
                    return;
                }
                otpListener.onInteractionListener();
                if (s.length() == LENGTH) {
                    otpListener.onOTPComplete(s.toString());
                }
            }
        });
    }

    /** The digits typed so far; "" when none. */
    public String getOTP() {
        return input.getText().toString();
    }

    /** Puts the given digits in the box; null clears it. */
    public void setOTP(String otp) {
        input.setText(otp == null ? "" : otp);
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    /** Clears the typed digits. */
    public void resetState() {
        input.setText("");
    }
}
