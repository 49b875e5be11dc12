/*
 * Runtime-retained method annotation that initParamsEncryptMap reads to learn which form fields go
 * into a request's parameter signature.
 */
package com.evledex.nets;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注需要参与参数签名(par_sig)的请求参数名
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SesKeys {
    String[] value();
}
