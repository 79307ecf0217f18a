/*
 * Loads a configuration object serialized to config.cache inside the app's private q1sdk
 * directory; getCacheConfigEntity finds that file through getConfigCacheFile and deserializes it
 * with FileIOUtils. Each static method first asks the patch proxy and returns the patched result
 * whenever it reports support.
 */
package com.q1.sdk.common.repository.cache;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

@Deprecated
public class CacheDataSource {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reads the file on every call; nothing is kept in memory between calls.
     */
    public static ConfigEntity getCacheConfigEntity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1513, new Class[0], ConfigEntity.class);
        if (result.isSupported) {
            return (ConfigEntity) result.result;
        }
        File file = getConfigCacheFile();
        ConfigEntity configEntity = (ConfigEntity) FileIOUtils.readObject(file);
        return configEntity;
    }

    private static File getConfigCacheFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1514, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = null;
        try {
            // The application context comes from the ContextRepository obtained through
            // CacheFactory; mode 0 is Context.MODE_PRIVATE.
            File dir = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getDir("q1sdk", 0);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, "config.cache");
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, file.exists() + " config file:" + file.getName());
            // A missing file is created empty, so callers receive an existing file even before any
            // config has been written.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, so this returns null if the failure happens before the File
        // object is built.
        return file;
    }

    /**
     * Deserializes one object with plain Java serialization; a null file, or any read or class
     * error, yields null after a log line, and the stream is always closed quietly.
     */
    private static Object readFileObject(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1515, new Class[]{File.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object obj = null;
        if (file != null) {
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(new FileInputStream(file));
                obj = objectInputStream.readObject();
            } catch (Exception e) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "readFileObject()：" + e.getMessage());
            } finally {
                ObjectUtils.closeQuietly(objectInputStream);
            }
        }
        return obj;
    }
}
