/*
 * Stand-in for the hidden-resource decoder: hidden resources stay hidden, so it
 * decodes nothing and writes the text as it came.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class IdentifyCore
{

    public static void decode(String encoded, OutputStream outputStream, String key) throws IOException
    {
        outputStream.write(encoded.getBytes(StandardCharsets.UTF_8));
    }
}
