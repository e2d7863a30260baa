/*
 * Coordinates app startup by running the loader on a background task while a launch screen is
 * shown, then finishing the load only once both have completed. initApplicationLoad preloads the
 * app, resets two completion flags, shows the loading screen and starts AppInitRunnable with the
 * listeners. The initialization listener sends each LoadResult code to an overridable handler. The
 * launch-screen listener and onInitializationSuccessful each set their own flag and check the
 * other's, so finishApplicationLoad runs once, from whichever finishes second.
 */
package com.genexus.android.core.init

import android.content.Context

import com.genexus.android.core.base.metadata.GenexusApplication
import com.genexus.android.core.base.metadata.loader.LoadResult
import com.genexus.android.core.controls.LaunchScreenViewProvider

abstract class BaseStartupPresenter(val genexusApplication: GenexusApplication,
                                    private val view: StartupContract.View,
                                    protected val handleDeepLink: Boolean) : StartupContract.Presenter, StartupContract.Loader {
    /**
     * Together with launchScreenHasFinished, this acts as a two-party barrier. Only the callback
     * that sees both flags true calls finishApplicationLoad.
     */
    private var initializationHasFinished = false
    private var launchScreenHasFinished = false

    override fun initApplicationLoad(context: Context, newServerUrl: String?) {
        val appLoader: IStartupLoader = getLoader(genexusApplication)
        appLoader.preloadApplication(context)

        // Set appropriate orientation
        if (view.setAppOrientation()) {
            // When setAppOrientation returns true, nothing is shown and no loader thread is
            // started in this call.
            return
        }

        //Initialization
        initializationHasFinished = false
        // Both flags are cleared before the launch screen or thread can report, so a flag left
        // over from an earlier load cannot end this one early.
        launchScreenHasFinished = false
        view.showLoadingScreen(launchScreenFinishedListener)

        val appInitThread = AppInitRunnable(
            context, appLoader, initializationListener, getMetadataListener(), getSyncListener()
        )
        // The subclass hook runs before the thread starts, so it always precedes any
        // initialization callback.
        onApplicationLoadStarted()
        appInitThread.start("AppInitialization")
    }

    protected open fun onInitializationSuccessful() {
        initializationHasFinished = true
        // If the launch screen is still running, finishing is deferred to
        // launchScreenFinishedListener.
        if (launchScreenHasFinished) {
            finishApplicationLoad()
        }
    }

    protected open fun onInitializationError(errorMessage: String) {
        // Neither flag is set here, so finishApplicationLoad is never reached on this path.
        genexusApplication.resetDefinition()
        view.showApplicationLoadError(errorMessage)
    }

    open fun onInitializationUpdateNeeded(appStoreUrl: String?) {}

    protected open fun onInitializationSuccessfulWithWarning(infoMessage: String) {
        // Show warning message, and finish application loading when the user closes the warning dialog.
        view.showApplicationLoadWarning(infoMessage) { dialog, which -> finishApplicationLoad() }
    }

    open fun onInitializationInvalidUrl() {}

    protected abstract fun onApplicationLoadFinished()
    abstract fun onApplicationLoadStarted()

    /** The listener we use to know when the initialization has finished.  */
    private val initializationListener: IStartupLoader.InitializationListener = object : IStartupLoader.InitializationListener {
        override fun onAppInitFinished(result: LoadResult) {
            // Maps result codes to handlers. For example, code 4 passes result.data as the warning
            // text, and code 7 throws IllegalArgumentException.
            when (result.code) {
                0 -> onInitializationSuccessful()
                1 -> onInitializationUpdateNeeded(result.data)
                2 -> onInitializationError(result.errorMessage)
                3 -> onInitializationInvalidUrl()
                4 -> onInitializationSuccessfulWithWarning(result.data)
                else -> throw IllegalArgumentException("Invalid LoadResult '" + result.code + "'")
            }
        }
    }

    private val launchScreenFinishedListener =
            /** The listener we use to know when the launch screen has finished.  */
            LaunchScreenViewProvider.OnFinishListener {
                launchScreenHasFinished = true
                if (initializationHasFinished) {
                    // The app initialization has already finished too. Finish the application load.
                    finishApplicationLoad()
                }
            }
}
