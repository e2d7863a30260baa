package com.genexus.android.core.init

import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.genexus.android.FileDownloader
import com.genexus.android.R
import com.genexus.android.core.activities.GenexusActivity
import com.genexus.android.core.base.metadata.PanelDefinition
import com.genexus.android.core.base.services.Services
import com.genexus.android.core.controls.LaunchScreenViewProvider
import java.io.File

/**
 * The launcher: shows the launch screen while RegularStartupPresenter loads the application, then opens the entry
 * screen, or shows what stops the start (errors, the server URL menu, an update). An intent extra "ServerUrl"
 * (or a deep link's "serverUrl" parameter) is a dynamic server URL to use.
 */
open class StartupActivity : Activity(), RegularStartupContract.View {
    private lateinit var presenter: RegularStartupPresenter
    private var syncDialog: AlertDialog? = null
    private var metadataDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Services.Application.setCurrentActivity(this)
        val handleDeepLink = intent?.data != null
        presenter = RegularStartupPresenter(Services.Application.get(), this, handleDeepLink)
        val serverUrl = intent?.getStringExtra(EXTRA_SERVER_URL) ?: intent?.data?.getQueryParameter("serverUrl")
        presenter.initApplicationLoad(this, serverUrl)
    }

    override fun setAppOrientation(): Boolean = false

    override fun showLoadingScreen(onFinishListener: LaunchScreenViewProvider.OnFinishListener) {
        val provider = LaunchScreenViewProvider(this)
        setContentView(provider.createView())
        provider.start(onFinishListener)
    }

    private fun showMessageScreen(message: String, action: String? = null, onAction: (() -> Unit)? = null) {
        dismissDialogs()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setBackgroundColor(Color.WHITE)
        val text = TextView(this)
        text.text = message
        text.setTextColor(Color.RED)
        text.gravity = Gravity.CENTER
        layout.addView(text)
        if (action != null && onAction != null) {
            val button = Button(this)
            button.text = action
            button.setOnClickListener { onAction() }
            layout.addView(button)
        }
        setContentView(layout)
    }

    override fun showApplicationLoadError(errorMessage: String) {
        Services.Log.error("Application load error: $errorMessage")
        showMessageScreen(errorMessage, getString(R.string.GXM_Retry)) { presenter.initApplicationLoad(this, null) }
    }

    override fun showApplicationLoadWarning(message: String, onClose: DialogInterface.OnClickListener) {
        dismissDialogs()
        AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, onClose).show()
    }

    override fun showDynamicAppMenu(serverUrl: String?, messageResId: Int) {
        dismissDialogs()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)
        val title = TextView(this)
        title.setText(R.string.GXM_ServerUrl)
        layout.addView(title)
        val url = EditText(this)
        url.setText(serverUrl ?: "")
        layout.addView(url)
        val message = TextView(this)
        message.setText(messageResId)
        message.setTextColor(Color.RED)
        layout.addView(message)
        val connect = Button(this)
        connect.setText(R.string.GXM_Connect)
        connect.setOnClickListener { presenter.initApplicationLoad(this, url.text.toString().trim()) }
        layout.addView(connect)
        setContentView(layout)
    }

    override fun showLoadError(serverUrl: String?, appEntry: String?) {
        showMessageScreen(getString(R.string.GXM_ApplicationLoadError, serverUrl, appEntry))
    }

    override fun showServerUrlError() {
        showMessageScreen(getString(R.string.GXM_ServerUrlError), getString(R.string.GXM_Retry)) { presenter.initApplicationLoad(this, null) }
    }

    override fun handleDeepLinkIntent(main: PanelDefinition) {
        startActivity(getEntryIntent(main).setData(intent.data))
    }

    override fun launchEntryScreen(main: PanelDefinition) {
        startActivity(getEntryIntent(main))
    }

    private fun getEntryIntent(main: PanelDefinition): Intent =
            Intent(this, GenexusActivity::class.java).putExtra(GenexusActivity.EXTRA_PANEL, main.name)

    override fun closeStartupScreen() {
        dismissDialogs()
        finish()
    }

    private fun dismissDialogs() {
        syncDialog?.dismiss()
        syncDialog = null
        metadataDialog?.dismiss()
        metadataDialog = null
    }

    override fun showSyncDialog() {
        if (isFinishing) return
        syncDialog = AlertDialog.Builder(this).setMessage(R.string.GXM_ReceivingData).setCancelable(false).show()
    }

    override fun hideSyncDialog() {
        syncDialog?.dismiss()
        syncDialog = null
    }

    override fun showSyncNotification(title: String, text: String, icon: Int) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(SYNC_CHANNEL, title, NotificationManager.IMPORTANCE_LOW))
            builder = Notification.Builder(this, SYNC_CHANNEL)
        } else {
            @Suppress("DEPRECATION")
            builder = Notification.Builder(this)
        }
        manager.notify(SYNC_NOTIFICATION_ID, builder.setContentTitle(title).setContentText(text).setSmallIcon(icon).build())
    }

    override fun hideSyncNotification() {
        (Services.Application.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(SYNC_NOTIFICATION_ID)
    }

    override fun showUpdateMetadataDialog() {
        if (isFinishing) return
        metadataDialog = AlertDialog.Builder(this).setMessage(R.string.GXM_UpdatingMetadata).setCancelable(false).show()
    }

    override fun promptUserToInstallNewVersion(appStoreUrl: String) {
        dismissDialogs()
        AlertDialog.Builder(this).setMessage(R.string.GXM_NewVersion).setCancelable(false)
                .setPositiveButton(R.string.GXM_Install) { _, _ -> presenter.launchNewAppVersionInstallation(appStoreUrl) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> closeStartupScreen() }
                .show()
    }

    override fun launchAppStoreScreen(appStoreUrl: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun downloadAPK(url: Uri, listener: FileDownloader.FileDownloaderListener) {
        FileDownloader(this, url, listener).start()
    }

    override fun launchApkInstaller(apkPath: Uri) {
        // The installer reads a downloaded file through the app's FileProvider (a file: URI is refused from Android 7.0).
        var uri = apkPath
        if (uri.scheme == "file" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(uri.path!!))
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    override fun showUpdateError() {
        // A toast of the application outlives this screen, which closes right after.
        Toast.makeText(applicationContext, R.string.GXM_UpdateError, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val EXTRA_SERVER_URL = "ServerUrl"
        private const val SYNC_CHANNEL = "gx_sync"
        const val SYNC_NOTIFICATION_ID = 1001
    }
}
