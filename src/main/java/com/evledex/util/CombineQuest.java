package com.evledex.util;

/**
 * 多接口数据接口整合,针对需要提供多个接口的某一个视图展示数据
 */
public interface CombineQuest<E,T> {
    /**
     * 请求数据
     */
    void requestData ();

    /**
     * 设置请求数据之后的相应操作
     * @param e
     * @param t
     */
    void combine(E e, T t);
}
