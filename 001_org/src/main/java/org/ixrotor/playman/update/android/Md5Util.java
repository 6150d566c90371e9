/*
 * Turns a string into a short base-36 MD5 fingerprint by hashing the string's default-charset
 * bytes, reading the digest as an integer and printing it in base 36.
 */
package org.ixrotor.playman.update.android;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String hashToBase36(String input) {
        byte[] inputBytes = input.getBytes();
        byte[] md5Bytes = md5(inputBytes);
        BigInteger bi = new BigInteger(md5Bytes);
        // The digest is read as a two's-complement number, so a first byte of 0x80 or more gives a
        // negative value; abs keeps a minus sign out of the result.
        bi = bi.abs(); // Must be positive
        return bi.toString(36);
    }

    private static byte[] md5(byte[] input) {
        byte[] result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input);
            result=md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
