// Stand-in for com.windmill.sdk.splash.IWMSplashEyeAd (WindMill ad SDK), which no registry serves
// here. Written from the project's callers (AndroidSplashEyeAdOwner destroys it).
package com.windmill.sdk.splash

/** The small view a splash ad leaves on screen after it closes. */
interface IWMSplashEyeAd {
    fun destroy()
}
