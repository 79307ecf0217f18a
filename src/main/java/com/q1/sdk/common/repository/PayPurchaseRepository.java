/*
 * Stores pay-related state for the SDK: order ids kept as memory data, recharge config, report
 * rules and a date limit held in fields, and a serialized PayReportEntity saved to disk.
 * savePayReportInfo writes the entity to two files, one in the app's private "q1sdk" directory and
 * one on external storage. getPayReportInfo reads the external copy first and falls back to the
 * private copy, then to a new empty entity. Reads go through openReportStream, which only resolves
 * classes from "java." or the PayReportEntity package.
 */
package com.q1.sdk.common.repository;

import android.content.Context;
import android.os.Environment;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.List;

public class PayPurchaseRepository extends AbsRepository {
    public final static String TAG = "PayReportManager";

    private static final String KEY_PRE = "PayPurchaseRepository_";
    private static final String M_KEY_ORDER_ID = KEY_PRE + "OrderId";
    private static final String M_KEY_SDK_ORDER_ID = KEY_PRE + "SdkOrderId";

    /**
     * Both order ids live in Q1CacheUtils memory data under prefixed keys, so each getter returns
     * whatever the matching setter last stored.
     */
    public String getOrderId() {
        return Q1CacheUtils.getMemoryData(M_KEY_ORDER_ID, String.class);
    }

    public void setOrderId(String orderId) {
        Q1CacheUtils.setMemoryData(M_KEY_ORDER_ID, orderId);
    }

    public String getSdkOrderId() {
        return Q1CacheUtils.getMemoryData(M_KEY_SDK_ORDER_ID, String.class);
    }

    public void setSdkOrderId(String sdkOrderId) {
        Q1CacheUtils.setMemoryData(M_KEY_SDK_ORDER_ID, sdkOrderId);
    }

    private List<PurchaseReportEntity> payReportRuleList;

    private PayRechargeEntity PayRechargeConfig;

    private PayReportEntity mPayReportEntity;

    /**
     * Writes the private copy first and then the external copy. Each write catches and logs its
     * own failure, so a failed external write, for example one without storage permission, still
     * leaves the private copy written.
     */
    public void savePayReportInfo(PayReportEntity payReportEntity) {
        saveAccountHistory(payReportEntity);
        savePayReportFromSdcard(payReportEntity);
    }

    /**
     * Only the first call reads from disk; after that the result stays in mPayReportEntity for
     * later calls.
     */
    public PayReportEntity getPayReportInfo() {
        if (mPayReportEntity == null) {
            mPayReportEntity = queryPayReportFromSdcard();
        }
        return mPayReportEntity;
    }

