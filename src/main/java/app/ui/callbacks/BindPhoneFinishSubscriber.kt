package app.ui.callbacks

/** Binding a first phone answers the same way as replacing one. */
typealias BindPhoneFinishSubscriber = BindPhoneSubscriber
