package com.elvonex.core.beans

import androidx.fragment.app.Fragment

/** A tab built from an IndexTop: its title, page and tag (the type as text). */
data class GameFragmentNav(
    val name: String,
    val fragment: Fragment,
    val tag: String,
    val id: String = ""
)