    /**
     * 本地化判断存储
     */
    private void savePayReportFromSdcard(PayReportEntity payReportEntity) {
        ObjectOutputStream oos = null;
        try {
            // saveSdFile returns null when write permission is missing, so FileOutputStream throws
            // here and the catch below logs it.
            File historyFile = saveSdFile();
            oos = new ObjectOutputStream(new FileOutputStream(historyFile));
            oos.writeObject(payReportEntity);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Save pay history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }

    /**
     * 获取记录中的payReportEntity
     */
    private PayReportEntity queryPayReportFromSdcard() {
        ObjectInputStream ois = null;
        try {
            File historyFile = saveSdFile();
            // A null file (no permission), an empty file or a class rejected by openReportStream
            // all throw here, which leads to the private-copy fallback in recoverHistory.
            ois = openReportStream(historyFile);
            PayReportEntity payReportEntity = (PayReportEntity) ois.readObject();
            return payReportEntity;
        } catch (Exception e) {
            PayReportEntity history = recoverHistory();
            Q1LogUtils.e(getTag(), "Did not have queryPayReportFromSdcard：" + e.getMessage());
            return history;
        } finally {
            ObjectUtils.closeQuietly(ois);
        }
    }

    /**
     * Returns null without external write permission; otherwise it creates the directory and an
     * empty "payreport" file if they are missing, and returns that file.
     */
    private File saveSdFile() throws IOException {
        boolean write = CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardWritePermission();
        if (!write) {
            return null;
        }

        String file = Environment.getExternalStorageDirectory().getAbsolutePath();
        File parentPath = new File(file, getPayFileName());
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        File historyFile = new File(parentPath,  "payreport");
        Q1LogUtils.d(getTag(), historyFile.exists() + "  saveSd historyFile:" + historyFile.getName());
        if (!historyFile.exists()) {
            // A freshly created file is empty, so a later read fails on the stream header and
            // takes the fallback path.
            historyFile.createNewFile();
        }
        return historyFile;
    }

    /**
     * 充值记录本地化支付文件名
     */
    private String getPayFileName() {
        // Leading dot plus package name plus pid plus suffix; for package "a.b" and pid 7 this
        // gives ".a.b7.q1pay".
        String payFileName = "."+ Q1Utils.getPackName() + CacheFactory.obtainRepository(GameConfigRepository.class).getPid()+".q1pay";
        Q1LogUtils.d(getTag(), "getPayFileName:" + payFileName);
        return payFileName;
    }

    /**
     * 保存支付历史
     */
    private void saveAccountHistory(PayReportEntity payReportEntity) {
        ObjectOutputStream oos = null;
        try {
            File historyFile = getHistoryFile();
            oos = new ObjectOutputStream(new FileOutputStream(historyFile));
            oos.writeObject(payReportEntity);
            Q1LogUtils.d(getTag(), "saveAccountHistory,"+payReportEntity.toString());
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Save PayReport history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }

    /**
     * 恢复历史
     *
     * @return PayReportEntity
     */
    private PayReportEntity recoverHistory() {
        ObjectInputStream ois = null;
        try {
            File historyFile = getHistoryFile();
            ois = openReportStream(historyFile);
            PayReportEntity payReportEntity = (PayReportEntity) ois.readObject();
            return payReportEntity;
        } catch (Exception e) {
            // When the private copy is also unreadable, the caller gets a new empty entity, and
            // getPayReportInfo caches that entity.
            PayReportEntity history = new PayReportEntity();
            Q1LogUtils.e(getTag(), "Did not have any PayReport history to recover：" + e.getMessage());
            return history;
        } finally {
            ObjectUtils.closeQuietly(ois);
        }
    }

    /**
     * Wraps the file in an ObjectInputStream that rejects any class outside "java." and
     * PayReportEntity's package with InvalidClassException. The check also covers arrays of such
     * classes.
     */
    private ObjectInputStream openReportStream(File file) throws IOException {
        String entityName = PayReportEntity.class.getName();
        // Keeps the trailing dot, e.g. "com.q1.sdk.common.entity.", so a prefix match accepts that
        // package and its subpackages but not a package that only shares the prefix text.
        final String entityPackage = entityName.substring(0, entityName.lastIndexOf('.') + 1);
        FileInputStream fis = new FileInputStream(file);
        try {
        return new ObjectInputStream(fis) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                int dims = 0;
                // Counts leading '[' characters, i.e. the array dimensions; "[[Ljava.lang.String;"
                // gives dims 2.
                while (dims < name.length() && name.charAt(dims) == '[') {
                    dims++;
                }
                String element = name.substring(dims);
                // Primitive arrays such as "[I" have no class element to check and resolve
                // normally.
                if (dims > 0 && !(element.startsWith("L") && element.endsWith(";"))) {
                    return super.resolveClass(desc);
                }
                if (dims > 0) {
                    // Strips the "L" and ";" around the element class name, e.g.
                    // "Ljava.lang.String;" becomes "java.lang.String", which then passes the check
                    // below.
                    element = element.substring(1, element.length() - 1);
                }
                if (!element.startsWith("java.") && !element.startsWith(entityPackage)) {
                    throw new InvalidClassException(name, "Unsupported class in pay report");
                }
                return super.resolveClass(desc);
            }
        };
        } catch (IOException e) {
            ObjectUtils.closeQuietly(fis);
            throw e;
        }
    }

    /**
     * 获取记录子文件
     */
    private File getHistoryFile() throws IOException {
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        // getDir with MODE_PRIVATE returns an app-private directory that is created if needed.
        File field = contextRepository.getApplicationContext().getDir("q1sdk", Context.MODE_PRIVATE);
        if (!field.exists()) {
            field.mkdirs();
        }
        File historyFile = new File(field, "payreport");
        Q1LogUtils.d(getTag(), historyFile.exists() + " PayReport historyFile:" + historyFile.getName());
        if (!historyFile.exists()) {
            historyFile.createNewFile();
        }
        return historyFile;
    }


    public PayRechargeEntity getPayRechargeConfig() {
        return PayRechargeConfig;
    }

    public void setPayRechargeConfig(PayRechargeEntity payRechargeConfig) {
        PayRechargeConfig = payRechargeConfig;
    }

    /**
     * @param list 订单上报规则列表
     */
    public void setPayReportRulesList(List<PurchaseReportEntity> list) {
        payReportRuleList = list;
    }

    /**
     * @return 订单上报规则列表
     */
    public List<PurchaseReportEntity> getPayReportRuleList() {
        return payReportRuleList;
    }

    /**
     * Defaults to 0 until setPayRechargeDateLimit is called.
     */
    private int dateLimit;
    public void setPayRechargeDateLimit(int limit) {
        dateLimit = limit;
    }

    public int getPayRechargeDateLimit() {
        return dateLimit;
    }

    /**
     * Log tag comes from Q1Object.Q1PayObject, not from the TAG constant.
     */
    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PayObject.getTag();
    }
}
