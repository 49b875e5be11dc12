package app.config

/**
 * Settings handed to a pay request (ApiRequestBase) when it is made.
 */
class RequestConfig
