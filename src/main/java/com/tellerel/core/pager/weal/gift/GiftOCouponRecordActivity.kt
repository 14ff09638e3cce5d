/*
 * Opens the browser page at url, titled as gifts for type 1 and as coupons for any other type, and
 * also carries type and gid as extras.
 */
package com.tellerel.core.pager.weal.gift

import android.content.Context
import android.content.Intent
import com.elvonex.core.data.UrlKeys
import com.tellerel.core.activities.BrowserActivity

/** The game's gift (type 1) or coupon (type 2) list page at url. */
class GiftOCouponRecordActivity : BrowserActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, type: Int, url: String, gid: String) = context.startActivity(
            Intent(context, GiftOCouponRecordActivity::class.java)
                .putExtra(UrlKeys.titleKey(), if (type == 1) "礼包" else "优惠券")
                .putExtra(UrlKeys.urlKey(), url).putExtra("type", type).putExtra("gid", gid)
        )
    }
}
