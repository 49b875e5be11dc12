/*
 * Shows two permission rows, storage and phone state, each labelled granted or manage from the
 * current permission state when the screen is built, with taps handled by
 * PermissionItemClickListener. When the activity is recreated from saved state, it restarts the
 * task at SplashActivity and finishes.
 */
package com.evledex.uis.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.callbacks.PermissionItemClickListener
import com.dorrevik.syg.R
import com.evledex.ktl.ui.KBaseActivity

class PermissionSettingActivity : KBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ac_permission_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle2(getString(R.string.setting))

        var view = findViewById<View>(R.id.permission_storage)
        setupPermissionItem(view, R.string.permission_storage, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        view = findViewById<View>(R.id.permission_device_info)
        setupPermissionItem(view, R.string.permission_device_info, Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Fills a row from its title resource and checks the permission with ContextCompat; the label
     * is set only here, so it does not change until initView runs again.
     */
    fun setupPermissionItem(view: View, @StringRes titleRes: Int, permission: String) {
        val txtTitle = view.findViewById<TextView>(R.id.permission_item_tv_title)
        txtTitle.setText(titleRes)
        val txtPermission = view.findViewById<TextView>(R.id.txt_permission_granted)
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            txtPermission.setText(R.string.permission_granted)
        } else {
            txtPermission.setText(R.string.permission_manage)
        }
        view.setOnClickListener(PermissionItemClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any recreation with saved state clears the task and returns to SplashActivity rather
        // than restoring this screen.
        if (savedInstanceState != null) {
            val i = Intent(this, SplashActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            finish()
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }

}
