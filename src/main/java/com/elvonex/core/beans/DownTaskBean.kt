package com.elvonex.core.beans

import org.litepal.crud.LitePalSupport

/** A game package download, kept in the local database. state: 0 idle, 1 downloading, 2 waiting, 3 done. */
class DownTaskBean : LitePalSupport() {
    var url = ""
    var packageName = ""
    var state = 0
    var process = 0f
    var icon = ""
    var name = ""
    var size = ""
}
