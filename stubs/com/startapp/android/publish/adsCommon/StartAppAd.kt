/*
 * Plain stand-in for StartApp's ad SDK, which no registry serves: it shows no ad and lets the
 * back press go on.
 */
package com.startapp.android.publish.adsCommon

import android.content.Context

class StartAppAd {
    companion object {
        @JvmStatic
        fun onBackPressed(context: Context) {
        }
    }
}
