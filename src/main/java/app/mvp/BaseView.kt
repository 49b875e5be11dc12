package app.mvp

import com.zalralio.small.mvp.Contract

/**
 * Marker for the views of the app.mvp.contract presenters.
 */
interface BaseView : Contract.View
