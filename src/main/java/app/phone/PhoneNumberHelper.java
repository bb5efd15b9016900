/*
 * A single shared instance formats phone numbers into international form through libphonenumber,
 * falling back to the raw input.
 */
package app.phone;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Formats phone numbers with libphonenumber.
 */
public class PhoneNumberHelper {
    private static final PhoneNumberHelper instance = new PhoneNumberHelper();

    public static PhoneNumberHelper getInstance() {
        return instance;
    }

    /** The number in international form, or the input unchanged when it can't be parsed. */
    public String format(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // ZZ is libphonenumber's unknown region, so only numbers written with a leading + and
            // a country code parse; others throw and come back unchanged.
            Phonenumber.PhoneNumber parsed = util.parse(number, "ZZ");
            return util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return number;
        }
    }
}
