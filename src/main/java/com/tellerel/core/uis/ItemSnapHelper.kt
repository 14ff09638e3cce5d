package com.tellerel.core.uis

import androidx.recyclerview.widget.LinearSnapHelper

/** Snaps a horizontal list to its nearest item when a fling ends. */
class ItemSnapHelper : LinearSnapHelper()
