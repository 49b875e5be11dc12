package com.evledex.oaidfacade.net

/**
 * Names, in order, the request parameters whose values go into the request's sign. Put on the
 * field that holds the request path; ApiHelper reads it by reflection.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SignKeys(vararg val value: String)
