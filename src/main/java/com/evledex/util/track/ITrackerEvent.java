package com.evledex.util.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记跟踪事件的方法
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
@interface ITrackerEvent {
}
