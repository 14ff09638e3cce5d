package com.elvonex.core.listeners

/** Events of a screen that hosts the game player; every one is optional. */
interface PlayerCallback
