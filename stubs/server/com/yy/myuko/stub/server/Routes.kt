/*
 * Stand-in API server (not the project's code): the routes of each app area, registered in one list.
 */
package com.yy.myuko.stub.server

import io.ktor.server.routing.Routing

/** Each area's routes; an area adds its `Routing.xxxRoutes(state)` function here. */
val areaRoutes: List<Routing.(ServerState) -> Unit> = listOf(
    Routing::homeRoutes,
    Routing::accountRoutes,
    Routing::adRoutes,
    Routing::playbackRoutes,
    Routing::downloadRoutes,
    Routing::memberRoutes,
    Routing::welfareRoutes,
    Routing::startRoutes,
    Routing::browseRoutes,
)
