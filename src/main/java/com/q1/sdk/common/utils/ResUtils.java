/*
 * Looks up Android resources by name through three routes: Resources.getIdentifier against the
 * package name from Q1Utils, reflection over a generated R class and its nested classes, and
 * delegation to PatchResUtils. The application and its Resources come from the ContextRepository
 * held by CacheFactory, so that repository must be filled before any call. The ContextCompat
 * helpers take ids and contexts from PatchResUtils while its resContext() is non-null, and
 * otherwise fall back to the application's own resources. Reflection lookups return 0, null or an
 * empty array instead of throwing when a name is missing.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.q1.mender.patch.util.PatchResUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.utils.Q1Utils;

import java.lang.reflect.Field;

public class ResUtils {

    /**
     * Resolves a compiled id through the Application object, not through PatchResUtils.
     */
    public static String getString(int id) {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplication().getString(id);
    }

    public static int getId(String resourceName) {
        return get(resourceName, "id");
    }

    public static int getStyle(String resourceName) {
        return get(resourceName, "style");
    }

    public static int getString(String resourceName) {
        return get(resourceName, "string");
    }

    public static int getLayout(String resourceName) {
        return get(resourceName, "layout");
    }

    public static int getDrawable(String resourceName) {
        return get(resourceName, "drawable");
    }

    public static int getMipmap(String resourceName) {
        return get(resourceName, "mipmap");
    }

    public static int getColor(String resourceName) {
        return get(resourceName, "color");
    }

    public static int getDimen(String resourceName) {
        return get(resourceName, "dimen");
    }

    /**
     * Uses Q1Utils.getPackName() rather than any context's package name; getIdentifier gives 0 for
     * an unknown name or type, so every typed getter above returns 0 on a miss.
     */
    private static int get(String resourceName, String type) {
        String packageName = Q1Utils.getPackName();
        return getResources().getIdentifier(resourceName, type, packageName);
    }

    public static Resources getResources() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getResources();
    }

    /**
     * inflate布局
     */
    public static View inflateView(String resourceName, ViewGroup parent, boolean attachToRoot) {
        // parent and attachToRoot go straight to LayoutInflater; with a null parent the XML root's
        // layout params are not applied.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        return LayoutInflater.from(context).inflate(getLayout(resourceName), parent, attachToRoot);
    }

    public static View inflateView(String resourceName, ViewGroup parent) {
        return inflateView(resourceName, parent, false);
    }

    public static View inflateView(String resourceName) {
        // Inflates with no parent and nothing attached.
        return inflateView(resourceName, null);
    }

    /**
     * Loads "<context package>.R", finds the public nested class whose simple name equals type,
     * then the public static field named name, and returns its raw value (a boxed int or an
     * int[]). Returns null when no class or field matches, or after printing any exception.
     */
    private static Object getResourceId(Context context, String name, String type) {
        String packName = context.getPackageName();
        String className = packName + ".R";
        try {
            Class cls = Class.forName(className);
            for (Class childClass : cls.getClasses()) {
                String simple = childClass.getSimpleName();
                if (simple.equals(type)) {
                    for (Field field : childClass.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getStyleableResourceID(Context context, String value) {
        // The limit of 3 keeps extra dots in the last part: "R.styleable.MyView" gives type
        // "styleable" and name "MyView", while "R.styleable.a.b" gives name "a.b". Fewer than
        // three parts returns 0.
        final String[] methodInfo = value.split("\\.", 3);
        if (methodInfo.length == 3) {
            final Object object = getResourceId(context, methodInfo[2], methodInfo[1]);
            // The matched field must hold an int here; int[] fields belong to
            // getStyleableResourceIDArray.
            return object != null ? (Integer) object : 0;
        } else {
            return 0;
        }
    }

    public static int[] getStyleableResourceIDArray(Context context, String value) {
        final String[] methodInfo = value.split("\\.", 3);
        if (methodInfo.length == 3) {
            final Object object = getResourceId(context, methodInfo[2], methodInfo[1]);
            // A miss yields an empty array rather than null, unlike getStyleableIntArray.
            return object == null ? new int[0] : (int[]) object;
        } else {
            return new int[0];
        }
    }

    public static int getStyleableFieldId(String styleableName, String styleableFieldName) {
        // Searches the R class of CommConstants.SDK_Q1_PACK_NAME, not the caller's package; the
        // field name joins both parts with "_", so ("MyView", "textColor") looks for
        // "MyView_textColor". Returns 0 on a miss or any Throwable.
        String className = CommConstants.SDK_Q1_PACK_NAME + ".R";
        String type = "styleable";
        String name = styleableName + "_" + styleableFieldName;
        try {
            Class cla = Class.forName(className);
            for (Class childClass : cla.getClasses()) {
                String simpleName = childClass.getSimpleName();
                if (simpleName.equals(type)) {
                    for (Field field : childClass.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
                            Log.e("获取到的资源：", fieldName);
                            return (int) field.get(null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int[] getStyleableIntArray(String name) {
        try {
            // "R$styleable" is the binary name of the nested class, so it loads directly without
            // scanning getClasses(); returns null when the name is not found.
            Field[] fields = Class.forName(CommConstants.SDK_Q1_PACK_NAME + ".R$styleable").getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    int[] ret = (int[]) field.get(null);
                    return ret;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static View inflateWithParentWrap(Context context, String contentName, ViewGroup parent, boolean attachToRoot) {
        //设置资源方向
        PatchResUtils.setResourceOrientation(context);
        // The wrapper is only used when parent is null: the content is then inflated into it with
        // attachToRoot forced to true, ignoring the caller's flag; otherwise the wrapper is
        // discarded.
        LinearLayout linearLayout = (LinearLayout) PatchResUtils.inflate(context, "resutils_linlayout", null, false);
        View contentView;
        if (parent == null) {
            contentView = PatchResUtils.inflate(context, contentName, linearLayout, true);
        } else {
            contentView = PatchResUtils.inflate(context, contentName, parent, attachToRoot);
        }
        return contentView;
    }

    public static View inflate(Context context, String layoutName, ViewGroup parent, boolean attachToRoot) {
        return PatchResUtils.inflate(context, layoutName, parent, attachToRoot);
    }

    public static Drawable ContextCompatGetDrawable(Context context, String name) {
        int identifier;
        // The id and the context must come from the same source, patch or application, so the id
        // resolves against the resource table it came from; an unknown name gives id 0, which
        // Resources rejects with NotFoundException.
        if (PatchResUtils.resContext() != null) {
            identifier = PatchResUtils.getDrawableRes(name);
            return ContextCompat.getDrawable(PatchResUtils.resContext(), identifier);
        } else {
            identifier = get(name, "drawable");
            return ContextCompat.getDrawable(context, identifier);
        }
    }

    public static Drawable ContextCompatGetMipmap(Context context, String name) {
        int identifier;
        // Same patch-first choice as the drawable lookup, using mipmap ids.
        if (PatchResUtils.resContext() != null) {
            identifier = PatchResUtils.getMipmapRes(name);
            return ContextCompat.getDrawable(PatchResUtils.resContext(), identifier);
        } else {
            identifier = get(name, "mipmap");
            return ContextCompat.getDrawable(context, identifier);
        }
    }

    public static int ContextCompatGetColor(Context context, String name) {
        int identifier;
        // Same patch-first choice, returning a resolved color int rather than an id.
        if (PatchResUtils.resContext() != null) {
            identifier = PatchResUtils.getColorRes(name);
            return ContextCompat.getColor(PatchResUtils.resContext(), identifier);
        } else {
            identifier = get(name, "color");
            return ContextCompat.getColor(context, identifier);
        }
    }

    /**
     * The patch* forwarders go to PatchResUtils with no fallback to the application resources,
     * whatever resContext() returns.
     */
    public static String patchGetString(String name) {
        return PatchResUtils.getString(name);
    }

    public static int patchGetViewId(String name) {
        return PatchResUtils.getIdRes(name);
    }

    public static int patchGetStyle(String name) {
        // Maps to the styleable lookup, not the style type that getStyle uses.
        return PatchResUtils.getStyleableRes(name);
    }

    public static int patchGetDrawable(String name) {
        return PatchResUtils.getDrawableRes(name);
    }

    public static int patchGetMipmap(String name) {
        return PatchResUtils.getMipmapRes(name);
    }

    public static int patchGetColor(String name) {
        return PatchResUtils.getColorRes(name);
    }

    public static int patchGetDimen(String name) {
        return PatchResUtils.getDimenId(name);
    }
}
