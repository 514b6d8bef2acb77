package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignFormatter
{

    private static final String SIGN_ALGORITHM = "HmacMD5";

    // Joins key/value pairs as k=v&k=v...
    public static String format(Object[] pairs)
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2)
        {
            if (i > 0)
            {
                builder.append('&');
            }
            builder.append(pairs[i]).append('=').append(pairs[i + 1]);
        }
        return builder.toString();
    }

    // Keyed hex digest of the formatted pairs
    public static String sign(String key, Object[] pairs)
    {
        try
        {
            Mac mac = Mac.getInstance(SIGN_ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), SIGN_ALGORITHM));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(format(pairs).getBytes(StandardCharsets.UTF_8)))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
