// Stand-in for UMeng share (com.umeng.socialize, not served here): a picture to share, by its address.
package com.umeng.socialize.media

import android.content.Context

class UMImage(context: Context, val url: String)
