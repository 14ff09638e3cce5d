package com.elvonex.core.beans

/** A welfare row of a game: the same bean as a cloud/AFK row. */
typealias ExclusicebeanVo = AfkCloudVo
