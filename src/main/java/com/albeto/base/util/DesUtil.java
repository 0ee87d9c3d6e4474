package com.albeto.base.util;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES helpers that return lowercase hex text. Each call builds a fresh instance, and any failure
 * comes back as null.
 */
public class DesUtil {

    /**
     * 密钥
     **/
    private static String strDefaultKey;

    /**
     * 加密工具
     **/
    private Cipher encryptCipher = null;

    /**
     * 解密工具
     **/
    private Cipher decryptCipher = null;

    /**
     * 加密字符串
     *
     * @param strIn 需加密的字符串
     * @return 加密后的字符串，失败时返回null
     */
    public static String encrypt(String strIn) {
        try {
            // Any exception, such as bad hex or an unusable key, turns into null instead of
            // propagating.
            return new DesUtil().encryptDES(strIn);
        } catch (Exception e) {
            return null;
        }
    }


    public static String encrypt(String strIn, String key) {
        try {
            return new DesUtil(key).encryptDES(strIn);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密字符串
     *
     * @param strIn 需解密的字符串
     * @return 解密后的字符串，失败时返回null
     */
    public static String decrypt(String strIn) {
        try {
            return new DesUtil().decryptDES(strIn);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密字符串
     *
     * @param strIn 需解密的字符串
     * @param key   密钥
     * @return 解密后的字符串，失败时返回null
     */
    public static String decrypt(String strIn, String key) {
        try {
            return new DesUtil(key).decryptDES(strIn);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 构造
     *
     * @param strKey 密钥
     */
    private DesUtil(String strKey) {
        // The default key comes from native code on the first construction and is then cached in
        // the static field.
        if (strDefaultKey == null) {
            strDefaultKey = KeyUtil.getKeyString();
        }
        if (strKey == null) {
            strKey = strDefaultKey;
        }
        try {
            // Security.addProvider returns -1 without change when the provider is already
            // installed, so repeated calls do not stack.
            Security.addProvider(new SunJCE());
            Key key = getKey(strKey.getBytes());

            // "DES" alone uses the provider's default mode and padding. Both ciphers must match
            // for text to round-trip.
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);

            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
            // On failure the ciphers stay null, so the later doFinal throws and the static helpers
            // return null.
            e.printStackTrace();
        }
    }

    /**
     * 构造
     *
     * @throws Exception
     */
    private DesUtil() throws Exception {
        // strDefaultKey is still null on the very first call, and the other constructor then loads
        // it and uses it.
        this(strDefaultKey);
    }

    /**
     * 加密字节数组
     *
     * @param arrB 需加密的字节数组
     * @return 加密后的字节数组
     * @throws Exception
     */
    private byte[] encryptDES(byte[] arrB) throws Exception {
        return encryptCipher.doFinal(arrB);
    }

    /**
     * 加密字符串
     *
     * @param strIn 需加密的字符串
     * @return 加密后的字符串
     * @throws Exception
     */
    private String encryptDES(String strIn) throws Exception {
        // Uses the default charset, which must match the one decryptDES uses to rebuild the
        // string.
        return byteArr2HexStr(encryptDES(strIn.getBytes()));
    }

    /**
     * 解密字节数组
     *
     * @param arrB 需解密的字节数组
     * @return 解密后的字节数组
     * @throws Exception
     */
    private byte[] decryptDES(byte[] arrB) throws Exception {
        return decryptCipher.doFinal(arrB);
    }

    /**
     * 解密字符串
     *
     * @param strIn 需解密的字符串
     * @return 解密后的字符串
     * @throws Exception
     */
    private String decryptDES(String strIn) throws Exception {
        return new String(decryptDES(hexStr2ByteArr(strIn)));
    }

    /**
     * 从指定字符串生成密钥，密钥所需的字节数组长度为8位 不足8位时后面补0，超出8位只取前8位
     *
     * @param arrBTmp 指定的字符串
     * @return 生成的密钥
     * @throws Exception
     */
    private Key getKey(byte[] arrBTmp) throws Exception {
        // 创建一个空的8位字节数组（默认值为0）
        byte[] arrB = new byte[8];
        // 将原始字节数组转换为8位
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            // Example: key "abc" gives bytes 61 62 63 00 00 00 00 00. "0123456789" keeps only
            // "01234567".
            arrB[i] = arrBTmp[i];
        }
        // 生成密钥
        return new SecretKeySpec(arrB, "DES");
    }

    /**
     * 将字节数组转换为16进制字符串
     *
     * @param bArr 待转换的字节数组
     * @return 转换后的16进制字符串
     * @throws Exception
     */
    private static String byteArr2HexStr(byte[] bArr) throws Exception {
        int iLen = bArr.length;
        // 输出一个两倍长度的16进制字符串
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = bArr[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                // Maps a signed byte to 0..255. -1 becomes 255, written "ff", and 10 is written
                // "0a".
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要补0
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    /**
     * 将16进制字符串转换为字节数组
     *
     * @param strIn 16进制字符串
     * @return 转换后的字节数组
     * @throws Exception
     */
    private static byte[] hexStr2ByteArr(String strIn) throws Exception {
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            // Two characters per byte. An odd-length string throws on the last pair, and the
            // helpers turn that into null.
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

}
