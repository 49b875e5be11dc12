/*
 * Looks up Android resource ids by name. Most types go through Resources.getIdentifier on the
 * app's package; styles and styleables are found by reflecting over the nested classes of the
 * package's generated R class. Style hits are cached in styleMap, and the first styleable lookup
 * copies every field of R.styleable into styleableMap so later lookups are served from it.
 * getStyleableMap turns a styleable's attr ids and their names into a name-to-index map.
 */
package com.dorrevik.graphicsver.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceUtil {

    private static final String DRAWABLE = "drawable";

    private static final String ID = "id";

    private static final String STRING = "string";

    private static final String DIMEN = "dimen";

    private static final String COLOR = "color";

    private static final String LAYOUT = "layout";

    private static final String ANIM = "anim";

    private static final String STYLE = "style";

    private static final String STYLEABLE = "styleable";

    private static final String ATTR = "attr";

    private static final String RAW = "raw";

    private static final String INTEGER = "integer";

    /**
     * Holds both Integer values (attr indexes) and int[] values (styleable arrays) from
     * R.styleable, keyed by field name.
     */
    public static HashMap<String, Object> styleableMap = new HashMap<String, Object>();

    /**
     * Caches only successful style lookups, so a missing style is searched for again on every
     * call.
     */
    private static Map<String, Integer> styleMap = new HashMap<String, Integer>();

    /**
     * 通过名称获取资源Id
     */
    public static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package, and each typed getter below passes that 0 through.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 获取名为<code>name</code>动画资源id
     */
    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, ANIM);
    }

    /**
     * 获取名为<code>name</code>属性id
     */
    public static int getAttrId(Context context, String name) {
        return getResourceId(context, name, ATTR);
    }

    /**
     * 获取名为<code>name</code>颜色资源id
     */
    public static int getColorId(Context context, String name) {
        return getResourceId(context, name, COLOR);
    }

    /**
     * 获取名为<code>name</code>字符资源id
     */
    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, STRING);
    }

    /**
     * 获取名为<code>name</code>图形资源id
     */
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, DRAWABLE);
    }

    /**
     * 获取名为<code>name</code>尺寸资源id
     */
    public static int getDimenId(Context context, String name) {
        return getResourceId(context, name, DIMEN);
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, ID);
    }

    /**
     * 获取名为<code>name</code>布局资源id
     */
    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, LAYOUT);
    }

    /**
     * 获取名为<code>name</code>资源id
     */
    public static int getRawId(Context context, String name) {
        return getResourceId(context, name, RAW);
    }

    /**
     * 获取名为<code>name</code>Integer资源id
     */
    public static int getIntegerId(Context context, String name) {
        return getResourceId(context, name, INTEGER);
    }

    /**
     * 获取名为<code>name</code>的Style资源id
     */
    public static int getStyleId(Context context, String name) {
        // A cached hit returns without reflection. On a miss the R class is scanned, and 0 is
        // returned if the field is absent or not an Integer.
        if (styleMap.containsKey(name)) {
            Integer id = styleMap.get(name);
            if (id != null) {
                return id;
            }
        }
        Integer id = 0;
        Object reflectId = reflectResourceId(context.getPackageName() + ".R", name, STYLE);
        if (reflectId != null && reflectId instanceof Integer) {
            id = (Integer) reflectId;
            styleMap.put(name, id);
        }
        return id;
    }

    /**
     * 通过反射获取指定资源的id值
     *
     * @param context 上下文环境
     * @param name 资源名字
     * @param type 资源类型
     * @return id值
     */
    private static Object reflectResourceId(Context context, String name, String type) {
        return reflectResourceId(context.getPackageName() + ".R", name, type);
    }

    /**
     * 通过反射获取指定资源的id值
     *
     * @param R_path R类的完整类名
     * @param name 资源名字
     * @param type 资源类型
     * @return 资源的id
     */
    private static Object reflectResourceId(String R_path, String name, String type) {
        // Only the first nested class whose simple name equals the type is searched, and the loop
        // stops there whether or not the field was found. A missing R class is logged and any
        // other reflection failure is swallowed; both give null.
        Object value = null;
        Field[] fields;
        try {
            Class<?>[] classs = Class.forName(R_path).getClasses();
            for (Class<?> childClass : classs) {
                if (childClass.getSimpleName().equals(type)) {
                    fields = childClass.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(name)) {
                            // Static fields are read with a null receiver.
                            value = field.get(null);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w("ResourceUtil", "cannot found R File:" + R_path);
        } catch (Exception e) {

        }
        return value;
    }

    private static Object getStyleableId(Context context, String typeName) {
        Object reflectId = null;
        if (styleableMap.containsKey(typeName)) {
            reflectId = styleableMap.get(typeName);
            if (reflectId != null) {
                return reflectId;
            }
        }
        // On a cache miss the whole R.styleable class is read, and the scan continues after a
        // match so every field ends up cached. Any exception returns null.
        String classPath = context.getPackageName() + ".R";
        try {
            Class<?>[] classs = Class.forName(classPath).getClasses();
            Field[] fields;
            for (Class<?> childClass : classs) {
                if (childClass.getSimpleName().equals(STYLEABLE)) {
                    fields = childClass.getFields();
                    String name;
                    for (Field field : fields) {
                        name = field.getName();// 资源名
                        styleableMap.put(name, field.get(null));
                        if (name.equals(typeName)) {
                            reflectId = field.get(null);// 资源id
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reflectId;
    }

    /**
     * Casts the cached or reflected value to the type a styleable entry of that kind holds: a
     * single index here, and the attr id array in getStyleableArray.
     */
    public static int getStyleable(Context context, String typeName) {
        return (Integer) getStyleableId(context, typeName);
    }

    public static int[] getStyleableArray(Context context, String typeName) {
        return (int[]) getStyleableId(context, typeName);
    }

    /**
     * <pre>
     * 根据名字获取attr对应的index值的map集合
     * </pre>
     *
     * @param ids attr名字的id集合
     * @param names attr名字集合
     * @return 以attr的名字为key，以attr的index下标为value的map集合
     */
    public static HashMap<String, Integer> getStyleableMap(int[] ids, String[] names) {
        HashMap<String, Integer> maps = new HashMap<String, Integer>();

        int temp;
        String nameTemp;
        // Sorts ids ascending with a bubble sort, swapping names in step so each name stays with
        // its id. Both caller arrays are reordered in place, and names must be at least as long as
        // ids. Each name then maps to its sorted position: ids {30, 10, 20} with names {a, b, c}
        // become {10, 20, 30} and {b, c, a}, giving b=0, c=1, a=2.
        for (int i = 0; i < ids.length - 1; i++) {
            for (int j = 0; j < ids.length - 1 - i; j++) {
                if (ids[j] > ids[j + 1]) {
                    temp = ids[j];
                    ids[j] = ids[j + 1];
                    ids[j + 1] = temp;
                    nameTemp = names[j];
                    names[j] = names[j + 1];
                    names[j + 1] = nameTemp;
                }
            }
        }

        for (int i = 0; i < ids.length; i++) {
            maps.put(names[i], i);
        }
        return maps;
    }
}
