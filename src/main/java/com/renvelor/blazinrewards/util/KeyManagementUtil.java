/*
 * Manages RSA key pairs held in the Android Keystore under a caller-chosen alias and uses them to
 * encrypt and decrypt strings. createNewKeys must have made the pair before encryptString, which
 * uses the certificate's public key, or decryptString, which uses the private key. Both use
 * RSA/ECB/PKCS1Padding with Base64 text. Errors are logged, and the string methods then return an
 * empty string.
 */
package com.renvelor.blazinrewards.util;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class KeyManagementUtil {

    /**
     * Returns the loaded Android Keystore, or null if loading fails; load(null) is needed before
     * entries can be read.
     */
    public static KeyStore getKeyStore() {
        KeyStore retVal = null;
        try {
            retVal = KeyStore.getInstance("AndroidKeyStore");
            retVal.load(null);
        } catch (Exception ex) {
        }
        return retVal;
    }

    /**
     * Returns null both when the alias already exists, which keeps the existing pair, and on
     * failure. The new pair is stored under the alias with a certificate serial of 1, valid from
     * now for one year.
     */
    public static KeyPair createNewKeys(Context context, String alias) {
        KeyPair retVal = null;
        try {
            /*  Create a private and public key in the Android Keychain
             */
            KeyStore androidKeyStore = getKeyStore();
            if (!androidKeyStore.containsAlias(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(
                        context).setAlias(alias)
                        .setSubject(new X500Principal("CN=Blazin Rewards, O=Buffalo Wild Wings"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime()).build();
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                kpg.initialize(spec);
                retVal = kpg.generateKeyPair();
            }
        } catch (Exception e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        }
        return retVal;
    }

    public static String decryptString(String value, String alias) {
        String retVal = "";
        try {
            KeyStore ks = getKeyStore();
            // A missing alias makes getEntry return null, and the calls that follow throw, so the
            // method logs and returns "".
            KeyStore.PrivateKeyEntry pke = (KeyStore.PrivateKeyEntry)ks.getEntry(alias, null);
            Cipher outCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            outCipher.init(Cipher.DECRYPT_MODE, pke.getPrivateKey());
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)), outCipher);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Reads the decrypted bytes one at a time until the stream ends, then copies them into
            // an array.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte)nextByte);
            }
            byte[] bytes = new byte[values.size()];
            for(int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i).byteValue();
            }
            // Decodes the bytes as UTF-8 to match the encoding in encryptString.
            retVal = new String(bytes, 0, bytes.length, "UTF-8");
        }
        catch (Exception e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        }
        return retVal;
    }

    public static String encryptString(String alias, String value) {
        String retVal = "";
        try {
            KeyStore ks = getKeyStore();
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)ks.getEntry(alias, null);
            // The public key comes from the entry's certificate, so encrypting never touches the
            // private key.
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();
            Cipher inCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, inCipher);
            cipherOutputStream.write(value.getBytes("UTF-8"));
            // close() finishes the cipher and flushes the ciphertext into outputStream; it must
            // come before toByteArray.
            cipherOutputStream.close();
            byte[] vals = outputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks, which decryptString's DEFAULT decode accepts.
            retVal = Base64.encodeToString(vals, Base64.DEFAULT);
        }
        catch (Exception e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        }

        return retVal;
    }
}
