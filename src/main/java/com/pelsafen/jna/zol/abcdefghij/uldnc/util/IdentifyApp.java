/*
 * Wraps IdentifyCore.decode so that an IOException is caught here, and declares a native init
 * entry point.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import java.io.IOException;
import java.io.OutputStream;

import stringcodec.runtime.StringDecoder;

public class IdentifyApp
{

    public static void decode(String encoded, OutputStream outputStream, String key)
    {
        String logMessage = StringDecoder.decode(
                "") + encoded;
        try
        {
            IdentifyCore.decode(encoded, outputStream, key);
            return;
        } catch (IOException e)
        {
            // On IOException the method returns normally, so callers cannot tell whether
            // outputStream received all its output.
            StringDecoder.decode(
                    "");
        }
    }

    public static native Object init(Object first, Object second);

}
