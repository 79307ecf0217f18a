/*
 * Encrypts and decrypts strings with AES, using Base64 text for the ciphertext, and builds
 * 32-character keys from the device UUID, the game pid or a URL host. Each key is cut to 32
 * characters or extended with '0' characters by addZeroForNum, and its bytes go straight into an
 * AES SecretKeySpec. The one-argument encrypt and desEncrypt first call getKey, which writes the
 * UUID-based key into the shared static key field that they then read. Encryption zero-fills the
 * data to whole cipher blocks before using ECB/NoPadding, and the default decryption strips those
 * trailing zeros again. An empty key yields an empty string, and an exception caught by any
 * encrypt or desEncrypt method yields null.
 */
package com.q1.sdk.common.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密 ECB/NoPadding，数据以0补齐到块长度
 * 加密key使用设备的UUID，长度32位，不够补0
 */

public class AESHelper {

    private static final String KEY_ALGORITHM = "AES";

    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";//"算法/模式/补码方式"
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";//"算法/模式/补码方式"
    private static final int KEYLENGHT = 32;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by getKey and the one-argument encrypt and desEncrypt. getKey overwrites it on every
     * call, and those two methods read it straight afterwards. A parameter named key in the other
     * overloads shadows it.
     */
    private static String key = "";

    //uuid为key
    public static String getKey() {
        // Every method here starts this way: PatchProxy receives the arguments and an integer id,
        // and if the result is marked supported, its value is returned instead of running the
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 753, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The UUID is read again on each call, not cached. A null UUID throws at the length check;
        // inside encrypt and desEncrypt that exception is caught and they return null.
        key = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();

        // Normalises the key to exactly 32 characters: a 36-character value keeps its first 32,
        // and a 20-character value gains twelve '0' characters. With single-byte characters this
        // is a 32-byte AES-256 key.
        if (key.length() > 32) {
            key = key.substring(0, 32);
        } else {
            key = addZeroForNum(key, 32);
        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS, " getKey");

        return key;
    }

    //pid为key
    public static String getPidKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 754, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same 32-character rule as getKey, but for the game pid, and leaves the static
        // key field alone. An empty pid becomes 32 '0' characters.
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        if (pid.length() > 32) {
            pid = pid.substring(0, 32);
        } else {
            pid = addZeroForNum(pid, 32);
        }

