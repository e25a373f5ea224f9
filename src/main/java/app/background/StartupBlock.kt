/*
 * Extension that calls registerDevice on the receiving SplashActivity.
 */
package app.background

import pro.nortatix.mediaplayer.ui.SplashActivity

suspend fun SplashActivity.startupBlock() {
    registerDevice()
}
