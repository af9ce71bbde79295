/*
 * Gathers static helpers for user-entered text: capitalizing, counting digits, URL-encoding,
 * masking contacts, bolding marked segments, validating emails, passwords and phone numbers, and
 * removing duplicate accounts by username. Validators fill a ValidationResult with the raw value,
 * a valid flag and a message. The Context variants take messages from resources and the
 * StringProvider variants from the provider. The two phone validators run identical checks in
 * identical order. maskContact builds on these, trying the email check before the phone check and
 * masking by whichever passes.
 */
package com.melnetro.myenel.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;

import com.melnetro.myenel.common.service.responses.Account;
import com.melnetro.myenel.common.service.responses.ProfileAccount;
import com.melnetro.myenel.common.service.responses.UserToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.ui.resource.StringProvider;
import ro.ppcenergy.myppc.R;

public class FormUtils {
    /**
     * Uppercases only the first character in the default locale and returns null or empty input
     * unchanged; for example, ion gives Ion.
     */
    public static String capitalize(String str) {
        if(str == null || str.isEmpty()) {
            return str;
        }

        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Counts every character Character.isDigit accepts, which includes non-ASCII digits; a null
     * string throws on length().
     */
    public static int countDigits(String str) {
        int count = 0;

        for(int i=0; i < str.length(); i++) {
            if(Character.isDigit(str.charAt(i))) {
                count++;
            }
        }

        return count;
    }

    /**
     * Encodes form-style, with + for spaces; if the UTF-8 charset were unsupported, the result
     * would be an empty string instead of an exception.
     */
    public static String urlEncode(String text) {
        String res = "";
        try {
            res = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // fall back to an empty string
        }
        return res;
    }

    /**
     * A null first username always gives false, even when the second is null too, so two accounts
     * without usernames never match; the comparison is case-sensitive.
     */
    public static boolean isSameUsername(Account first, Account second) {
        String firstName, secondName;

        firstName = first.getUsername();
        secondName = second.getUsername();

        if(firstName == null) {
            return false;
        }

        return firstName.equals(secondName);
    }

    /**
     * Copies the accounts whose isEnelId flag is set into a new list in their original order,
     * leaving the input list unchanged.
     */
    public static List filterEnelIdAccounts(List<Account> accounts) {
        List filteredAccounts = new ArrayList<Account>();

        for(Account account : accounts) {
            if(account.isEnelId) {
                filteredAccounts.add(account);
            }
        }

        return filteredAccounts;
    }

    /**
     * The offset of two per pair assumes split is a single character, which is also used inside a
     * regex character class to strip every marker from the plain text.
     */
    public static SpannableStringBuilder highlightSegments(String txt, String split) {
        String plainTxt = txt.replaceAll("[" + split + "]", "");
        SpannableStringBuilder spannable_txt = new SpannableStringBuilder(plainTxt);

        // Markers are searched in the original text; each highlighted pair shifts later positions by two
        int startingFrom = 0, offset = 0;
        int indexOfStart = -1, indexOfEnd = -1;
        do {
            indexOfStart = txt.indexOf(split, startingFrom);
            startingFrom = indexOfStart + 1;
            indexOfEnd = txt.indexOf(split, startingFrom);
            startingFrom = indexOfEnd + 1;

            if(indexOfStart != -1 && indexOfEnd != -1) {
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 0, 0));
                // Example with txt a*bc*d*e* and split *: the plain text is abcde. The first pair
                // at 1 and 4 spans 1 to 3 (bc) and offset becomes 2. The next pair at 6 and 8
                // spans 4 to 5 (e). The following search finds no start marker and ends the loop.
                int start = indexOfStart - offset;
                int end = indexOfEnd - offset - 1;
                spannable_txt.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable_txt.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                offset += 2;
            }
        } while(indexOfStart != -1 && indexOfEnd != -1);

