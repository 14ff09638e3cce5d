/*
 * Declares an activity that adds nothing of its own to BaseActivity.
 */
package com.tellerel.core.pager.weal.share

import com.elvonex.core.base.activity.BaseActivity

class ShareNewActivity : BaseActivity()
