package com.elvonex.core.models

/** A game's free-play refund: its terms (refundEnabled "1") and the user's first recharge (refundStatus 0 none, 1 refundable). */
class RefundDetail(
    val name: String? = null,
    val summary: String? = null,
    val icon: String? = null,
    val refundEnabled: String = "0",
    val refundStatus: Int = 0,
    val rechargeAmount: Int = 0,
    val rechargeStatusText: String? = null,
    val deadline: String? = null,
    val ruleHtml: String? = null
)
