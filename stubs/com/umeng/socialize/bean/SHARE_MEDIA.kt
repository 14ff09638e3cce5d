// Stand-in for UMeng share (com.umeng.socialize, not served here): the platforms a share board lists.
package com.umeng.socialize.bean

enum class SHARE_MEDIA(val label: String) {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), QZONE("QQ空间")
}
