package com.norvano.arabicrintones

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The player screens' menu and navigation: share opens a chooser with the store link, more and
 * rate open their store addresses, and up (on [player]) and back (on [another]) lead to [list].
 */
fun checkMenuAndNavigation(player: Activity, another: Activity, moreUrl: String, list: Class<*>) {
    val store = "https://play.google.com/store/apps/details?id=com.norvano.arabicrintones"
    val shadow = shadowOf(player)

    shadow.clickMenuItem(R.id.share)
    val chooser = shadow.nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    assertEquals(store, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    shadow.clickMenuItem(R.id.more)
    assertEquals(moreUrl, shadow.nextStartedActivity.dataString)
    shadow.clickMenuItem(R.id.rate)
    assertEquals(store, shadow.nextStartedActivity.dataString)

    shadow.clickMenuItem(android.R.id.home)
    assertEquals(list.name, shadow.nextStartedActivity.component!!.className)
    assertTrue(player.isFinishing)

    another.onBackPressed()
    assertEquals(list.name, shadowOf(another).nextStartedActivity.component!!.className)
    assertTrue(another.isFinishing)
}
