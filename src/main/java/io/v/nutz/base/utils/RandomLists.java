package io.v.nutz.base.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 随机抽取工具类
 */
public class RandomLists {

    /** 从 list 中随机取出 n 个不同的元素, 不足 n 个时全部取出(顺序随机) */
    public static <T> List<T> newRandomList(List<T> list, int n) {
        List<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy);
        return copy.subList(0, Math.min(n, copy.size()));
    }
}
