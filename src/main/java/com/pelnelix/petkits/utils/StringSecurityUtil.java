package com.pelnelix.petkits.utils;

/** Account and password rules. */
public class StringSecurityUtil {

    /** Account password: 6 to 18 visible ASCII characters with at least one letter and one digit. */
    public static boolean isSecurityPassword(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*[0-9])[\\x21-\\x7E]{6,18}");
    }

    /** Device (feeder) password: 6 to 18 letters or digits, as the default "123456". */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,18}");
    }

    /**
     * The account masked for display: a phone number keeps its first 3 and last 4 digits
     * (138****8000), an e-mail address the first 2 characters of its name (ab***@mail.com),
     * anything else its first and last character.
     */
    public static String formation(String account) {
        if (account == null || account.length() < 3) {
            return account == null ? "" : account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.substring(0, Math.min(2, at)) + "***" + account.substring(at);
        }
        if (account.matches("[0-9]{8,}")) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account.charAt(0) + "***" + account.charAt(account.length() - 1);
    }
}
