package crypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encoding of the web-calendar request parameters (aatk, at, cosd, cop, ncop, aug). Each value is
 * sent as ParamCipher.encode(cipher.encrypt("<millisecond of the UTC time> <value>")), so the same
 * value reads differently from one request to the next. encrypt() masks the UTF-8 bytes of the
 * text with a key stream that starts at the cipher's key, and encode() writes the bytes as
 * URL-safe Base64 without padding, so the result can go into a query string as it is. The
 * web-calendar server takes a parameter back with decode() and decrypt() under the same key.
 */
public final class ParamCipher {
    /**
     * First byte of the key stream; the app's requests use 22.
     */
    public final int key;

    public ParamCipher(int key) {
        this.key = key;
    }

    /**
     * Masks the UTF-8 bytes of text; byte i is XORed with (key + 7 * i) & 0xFF.
     */
    public final byte[] encrypt(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        return mask(data);
    }

    /**
     * Reverses encrypt() for the same key.
     */
    public final String decrypt(byte[] data) {
        return new String(mask(data), StandardCharsets.UTF_8);
    }

    private byte[] mask(byte[] data) {
        // Writes a new array and leaves the input unchanged.
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The mask depends only on key and position, so masking twice restores the input. &
            // 0xFF keeps it one byte, and the cast drops the high bits. Example: key 22 masks byte
            // 2 with 36.
            out[i] = (byte) (data[i] ^ ((key + 7 * i) & 0xFF));
        }
        return out;
    }

    /**
     * URL-safe Base64 ('-' and '_' for '+' and '/') without padding or line breaks.
     */
    public static String encode(byte[] data) {
        // The output holds only letters, digits, '-' and '_', so it needs no further URL escaping.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    /**
     * Reverses encode().
     */
    public static byte[] decode(String text) {
        // Accepts input with or without padding. '+', '/' or other foreign characters throw
        // IllegalArgumentException.
        return Base64.getUrlDecoder().decode(text);
    }
}
