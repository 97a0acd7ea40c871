package com.galvafen.sdk.common.utils;

import java.util.Collection;

/**
 * 集合操作工具类
 */
public class ArrayUtils {
    /**
     * 集合是否为空的判断, 若其中元素个数为0则判断为空
     *
     * @param collection 集合类型的抽象
     * @return 是否为空
     */
    public static boolean isEmpty(Collection collection) {
        // Null is treated the same as a collection with no elements.
        return collection == null || collection.size() == 0;
    }
}
