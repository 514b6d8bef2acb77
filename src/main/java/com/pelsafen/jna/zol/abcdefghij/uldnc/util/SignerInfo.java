/*
 * Holds the fields of a payment order and builds the order string sent for payment. getOrderString
 * URL-encodes notifyAddress and passes merchantPasswd, with alternating name and value entries, to
 * SignFormatter.sign. It then joins fixed texts, that signature and SignFormatter.format of the
 * same entries. The three reserved fields are encoded when set rather than when the string is
 * built, depending on the flag given to their setters; all other fields are used as stored.
 */
package com.pelsafen.jna.zol.abcdefghij.uldnc.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import stringcodec.runtime.StringDecoder;

public class SignerInfo
{

    private String merchantId;
    private String merchantPasswd;
    private String appId;
    private String appName;
    private String appVersion;
    private String orderId;
    private String notifyAddress;
    private String payType;
    private String reserved1;
    private String price;
    private String reserved2;
    private String reserved3;

    public SignerInfo()
    {
    }

    /**
     * Returns the value unchanged when encode is false or the charset is unsupported, otherwise
     * the URL-encoded form, e.g. "a b&c" becomes "a+b%26c".
     */
    private static String encodeIfNeeded(String value, boolean encode)
    {
        String result = value;
        if (!encode)
        {
            return result;
        }
        try
        {
            result = URLEncoder.encode(value, StringDecoder.decode(
                ""));
            return result;
        } catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
        }
        return value;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public String getMerchantId()
    {
        return merchantId;
    }

    public String getMerchantPasswd()
    {
        return merchantPasswd;
    }

    public String getNotifyAddress()
    {
        return notifyAddress;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getOrderString()
    {
        // Stays null when notifyAddress is null or encoding fails, and that null is passed on in
        // both entry arrays.
        String encodedNotifyAddress = null;
        if (notifyAddress != null)
        {
            try
            {
                encodedNotifyAddress = URLEncoder.encode(notifyAddress, StringDecoder.decode(
                        ""));
            } catch (UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
        }
        // Signature and appended entries use the same order and values, so changing one array
        // without the other makes them disagree; merchantPasswd is only the signing key and is not
        // among the appended entries.
        String signature = SignFormatter.sign(merchantPasswd, new Object[] {
            StringDecoder.decode(
            ""), merchantId, StringDecoder.decode(
            ""), appId, StringDecoder.decode(
            ""), encodedNotifyAddress, StringDecoder.decode(
            ""), appName, StringDecoder.decode(
            ""), appVersion, StringDecoder.decode(
            ""), payType, StringDecoder.decode(
            ""), price, StringDecoder.decode(
            ""), orderId, StringDecoder.decode(
            ""), reserved1, StringDecoder.decode(
            ""), reserved2, StringDecoder.decode(
            ""), reserved3
        });
        // Layout: two fixed strings, the signature, another fixed string, then the formatted
        // entries.
        return (new StringBuilder(StringDecoder.decode(
""))).append(StringDecoder.decode(
"")).append(signature).append(StringDecoder.decode(
"")).append(SignFormatter.format(new Object[] {
StringDecoder.decode(
""), merchantId, StringDecoder.decode(
""), appId, StringDecoder.decode(
""), encodedNotifyAddress, StringDecoder.decode(
""), appName, StringDecoder.decode(
""), appVersion, StringDecoder.decode(
""), payType, StringDecoder.decode(
""), price, StringDecoder.decode(
""), orderId, StringDecoder.decode(
""), reserved1, StringDecoder.decode(
""), reserved2, StringDecoder.decode(
""), reserved3
})).toString();
    }

    public String getPayType()
    {
        return payType;
    }

    public String getPrice()
    {
        return price;
    }

    public String getReserved1()
    {
        return reserved1;
    }

    public String getReserved2()
    {
        return reserved2;
    }

    public String getReserved3()
    {
        return reserved3;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }

    public void setMerchantId(String merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setMerchantPasswd(String merchantPasswd)
    {
        this.merchantPasswd = merchantPasswd;
    }

    public void setNotifyAddress(String notifyAddress)
    {
        this.notifyAddress = notifyAddress;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    /**
     * With encode true the stored value is the encoded form, and getReserved1 returns it that way.
     */
    public void setReserved1(String value, boolean encode)
    {
        reserved1 = encodeIfNeeded(value, encode);
    }

    public void setReserved2(String value, boolean encode)
    {
        reserved2 = encodeIfNeeded(value, encode);
    }

    public void setReserved3(String value, boolean encode)
    {
        reserved3 = encodeIfNeeded(value, encode);
    }

    /**
     * Lists every field in stored form, with the reserved fields possibly encoded by their
     * setters.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder(StringDecoder.decode(
""))).append(appId).append(StringDecoder.decode(
"")).append(appName).append(StringDecoder.decode(
"")).append(appVersion).append(StringDecoder.decode(
"")).append(merchantId).append(StringDecoder.decode(
"")).append(merchantPasswd).append(StringDecoder.decode(
"")).append(notifyAddress).append(StringDecoder.decode(
"")).append(orderId).append(StringDecoder.decode(
"")).append(payType).append(StringDecoder.decode(
"")).append(price).append(StringDecoder.decode(
"")).append(reserved1).append(StringDecoder.decode(
"")).append(reserved2).append(StringDecoder.decode(
"")).append(reserved3).append(StringDecoder.decode(
"")).toString();
    }
}
