package com.quadarix.Utils;

import java.util.List;

/**
 * 列表工具：空值安全的判空与取长度
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