        return spannable_txt;
    }

    /**
     * Picks the business or personal id by the token's account type; for any other type, including
     * a null tip_cont, it returns null.
     */
    public static String getProfileId(UserToken user, ProfileAccount account) {
        if(user.isBusinessAccount()) {
            return account.realmGet$businessId();
        } else if(user.isPersonalAccount()) {
            return account.realmGet$personalId();
        } else {
            return null;
        }
    }

    /**
     * Accepts 1 to 15 characters; null and empty text fail.
     */
    public static boolean isValidNameLength(String text) {
        return text != null && text.length() > 0 && text.length() <= 15;
    }

    /**
     * The invalid_email_address message is set even when the email passes, so callers must check
     * isValid before showing it.
     */
    public static final ValidationResult validateEmail(Context context, String email) {
        ValidationResult result = new ValidationResult();
        result.setValue(email);
        result.setValid(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
        result.setMessage(context.getString(R.string.invalid_email_address));
        return result;
    }

    public static final ValidationResult validateEmailWithDictionary(StringProvider stringProvider, String email) {
        ValidationResult result = new ValidationResult();
        result.setValue(email);
        result.setValid(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
        result.setMessage((String) stringProvider.get(R.string.invalid_email_address));
        return result;
    }

    /** validateEmailWithDictionary under the name the contact screens call. */
    public static ValidationResult isValidEmail(StringProvider stringProvider, String email) {
        return validateEmailWithDictionary(stringProvider, email);
    }

    /** validatePhoneWithDictionary under the name the contact screens call. */
    public static ValidationResult isValidPhoneNumber(StringProvider stringProvider, String phone) {
        return validatePhoneWithDictionary(stringProvider, phone);
    }

    /** The phone number without the spaces, dashes, dots and brackets typed inside it; null stays null. */
    public static String formatPhoneNumber(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s\\-.()]", "");
    }

    /** The personal id (CNP) without surrounding blanks; null stays null. */
    public static String formatPersonalId(String personalId) {
        return personalId == null ? null : personalId.trim();
    }

    /**
     * Accepts 1 to 9 characters; null and empty text fail.
     */
    public static boolean isValidLength9(String text) {
        return text != null && text.length() > 0 && text.length() <= 9;
    }

    /**
     * The password must not be null. The regex needs at least 8 non-whitespace characters,
     * including a digit, an ASCII lowercase and an ASCII uppercase letter, and one of the listed
     * symbols. For example, Abcdef1! passes, while abcdef1! fails for lack of an uppercase letter.
     * Unlike validateEmail, the message is set only on failure.
     */
    public static final ValidationResult validatePassword(Context context, String password) {
        ValidationResult result = new ValidationResult();
        result.setValue(password);
        result.setValid(true);

        // for complex password
        String regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!#$=()\\-/;@?_ ,'])(?=\\S+$).{8,}$";
        if (!password.matches(regex)) {
            result.setValid(false);
            result.setMessage(context.getString(R.string.invalid_password));
        }

        return result;
    }

    /**
     * Checks run in order and the first failure returns: non-empty, a leading +, only digits once
     * every + is removed, then 11 to 15 characters counting the +, then the prefix rules. The +4
     * rule covers any country code beginning with 4, so +441234567890 fails with the 407 message.
     * +40712345678, at 12 characters, passes.
     */
    public static final ValidationResult validatePhone(Context context, String phone) {
        ValidationResult result = new ValidationResult();
        result.setValue(phone);
        result.setValid(true);

        if (TextUtils.isEmpty(phone)) {
            result.setValid(false);
            result.setMessage(context.getString(R.string.txt_validate_phone_number));
            return result;
        }

        if (!phone.startsWith("+")) {
            result.setValid(false);
            result.setMessage(context.getString(R.string.txt_validate_phone_number));
            return result;
        }

        String digitsPhoneNumber = phone.replace("+", "");      // remove +

        if (!TextUtils.isDigitsOnly(digitsPhoneNumber)) {
            result.setValid(false);
            result.setMessage(context.getString(R.string.txt_validate_phone_number));
            return result;
        }

        if (phone.length() < 11 || phone.length() > 15) {
            result.setValid(false);
            result.setMessage(context.getString(R.string.txt_validate_phone_number));
            return result;
        }

        if (phone.startsWith("+4") && !phone.startsWith("+407")) {
            result.setValid(false);
            result.setMessage(context.getString(R.string.txt_validate_phone_number_prefix_407));
            return result;
        }

        if (phone.startsWith("+39") && !phone.startsWith("+393")) {
            result.setValid(false);
            result.setMessage(context.getString(R.string.txt_validate_phone_number_prefix_393));
            return result;
        }

        return result;
    }

    /**
     * Same checks in the same order as validatePhone; only the message source differs, so a change
     * to one must be copied to the other.
     */
    public static final ValidationResult validatePhoneWithDictionary(StringProvider stringProvider, String phone) {
        ValidationResult result = new ValidationResult();
        result.setValue(phone);
        result.setValid(true);

        if (TextUtils.isEmpty(phone)) {
            result.setValid(false);
            result.setMessage((String) stringProvider.get(R.string.txt_validate_phone_number));
            return result;
        }

        if (!phone.startsWith("+")) {
            result.setValid(false);
            result.setMessage((String) stringProvider.get(R.string.txt_validate_phone_number));
            return result;
        }

        String digitsPhoneNumber = phone.replace("+", "");      // remove +

        if (!TextUtils.isDigitsOnly(digitsPhoneNumber)) {
            result.setValid(false);
            result.setMessage((String) stringProvider.get(R.string.txt_validate_phone_number));
            return result;
        }

        if (phone.length() < 11 || phone.length() > 15) {
            result.setValid(false);
            result.setMessage((String) stringProvider.get(R.string.txt_validate_phone_number));
            return result;
        }

        if (phone.startsWith("+4") && !phone.startsWith("+407")) {
            result.setValid(false);
            result.setMessage((String) stringProvider.get(R.string.txt_validate_phone_number_prefix_407));
            return result;
        }

        if (phone.startsWith("+39") && !phone.startsWith("+393")) {
            result.setValid(false);
            result.setMessage((String) stringProvider.get(R.string.txt_validate_phone_number_prefix_393));
            return result;
        }

        return result;
    }

    /**
     * Returns null, not an empty string, for null or empty input; four or fewer characters come
     * back unmasked, and 123456 gives **3456.
     */
    public static String maskAllButLast4(String txt) {
        if(TextUtils.isEmpty(txt)) {
            return null;
        }

        StringBuilder str = new StringBuilder();

        for(int i=0; i < txt.length(); i++) {
            if(i < txt.length() - 4) {
                str.append("*");
            } else {
                str.append(txt.charAt(i));
            }
        }

        return str.toString();
    }

    /**
     * Stars each character that has at least four characters before it and an @ somewhere after
     * it. A seven-character local part keeps its first four characters, while the @ and the domain
     * stay as they are. A null email throws.
     */
    public static String maskEmail(String email) {
        return email.replaceAll("(?<=.{4}).(?=.*@)", "*");
    }

    /**
     * Keeps the last two characters and stars the rest, so 123456 gives ****56; null gives an
     * empty string.
     */
    public static String maskPhone(String phone) {
        StringBuilder builder = new StringBuilder();

        if(phone == null) {
            return "";
        }

        for(int i = 0; i < phone.length(); i++) {
            if(i < phone.length() - 2) {
                builder.append("*");
            } else {
                builder.append(phone.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Both validators reject null and empty input through TextUtils.isEmpty, so such a contact
     * reaches neither masker and yields an empty string.
     */
    public static String maskContact(Context context, String contact) {
        if(FormUtils.validateEmail(context, contact).isValid()) {
            return FormUtils.maskEmail(contact);
        } else if(FormUtils.validatePhone(context, contact).isValid()){
            return FormUtils.maskPhone(contact);
        } else {
            // invalid contact
            return "";
        }
    }

    /**
     * Input counts as email-like when it has an @, or an apostrophe without a +, and also fewer
     * than 10 digits. A null input throws.
     */
    public static boolean isEmailLike(String input) {
        return ((input.contains("@") ||
                    (input.contains("'") && !input.contains("+"))) &&
                countDigits(input) < 10);
    }

    /**
     * True from 9 digits upward.
     */
    public static boolean hasManyDigits(String input) {
        return countDigits(input) > 8;
    }

    /**
     * Pairs are taken from the original list, not the shrinking copy. In a pair with the same
     * username, the first is dropped if it lacks isEnelId, otherwise the second if it lacks it, so
     * two flagged accounts both stay. Three unflagged accounts with one username leave only the
     * last. Each removal takes out the first element equal to the account.
     */
    public static ArrayList<Account> removeDuplicateAccounts(ArrayList<Account> original) {
        ArrayList accounts = new ArrayList(original);
        for(int i=0; i < original.size(); i++) {
            for(int j=i+1; j < original.size(); j++) {
                Account first = original.get(i);
                Account second = original.get(j);
                if(isSameUsername(first, second)) {
                    if(!first.isEnelId) {
                        accounts.remove(first);
                    } else if(!second.isEnelId) {
                        accounts.remove(second);
                    }
                }
            }
        }

        return accounts;
    }
}
