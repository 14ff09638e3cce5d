/*
 * Declares an activity that adds nothing of its own to BaseActivity.
 */
package com.tellerel.core.pager.weal.rank

import com.elvonex.core.base.activity.BaseActivity

class RankActivity : BaseActivity()
