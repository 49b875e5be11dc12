package app.config

/**
 * Runtime app settings (isLoaded, lastVersion, servicePhone), held in AppHelper's statics.
 */
typealias AppConfig = AppHelper
