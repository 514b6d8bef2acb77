package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import java.io.IOException;
import java.io.OutputStream;

import stringcodec.runtime.StringDecoder;

public class IdentifyApp
{

    public static void decode(String encoded, OutputStream outputstream, String key)
    {
        String logMessage = StringDecoder.decode(
                "") + encoded;
        try
        {
            IdentifyCore.decode(encoded, outputstream, key);
            return;
        } catch (IOException ioexception)
        {
            StringDecoder.decode(
                    "");
        }
    }

    public static native Object init(Object first, Object second);

}
