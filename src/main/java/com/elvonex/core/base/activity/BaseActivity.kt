package com.elvonex.core.base.activity

import androidx.appcompat.app.AppCompatActivity

/** The activity every screen of the app extends. */
open class BaseActivity : AppCompatActivity()
