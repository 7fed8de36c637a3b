/*
 * Stateless crypto helpers. AES in CBC mode with PKCS5 padding is used through encrypt and
 * decrypt, and getPasswordValue chains a Base64 decode, decrypt and a String build. The class also
 * gives uppercase hex via bytesToHex, HMAC-SHA256 in encode, a lowercase hex SHA-256 digest, and a
 * reversible base-36 text form of byte arrays. Failures are caught and printed, then reported as
 * null or an empty string rather than thrown.
 */
package com.renvelor.blazinrewards.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {
    /**
     * Maps a value 0 to 15 to its uppercase hex digit.
     */
    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives v=255,
            // then hexArray[15] twice, "FF".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * The key must be a valid AES length (16, 24 or 32 bytes); otherwise init throws and the
     * method returns null.
     */
    public static byte[] encrypt(byte[] passString, byte[] key, byte[] initVector) {
        try {

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            SecretKeySpec theKey = new SecretKeySpec(key, "AES");
            byte[] initVector16Bytes = new byte[16];
            // The IV is forced to 16 bytes: a 10-byte IV is copied and zero-filled to 16, and a
            // 20-byte IV is cut to its first 16 bytes.
            int arrayLength = 16;
            if (initVector.length <= 16) {
                arrayLength = initVector.length;
            }
            System.arraycopy(initVector, 0, initVector16Bytes, 0, arrayLength);
            IvParameterSpec iv = new IvParameterSpec(initVector16Bytes);
            cipher.init(Cipher.ENCRYPT_MODE, theKey, iv);

            return cipher.doFinal(passString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Mirrors encrypt with the same 16-byte IV rule; a wrong key, IV or padding ends in the catch
     * and returns null.
     */
    public static byte[] decrypt(byte[] passString, byte[] key, byte[] initVector) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            SecretKeySpec theKey = new SecretKeySpec(key, "AES");
            byte[] initVector16Bytes = new byte[16];
            int arrayLength = 16;
            if (initVector.length <= 16) {
                arrayLength = initVector.length;
            }
            System.arraycopy(initVector, 0, initVector16Bytes, 0, arrayLength);
            IvParameterSpec iv = new IvParameterSpec(initVector16Bytes);
            cipher.init(Cipher.DECRYPT_MODE, theKey, iv);

            return cipher.doFinal(passString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * s1 and s2 become key and IV bytes in the platform default charset, and p must be Base64; the
     * result is null when decryption fails.
     */
    public static String getPasswordValue(String s1, String s2, String p) {
        byte[] passString = android.util.Base64.decode(p, android.util.Base64.DEFAULT);
        byte[] key = s1.getBytes();
        byte[] iv = s2.getBytes();
        byte[] enc = decrypt(passString, key, iv);
        if (enc == null) {
            return null;
        }

        return new String(enc);
    }

    /**
     * A leading byte 1 keeps leading zero bytes and keeps the number positive. Example:
     * {0x00,0x05} becomes {1,0,5} = 65541, which is "1ekl" in base 36.
     */
    public static String bytesToString(byte[] passBytes) {
        byte tailByte = 1;
        byte[] newBytes = new byte[passBytes.length+1];
        newBytes[0] = tailByte;
        System.arraycopy(passBytes, 0, newBytes, 1, passBytes.length);
        BigInteger passIn = new BigInteger(newBytes);
        return passIn.toString(36);
    }
    public static byte[] stringToBytes(String passString) {
        BigInteger passIn = new BigInteger(passString, 36);
        byte[] passBytes = passIn.toByteArray();
        // Drops the marker byte added by bytesToString: "1ekl" parses to 65541, toByteArray gives
        // {1,0,5}, and the result is {0,5}.
        passBytes = Arrays.copyOfRange(passBytes, 1, passBytes.length);
        return passBytes;
    }

    /**
     * Returns the 32-byte HMAC-SHA256 of the UTF-8 data under the UTF-8 key as 64 uppercase hex
     * characters, or "" on failure.
     */
    public static String encode(String key, String data) {
        try{
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            String hash_str = bytesToHex(sha256_HMAC.doFinal(data.getBytes("UTF-8")));
            return hash_str;
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return "";
    }

    public static String computeSHA256Hash(String password) {
        MessageDigest mdSha256;
        try {
            mdSha256 = MessageDigest.getInstance("SHA-256");
            mdSha256.reset();
            byte[] data = mdSha256.digest(password.getBytes("UTF-8"));

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < data.length; i++) {
                // Adding 0x100 forces three hex digits so that substring(1) keeps two: 0x0A
                // becomes 266, then "10a", then "0a". The digest is therefore lowercase hex,
                // unlike bytesToHex.
                String hex = Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1);
                hexString.append(hex);
            }
            String passHash = hexString.toString();
            return passHash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
