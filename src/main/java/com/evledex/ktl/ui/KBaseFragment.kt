package com.evledex.ktl.ui

import com.evledex.uis.fragment.BaseLoadingFragment

/**
 * Declares no members, so subclasses get everything from BaseLoadingFragment.
 */
abstract class KBaseFragment : BaseLoadingFragment()
