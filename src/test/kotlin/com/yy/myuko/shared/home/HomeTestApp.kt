package com.yy.myuko.shared.home

import com.yy.myuko.testing.StandInApp

/**
 * The app as its boot builds it on the stand-in server (see [StandInApp]), or, with [serverUp]
 * false, against a closed port, for the home area's tests.
 */
class HomeTestApp(serverUp: Boolean = true) : StandInApp(serverUp = serverUp)
