package com.norvano.arabicrintones

import android.os.Environment

class CheckForSDCard {
    // True when external storage is mounted, so that a download has somewhere to go.
    val isSDCardPresent: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
