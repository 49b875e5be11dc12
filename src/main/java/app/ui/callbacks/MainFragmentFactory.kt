/*
 * Builds the main screen's tab fragments by position. Which tabs exist depends on the mini-game
 * checking flag and AppConfig.isLoaded, both read again on every call.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.ui.bargain.FragmentProvider
import app.util.MiniGameUtil
import com.evledex.uis.activities.MainActivity
import com.evledex.uis.fragment.BenefitFragment
import com.evledex.uis.fragment.HomeFragment
import com.evledex.uis.fragment.RecommendGameFragment
import com.evledex.uis.fragment.UserFragment
import com.evledex.uis.fragment.WebViewFragment

class MainFragmentFactory(private val activity: MainActivity) : FragmentProvider {

    /**
     * Only a UserFragment reacts to being selected, by refreshing its user info.
     */
    override fun onFragmentSelected(fragment: Fragment) {
        if (fragment is UserFragment) fragment.refreshUserInfo()
    }

    /**
     * With both flags set there are five tabs, with WebView at 1 and recommend at 2. With checking
     * alone there are four, WebView at 1. With isLoaded alone there are four, recommend at 1. With
     * neither flag there are only Home, Benefit and User. Any unlisted position yields a
     * UserFragment, so position 3 with neither flag also gives User.
     */
    override fun createFragment(position: Int): Fragment {
        val isMiniCheck = MiniGameUtil.getInstance().checking
        return when {
            isMiniCheck && AppConfig.isLoaded -> {
                when (position) {
                    0 -> HomeFragment()
                    // The WebView and recommend fragments are also stored on the activity as
                    // miniGameFragment or recommendFragment.
                    1 -> WebViewFragment().also { activity.miniGameFragment = it }
                    2 -> RecommendGameFragment().also { activity.recommendFragment = it }
                    3 -> BenefitFragment()
                    4 -> UserFragment()
                    else -> UserFragment()
                }
            }
            isMiniCheck -> {
                when (position) {
                    0 -> HomeFragment()
                    1 -> WebViewFragment().also { activity.miniGameFragment = it }
                    2 -> BenefitFragment()
                    3 -> UserFragment()
                    else -> UserFragment()
                }
            }
            AppConfig.isLoaded -> {
                when (position) {
                    0 -> HomeFragment()
                    1 -> RecommendGameFragment().also { activity.recommendFragment = it }
                    2 -> BenefitFragment()
                    3 -> UserFragment()
                    else -> UserFragment()
                }
            }
            else -> when (position) {
                0 -> HomeFragment()
                1 -> BenefitFragment()
                2 -> UserFragment()
                else -> UserFragment()
            }
        }
    }
}
