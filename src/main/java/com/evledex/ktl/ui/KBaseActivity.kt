/*
 * Abstract base that extends BaseActivity and adds nothing of its own.
 */
package com.evledex.ktl.ui

import com.evledex.uis.activities.BaseActivity

abstract class KBaseActivity: BaseActivity()
