package com.elvonex.core.net.viewmodel

import androidx.lifecycle.ViewModel

/** The intro screen's view model: the screen keeps no state in it. */
class AgreeViewModel : ViewModel()
