package app.config

/**
 * Runtime app settings (isLoaded, sharePageUrl, servicePhone), held in AppHelper's statics.
 */
typealias AppConfig = AppHelper
