/*
 * Stand-in API server (not the project's code): the server's in-memory state, shared by the area routes.
 */
package com.yy.myuko.stub.server

/** What the server remembers between requests; each area keeps its part here. */
class ServerState {
    /** The catalogue of categories, videos and episodes every area serves (stubs/server/catalog.json). */
    val catalog: Catalog = Catalog.load()
    val home = HomeServerState()
    val account = AccountState()
    val ads = AdState()
    val playback = PlaybackState(catalog)
    val download = DownloadState()
    val member = MemberState(catalog)
    val welfare = WelfareServerState(member)
    val start = StartState()

    /** Every request the server received, as "METHOD /path", in arrival order. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    val browse = BrowseState()
}