        return pid;
    }

    //domain为key
    public static String getDomainKey(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 755, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String key = "";
        try {
            // Only the host feeds the key, so URLs that differ just in scheme, port or path get
            // the same key.
            URL u = new URL(url);
            key = u.getHost();
        } catch (MalformedURLException e) {
            // On a malformed URL the key stays empty, and the padding below turns it into 32 '0'
            // characters instead of failing.
            e.printStackTrace();
        }
        if (key.length() > 32) {
            key = key.substring(0, 32);
        } else {
            key = addZeroForNum(key, 32);
        }
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "上报的加密key已生成");

        return key;
    }

    /**
     * Manual round trip: prints the UUID-keyed encryption of a sample string and the decryption of
     * a fixed Base64 value.
     */
    public static void main(String args[]) throws Exception {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 752, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        } else {
            String cSrc = "123456";
            System.out.println(AESHelper.encrypt(cSrc));
            // 解密
            String deStr = AESHelper.desEncrypt("LFEt60GoMTj5/mQQ7HjJeA==");
            System.out.println(deStr);
        }
    }

    /**
     * 默认加密方式
     *
     * @param data
     * @return
     */
    public static String encrypt(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 756, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            getKey();

            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }

            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();

            // Encodes as UTF-8, so the padding below counts bytes, not characters: a 3-character
            // Chinese string is 9 bytes.
            byte[] dataBytes = data.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            // Rounds the length up to a multiple of the block size (16 for AES), because NoPadding
            // accepts only whole blocks. So 6 bytes become 6 + (16 - 6) = 16, and 20 bytes become
            // 32. A length that is already a multiple, including 0, is left as it is.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = (plaintextLength + (blockSize - (plaintextLength % blockSize)));
            }

            // A new Java array starts zero-filled, so the bytes after the copied data are the 0x00
            // padding that desEncrypt(String) strips.
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key string's bytes are the raw AES key. Their length must be 16, 24 or 32, or
            // init throws and null is returned.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);// 转换为AES专用密钥

            cipher.init(Cipher.ENCRYPT_MODE, keyspec);// 加密模式

            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including null data, returns null. An empty key returns an empty
            // string instead, so callers must handle both results.
            return null;
        }
    }

    /**
     * @param data
     * @param key
     * @return
     */
    public static String encrypt(String data, String key) {
        // Works like encrypt(String) but uses the caller's key. This key is neither cut nor padded
        // here, so its bytes must already have a valid AES key length.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 757, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = data.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);// 转换为AES专用密钥

            cipher.init(Cipher.ENCRYPT_MODE, keyspec);// 加密模式

            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 可选加密算法
     *
     * @param data
     * @param key
     * @param cipherAlgorithm
     * @return
     */
    public static String encrypt(String data, String key,
                                 String cipherAlgorithm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key, cipherAlgorithm}, null, changeQuickRedirect, true, 758, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            // The transformation must still be an AES one, because the key spec is always built
            // for AES. With a padding mode such as CIPHER_ALGORITHM, the data is zero-filled to
            // whole blocks and then padded again by the cipher, so 16 input bytes give 32
            // ciphertext bytes.
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = data.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = (plaintextLength + (blockSize - (plaintextLength % blockSize)));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);// 转换为AES专用密钥

            cipher.init(Cipher.ENCRYPT_MODE, keyspec);// 加密模式

            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 默认解密方式
     *
     * @param data
     * @return
     */
    public static String desEncrypt(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 759, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            getKey();

            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }

            // Invalid Base64 makes decode throw IllegalArgumentException, which ends in the catch
            // and returns null.
            byte[] encrypted1 = Base64.decode(data, Base64.NO_WRAP);// 先用base64解码
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);// 转换为AES专用密钥
            cipher.init(Cipher.DECRYPT_MODE, keyspec);// 解密模式
            // With NoPadding, the decoded length must be a multiple of 16 or doFinal throws. The
            // result still holds the zero bytes that encrypt added.
            byte[] original = cipher.doFinal(encrypted1);
            int originalLength = original.length;
            // Steps back over trailing 0x00 bytes. For 16 decrypted bytes holding a 6-byte string
            // and ten zeros, the length drops from 16 to 6. Zero bytes at the end of the real data
            // are removed too, and an all-zero result gives an empty string.
            while (originalLength > 0 && original[originalLength - 1] == 0) {
                originalLength--;
            }

            String originalString = new String(original, 0, originalLength, "utf-8");
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The pid string is used directly as the AES key, so it must already be 16, 24 or 32 bytes
     * long, for example the output of getPidKey. Unlike desEncrypt(String), this form rejects
     * empty data up front and keeps trailing zero bytes in the returned string.
     */
    public static String desEncrypt(String pid, String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pid, data}, null, changeQuickRedirect, true, 760, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(pid)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt, key is empty");
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt, 原字符串data为空");
            return "";
        }

        try {

            byte[] encrypted1 = Base64.decode(data, Base64.NO_WRAP);// 先用base64解码
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            SecretKeySpec keyspec = new SecretKeySpec(pid.getBytes(), KEY_ALGORITHM);// 转换为AES专用密钥
            cipher.init(Cipher.DECRYPT_MODE, keyspec);// 解密模式
            byte[] original = cipher.doFinal(encrypted1);

            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * 可选算法
     *
     * @param data
     * @param key
     * @param cipherAlgorithm
     * @return
     */
    public static String desEncrypt(String data, String key,
                                    String cipherAlgorithm) {
        // Mirrors the three-argument encrypt: the transformation must match the one used for
        // encryption. No trailing zeros are stripped, so a NoPadding result still ends in its 0x00
        // fill.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key, cipherAlgorithm}, null, changeQuickRedirect, true, 761, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            byte[] encrypted1 = Base64.decode(data, Base64.NO_WRAP);// 先用base64解码
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);// 转换为AES专用密钥
            cipher.init(Cipher.DECRYPT_MODE, keyspec);// 解密模式
            byte[] original = cipher.doFinal(encrypted1);

            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "desEncrypt Exception: " + e.getMessage());
            return null;
        }

    }

    /**
     * Derives a 128-bit AES key from a KeyGenerator that is initialised with a SecureRandom seeded
     * by the string's bytes, rather than using those bytes directly. Returns null if AES is not
     * available.
     */
    private static SecretKeySpec getSecretKey(String privateKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{privateKey}, null, changeQuickRedirect, true, 762, new Class[]{String.class}, SecretKeySpec.class);
        if (result.isSupported) {
            return (SecretKeySpec) result.result;
        } else {
            try {
                // 创建AES的Key生产者
                KeyGenerator kgen = KeyGenerator.getInstance(KEY_ALGORITHM);
                // 利用用户密码作为随机数种子初始化出
                // 128位的key生产者
                kgen.init(128, new SecureRandom(privateKey.getBytes()));

                // 根据用户密码，生成一个密钥
                SecretKey secretKey = kgen.generateKey();
                // 返回基本编码格式的密钥
                byte[] enCodeFormat = secretKey.getEncoded();
                SecretKeySpec key = new SecretKeySpec(enCodeFormat,
                        KEY_ALGORITHM);

                return key;
            } catch (NoSuchAlgorithmException ex) {
                Q1LogUtils.e(Q1Tag.Q1_UTILS, ex.getMessage());
                ex.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Appends '0' characters until the string reaches strLength, so ("abc", 5) gives "abc00". A
     * string of that length or longer comes back unchanged, and a null str throws
     * NullPointerException.
     */
    public static String addZeroForNum(String str, int strLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(strLength)}, null, changeQuickRedirect, true, 763, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            int strLen = str.length();
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append(str).append("0");
                str = sb.toString();
                strLen = str.length();
            }
            return str;

        }
    }
}
